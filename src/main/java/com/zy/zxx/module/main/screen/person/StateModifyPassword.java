/*
 * Drives the password-reset step of the person screens, with the user proving the change through
 * an SMS code. Entering opens ScreenModifyPassword with the user's phone under key 1. The screen
 * first sends command 2900 to request an SMS code, and the result comes back as command 2301, or
 * as 2300 with an error text under key 8. The screen then sends 2901 with the phone, new password
 * and code under keys 1, 2 and 3, and this state posts them as a PasswordParamBean. Success shows
 * a toast and sends command 2; failure only shows a toast.
 */
package com.zy.zxx.module.main.screen.person;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.util.TextUtil;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.smallclass.bean.PasswordParamBean;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ResultBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateModifyPassword extends State
{

    /**
     * getInstance creates this on its first call and reuses it for every later entry into this
     * state.
     */
    private static StateModifyPassword instance;

    private StateModifyPassword()
    {
    }

    public static StateModifyPassword getInstance()
    {
        if (instance == null)
        {
            instance = new StateModifyPassword();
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
        // A null enterParam is replaced by a fresh Cargo; a non-null one is filled, passed to
        // openScreen and then cleared, so the caller's container ends up empty.
        Cargo cargo = (Cargo) enterParam;
        if (cargo == null)
        {
            cargo = Cargo.create();
        }
        cargo.put(1, PersonManager.getInstance().getPhone());
        openScreen(ScreenModifyPassword.class, cargo);
        cargo.clear();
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
        switch (command)
        {
            case 2900:
                String phone = (String) param0.get(1);
                sendResetSms(phone);
                consumed = true;
                break;
            // The keys are read as 1 for the phone, 2 for the password and 3 for the code, but
            // resetPassword takes the code before the password, so the argument order here
            // matters.
            case 2901:
                String phoneParam = (String) param0.get(1);
                String pwd = (String) param0.get(2);
                String smsCode = (String) param0.get(3);
                resetPassword(phoneParam, smsCode, pwd);
                consumed = true;
                break;
        }
        // Commands other than 2900 and 2901 go to the base State, and the method returns true if
        // either side handled the command.
        if (!consumed)
        {
            if (super.handleCommand(commandReceiver, stateManager, command, param0, param1))
            {
                return true;
            }
        }
        return consumed;
    }

    private void sendResetSms(String phoneNumber)
    {
        NetService.getInstance()
                .getSecondaryBusinessService()
                .resetPasswordSms(phoneNumber, "3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResultBean>()
                {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean)
                    {
                        notifySmsSent();
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage)
                    {
                        // Android's TextUtils.isEmpty decides this: an empty or null server
                        // message is replaced by a fixed text.
                        showErrorMessage(TextUtils.isEmpty(errorMessage) ? "获取验证码失败，请重试" : errorMessage);
                    }
                });
    }

    private void showErrorMessage(String msg)
    {
        // Each call builds a new Cargo that carries the text under key 8 with command 2300, and
        // clears it once sendCommand returns.
        Cargo cargo = Cargo.create();
        cargo.put(8, msg);
        sendCommand(2300, cargo, null);
        cargo.clear();
    }

    private void notifySmsSent()
    {
        sendCommand(2301, (IContainer) null, (IContainer) null);
    }

    private void resetPassword(String phone, String checkCode, String newPassword)
    {
        // The new password fills two of the constructor's arguments, so the request always carries
        // the same value in both.
        PasswordParamBean passwordParamBean = new PasswordParamBean(phone, "3", newPassword, newPassword, checkCode);
        NetService.getInstance()
                .getSecondaryBusinessService()
                .resetPassword(passwordParamBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResultBean>()
                {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean)
                    {
                        sendCommand("修改密码成功，请使用新密码登录");
                        // After the success toast, command 2 is sent with no parameters; on
                        // failure nothing is sent and the state stays open.
                        sendCommand(2, (IContainer) null, (IContainer) null);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage)
                    {
                        sendCommand(TextUtil.firstNonEmpty(errorMessage, "密码修改失败，请重试"));
                    }
                });
    }
}
