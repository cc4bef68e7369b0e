/*
 * Shows the school entry screen and handles command 27, which carries the chosen school id under
 * key 59. In normal mode the school is saved to the user's account, and on success the state goes
 * back. When the entry params set the grade flag under key 133, the same params are passed to
 * StateSchoolGrade instead. The flag is kept on this shared instance between the entry and the
 * command.
 */
package com.zy.zxx.module.main.state;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.module.main.screen.person.ScreenFillSchoolInfo;
import com.zy.zxx.module.main.screen.person.StateSchoolGrade;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.net.bean.UserInfoResultBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateFillSchoolInfo extends State
{

    /**
     * Created lazily by getInstance; because the constructor is private, this is the only
     * instance.
     */
    private static StateFillSchoolInfo instance;

    public static StateFillSchoolInfo getInstance()
    {
        if (instance == null)
        {
            instance = new StateFillSchoolInfo();
        }
        return instance;
    }

    /**
     * Reset to false on each entry and set from key 133 when the entry params contain it, so a
     * later entry without that key does not keep the earlier value.
     */
    private boolean schoolGradeMode;

    private StateFillSchoolInfo()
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
        //133：是否前往选择年级
        schoolGradeMode = false;
        if (params != null && params.containsKey(133))
        {
            // The value under key 133 is unboxed into the boolean field, so it must be a Boolean.
            schoolGradeMode = (Boolean) params.get(133);
        }

        openScreen(ScreenFillSchoolInfo.class);
    }

    @Override
    public void doResumeState(ICommandReceiver commandReceiver, StateManager stateManager, State toState, IContainer params, IContainer result)
    {

    }

    @Override
    public boolean handleCommand(ICommandReceiver fromCommandReceiver, StateManager stateManager, int command, IContainer params, IContainer result)
    {

        // Command 27 is always consumed and returns true, even when params are null or lack key
        // 59. The base handler never sees it.
        if (command == 27)
        {
            if (params != null)
            {
                //59：学校ID
                if (params.containsKey(59))
                {
                    // The value under key 59 is unboxed to int, so it must be an Integer.
                    int schoolId = (Integer) params.get(59);

                    if (!schoolGradeMode)
                    {
                        updateSchool(schoolId);
                    }
                    else
                    {
                        //前往选择年级
                        stateManager.navigateTo(StateSchoolGrade.getInstance(), params, null);
                    }

                }

            }

            return true;

        }

        return super.handleCommand(fromCommandReceiver, stateManager, command, params, result);
    }


    /**
     * Sends the new school id. On success the response is cast to UserInfoResultBean, a success
     * toast is shown and the state goes back. A server failure shows its message, or the fallback
     * text if the message is empty. An error runs the base handling first and then shows the
     * fallback text.
     */
    private void updateSchool(int schoolId)
    {
        NetService.getInstance().getBusinessService()
                .updateUserSchool(schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber()
                {
                    @Override
                    public void onSuccess(@NonNull ResultBean response)
                    {

                        handleUserInfo((UserInfoResultBean) response);
                    }

                    public void handleUserInfo(@NonNull UserInfoResultBean response)
                    {

                        sendCommand("学校修改成功");

                        exit();
                    }

                    @Override
                    public void onFail(int code, String message)
                    {

                        sendCommand(TextUtils.isEmpty(message) ? "学校修改失败，请重试" : message);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);

                        sendCommand("学校修改失败，请重试");
                    }
                });
    }
}
