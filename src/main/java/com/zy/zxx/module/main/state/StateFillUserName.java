/*
 * Shows the name entry screen and handles command 27, which carries the entered name under key 65.
 * The name is sent with updateUserInfo. On success a tip is shown, a profile refresh starts, and
 * the state manager switches to StateFillSchoolInfo, so entering a name leads straight into
 * entering a school. On failure or error a tip is shown and the user stays on this screen.
 */
package com.zy.zxx.module.main.state;

import androidx.annotation.NonNull;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.util.TextUtil;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.contract.BaseSubscriber;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.main.screen.person.ScreenFillUserName;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ProfileBean;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.net.bean.UserInfoResultBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateFillUserName extends State
{

    /**
     * Created lazily by getInstance; because the constructor is private, this is the only
     * instance.
     */
    private static StateFillUserName instance;

    public static StateFillUserName getInstance()
    {

        if (instance == null)
        {
            instance = new StateFillUserName();
        }
        return instance;
    }

    private StateFillUserName()
    {

    }

    @Override
    public void doExitState(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer params, IContainer result)
    {
        sendResult(commandReceiver, false);
    }

    @Override
    public void doPauseState(ICommandReceiver commandReceiver, StateManager stateManager, State toState, IContainer params, IContainer result)
    {

    }

    @Override
    public void doEnterState(ICommandReceiver fromCommandReceiver, StateManager stateManager, State fromState, IContainer params, IContainer result)
    {
        openScreen(ScreenFillUserName.class);
    }

    @Override
    public void doResumeState(ICommandReceiver commandReceiver, StateManager stateManager, State toState, IContainer params, IContainer result)
    {
    }

    @Override
    public boolean handleCommand(ICommandReceiver fromCommandReceiver, StateManager stateManager, int command, IContainer params, IContainer result)
    {

        // Command 27 is always consumed and returns true, even when params are null or lack key
        // 65. The base handler never sees it.
        if (command == 27)
        {
            if (params != null)
            {
                //65：姓名
                if (params.containsKey(65))
                {
                    // The value under key 65 is read as a String, and it goes to the request
                    // without any check here.
                    String userName = (String) params.get(65);
                    updateUserName(userName);

                }

            }

            return true;

        }

        return super.handleCommand(fromCommandReceiver, stateManager, command, params, result);
    }

    /**
     * Passes null as the second argument of updateUserInfo, so only the name value is supplied.
     * The response is handled on the main thread.
     */
    private void updateUserName(String userName)
    {

        NetService.getInstance().getBusinessService()
                .updateUserInfo(userName, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber()
                {
                    @Override
                    public void onSuccess(@NonNull ResultBean response)
                    {

                        // The success response is cast to UserInfoResultBean because this request
                        // is expected to return that type.
                        handleUserInfo((UserInfoResultBean) response);

                    }

                    public void handleUserInfo(@NonNull UserInfoResultBean response)
                    {

                        showToastTip("姓名修改成功");

                        // The refresh is started but not waited for; the switch to
                        // StateFillSchoolInfo runs right away, whatever the refresh result.
                        refreshProfile();

                        ((StateManager) manager).switchTo(StateFillSchoolInfo.getInstance(), null, null, true);
                    }


                    @Override
                    public void onFail(int code, String message)
                    {

                        // firstNonEmpty picks the server message, or the fallback text when the
                        // message is empty. Example: for message "" the fallback is shown.
                        showToastTip(TextUtil.firstNonEmpty(message, "姓名修改失败，请重试"));
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // The base onError runs before the tip, so its own handling still happens.
                        super.onError(e);

                        showToastTip("姓名修改失败，请重试");
                    }
                });
    }

    /**
     * Subscribes to fetchProfile without setting subscribeOn or observeOn here, so threading
     * follows the observable that PersonManager returns. Each emission is cast to ProfileBean, and
     * errors go to the base onError.
     */
    private void refreshProfile()
    {
        PersonManager.getInstance()
                .fetchProfile()
                .subscribe(new BaseSubscriber()
                {

                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o)
                    {
                        handleProfile((ProfileBean) o);

                    }

                    @Override
                    public void onCompleted()
                    {
                    }

                    public void handleProfile(ProfileBean profileBean)
                    {

                    }
                });
    }
}
