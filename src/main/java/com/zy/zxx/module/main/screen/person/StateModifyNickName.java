/*
 * Runs the nickname-editing step of the person screens as one state in a command-driven state
 * machine. On entry it opens ScreenModifyNickName and passes the current name from PersonManager
 * under key 65. The screen later sends command 2700 with the new name under the same key.
 * handleCommand turns that command into an updateUserInfo request. On success the state shows a
 * toast and goes back; on failure it shows the failure message and keeps the screen open.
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
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.net.bean.UserInfoResultBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateModifyNickName extends State
{

    /**
     * getInstance creates this on its first call and then reuses it, so every entry into this
     * state works on the same object.
     */
    private static StateModifyNickName instance;

    private StateModifyNickName()
    {

    }

    public static StateModifyNickName getInstance()
    {
        if (instance == null)
        {
            instance = new StateModifyNickName();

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
        // enterParam may be null, and then a fresh Cargo is made; otherwise the caller's container
        // is filled and reused.
        Cargo cargo = (Cargo) enterParam;
        if (cargo == null)
        {
            cargo = Cargo.create();
        }
        cargo.put(65, PersonManager.getInstance().getUsername());

        openScreen(ScreenModifyNickName.class, cargo);
        // Clearing happens after openScreen returns, so a container the caller passed as
        // enterParam also ends up empty.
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
        // Only 2700 is handled here; any other command falls through to the base State, and the
        // method returns true if either of them consumed it.
        switch (command)
        {
            case 2700:

                updateNickname((String) param0.get(65));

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

    private void updateNickname(String username)
    {
        // Only the nickname is sent, because the second argument of updateUserInfo is null.
        NetService.getInstance()
                .getBusinessService()
                .updateUserInfo(username, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber(receiver)
                {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean)
                    {
                        // The generic result is cast to UserInfoResultBean before it reaches the
                        // success handler.
                        onUserInfoSuccess((UserInfoResultBean) resultBean);
                    }

                    public void onUserInfoSuccess(@NonNull UserInfoResultBean userInfoResultBean)
                    {
                        showToastTip("昵称修改成功");
                        exit();
                    }

                    @Override
                    public void onFail(int status, String msg)
                    {
                        // Shows the server message, or the fixed retry text that
                        // TextUtil.firstNonEmpty picks when the server gives none; the state stays
                        // open so the user can try again.
                        showToastTip(TextUtil.firstNonEmpty(msg, "昵称修改失败，请重试"));
                    }
                });
    }
}
