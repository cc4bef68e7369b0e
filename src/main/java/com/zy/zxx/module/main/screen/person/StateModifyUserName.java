/*
 * Edits the user's real name as one state of the person screens. On entry it opens
 * ScreenModifyUserName with the current real name from PersonManager under key 65. The screen
 * replies with command 2700, carrying the new value under the same key. That value is sent through
 * updateUserRealName. Success shows a toast and goes back, while a failure or a thrown error shows
 * a toast and leaves the screen open.
 */
package com.zy.zxx.module.main.screen.person;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.net.bean.UserInfoResultBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateModifyUserName extends State
{

    /**
     * getInstance creates this on its first call and then reuses it, so all entries into this
     * state share one object.
     */
    private static StateModifyUserName instance;

    private StateModifyUserName()
    {

    }

    public static StateModifyUserName getInstance()
    {
        if (instance == null)
        {
            instance = new StateModifyUserName();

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
        // A null enterParam gets a fresh Cargo; a supplied one is filled, passed to openScreen and
        // then cleared, which leaves the caller's container empty.
        Cargo cargo = (Cargo) enterParam;
        if (cargo == null)
        {
            cargo = Cargo.create();
        }
        cargo.put(65, PersonManager.getInstance().getRealName());

        openScreen(ScreenModifyUserName.class, cargo);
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
        // This uses the same command number and key as StateModifyNickName, but here the value
        // goes to updateRealName; other commands fall back to the base State.
        switch (command)
        {
            case 2700:

                updateRealName((String) param0.get(65));

                consumed = true;
                break;

        }

        if (!consumed)
        {
            if (super.handleCommand(commandReceiver, stateManager, command, param0, param1))
            {
                return true;
            }
        }

        return consumed;
    }

    private void updateRealName(String username)
    {
        NetService.getInstance()
                .getBusinessService()
                .updateUserRealName(username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber(receiver)
                {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean)
                    {
                        // The generic result is cast to UserInfoResultBean before the success
                        // handler runs.
                        onUserInfoSuccess((UserInfoResultBean) resultBean);
                    }

                    public void onUserInfoSuccess(@NonNull UserInfoResultBean userInfoResultBean)
                    {
                        sendCommand("姓名修改成功");
                        exit();
                    }

                    @Override
                    public void onFail(int status, String msg)
                    {
                        // Uses the server text when TextUtils.isEmpty finds some, and otherwise a
                        // fixed retry message.
                        sendCommand(TextUtils.isEmpty(msg) ? "姓名修改失败，请重试" : msg);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // The base handler runs first, and then the same fixed retry message is
                        // shown as for an empty failure message.
                        super.onError(e);
                        sendCommand("姓名修改失败，请重试");
                    }
                });
    }
}
