/*
 * Changes the account's phone number in two server round trips. ScreenModifyPhone is opened with
 * enterParam passed through unchanged. Command 3500 asks for an SMS to the number under key 1, and
 * the result comes back as 3202 on success or as 3201 with a message under key 40. Command 3501
 * then submits the value under key 3 through updatePhone. Success shows a toast and, if this state
 * is still active, switches to StateEditProfile; failure is reported through command 3200 with the
 * message under key 40.
 */
package com.zy.zxx.module.main.screen.person;

import androidx.annotation.NonNull;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.util.TextUtil;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ResultBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateModifyPhone extends State
{

    /**
     * getInstance creates this on its first call and reuses it for every entry into this state.
     */
    private static StateModifyPhone instance;

    private StateModifyPhone()
    {

    }

    public static StateModifyPhone getInstance()
    {
        if (instance == null)
        {
            instance = new StateModifyPhone();

        }
        return instance;
    }

    @Override
    public void doResumeState(ICommandReceiver commandReceiver, StateManager stateManager, State fromState, IContainer enterParam, IContainer resumeParam)
    {
    }

    @Override
    public void doPauseState(ICommandReceiver commandReceiver, StateManager stateManager, State toState, IContainer resumeParam, IContainer exitParam)
    {
    }

    @Override
    public void doEnterState(ICommandReceiver commandReceiver, StateManager stateManager, State toState, IContainer enterParam, IContainer resumeParam)
    {
        // Unlike the other person states, this one adds nothing to the container, so the screen
        // gets exactly what the caller supplied, which may be null.
        openScreen(ScreenModifyPhone.class, enterParam);
    }

    @Override
    public void doExitState(ICommandReceiver commandReceiver, StateManager stateManager, State toState, IContainer exitParam, IContainer resumeParam)
    {
        sendResult(commandReceiver, false);
    }

    @Override
    public boolean handleCommand(ICommandReceiver commandReceiver, StateManager stateManager, int command, IContainer param0, IContainer param1)
    {
        boolean consumed = false;
        // 3500 and 3501 read different keys: key 1 holds the number for the SMS, and key 3 holds
        // the value that updatePhoneNumber submits.
        switch (command)
        {
            case 3500:
                String phone = (String) param0.get(1);
                sendPhoneSms(phone);
                consumed = true;
                break;

            case 3501:

                updatePhoneNumber((String) param0.get(3));

                consumed = true;
                break;

        }
        // Commands this state does not handle are passed to the base State, and its answer is
        // returned.
        if (!consumed)
        {
            if (super.handleCommand(commandReceiver, stateManager, command, param0, param1))
            {
                return true;
            }
        }
        return consumed;
    }

    private void sendPhoneSms(String phoneNumber)
    {
        NetService.getInstance()
                .getBusinessService()
                .updatePhoneSms(phoneNumber, "3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResultBean>()
                {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean)
                    {
                        notifyPhoneSmsSent();
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage)
                    {
                        showPhoneSmsError(TextUtil.firstNonEmpty(errorMessage, "服务连接异常"));
                    }

                    // After the base handler runs, a thrown error is also reported to the screen
                    // through command 3201 with the fixed connection text, so the screen hears
                    // back on errors as well as on failures.
                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        showPhoneSmsError("服务连接异常");
                    }
                });
    }

    private void showPhoneSmsError(String msg)
    {
        // The Cargo is built for each call and cleared after sendCommand returns.
        Cargo cargo = Cargo.create();
        cargo.put(40, msg);
        sendCommand(3201, cargo, null);
        cargo.clear();
    }

    private void notifyPhoneSmsSent()
    {
        sendCommand(3202, (IContainer) null, (IContainer) null);
    }

    private void updatePhoneNumber(String name)
    {
        NetService.getInstance()
                .getBusinessService()
                .updatePhone(name, "3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResultBean>()
                {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean)
                    {
                        showToastTip("手机号修改成功");
                        // When the response arrives after this state is no longer active, the
                        // state change is skipped, though the toast has already been shown.
                        if (isAttached())
                        {
                            ((StateManager) manager).switchTo(StateEditProfile.getInstance(), null, null);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage)
                    {
                        showPhoneUpdateError(TextUtil.firstNonEmpty(errorMessage, "修改手机号失败，服务连接异常"));
                    }
                });
    }

    private void showPhoneUpdateError(String msg)
    {
        Cargo cargo = Cargo.create();
        cargo.put(40, msg);
        sendCommand(3200, cargo, null);
        cargo.clear();
    }
}
