/*
 * Lets the user change only their grade. On resume it adds the current username to the incoming
 * container and shows ScreenSelectGrade. On command 27 it sends the picked Grade to the server as
 * a number derived from its ordinal. Success shows a toast and goes back, and failure shows the
 * server message or a default. The class keeps one lazily created instance, and every method
 * defers first to an installed PatchProxy patch.
 */
package com.zy.zxx.module.main.screen.person;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.constant.Grade;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.net.bean.UserInfoResultBean;
import com.zy.zxx.utils.ExceptionUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateSelectGrade extends State {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single instance shared by all getInstance callers; the private constructor makes getInstance
     * the only way to obtain one.
     */
    private static StateSelectGrade instance;

    private StateSelectGrade() {
    }

    public static StateSelectGrade getInstance() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7027, new Class[0], StateSelectGrade.class);
        if (result.isSupported) {
            return (StateSelectGrade) result.result;
        }

        if (instance == null) {
            instance = new StateSelectGrade();
        }
        return instance;
    }

    @Override
    public void doResumeState(ICommandReceiver commandReceiver, StateManager stateManager, State state, IContainer inputContainer, IContainer outputContainer) {

        if (PatchProxy.proxy(new Object[]{commandReceiver, stateManager, state, inputContainer, outputContainer}, this, changeQuickRedirect, false, 7028, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {

            return;

        }

    }

    @Override
    public void doEnterState(ICommandReceiver commandReceiver, StateManager stateManager, State state, IContainer inputContainer, IContainer outputContainer) {

        if (PatchProxy.proxy(new Object[]{commandReceiver, stateManager, state, inputContainer, outputContainer}, this, changeQuickRedirect, false, 7029, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {

            return;
        }

        // The caller's container is reused, which the cast requires to be a Cargo; another
        // IContainer type throws ClassCastException, while null gets a fresh Cargo.
        Cargo cargo = (Cargo) inputContainer;
        if (cargo == null)
            cargo = Cargo.create();
        // Key 65 carries the username from PersonManager.getUsername for the screen.
        cargo.put(65, PersonManager.getInstance().getUsername());

        openScreen(ScreenSelectGrade.class, cargo);
        // Cleared right after openScreen, so the screen must read the values during that call;
        // clearing also empties whatever the caller had put in its own container, not just key 65.
        cargo.clear();
    }

    @Override
    public void doPauseState(ICommandReceiver commandReceiver, StateManager stateManager, State state, IContainer inputContainer, IContainer outputContainer) {

    }

    @Override
    public void doExitState(ICommandReceiver commandReceiver, StateManager stateManager, State state, IContainer inputContainer, IContainer outputContainer) {
        sendResult(commandReceiver, false);
    }

    @Override
    public boolean handleCommand(ICommandReceiver commandReceiver, StateManager stateManager, int i, IContainer inputContainer, IContainer outputContainer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{commandReceiver, stateManager, new Integer(i), inputContainer, outputContainer}, this, changeQuickRedirect, false, 7030, new Class[]{ICommandReceiver.class, StateManager.class, Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (result.isSupported) {

            return ((Boolean) result.result).booleanValue();
        }

        boolean b = true;

        switch (i) {

            // Pops this state through the controller field cast to StateManager and passes the
            // input container on; the stateManager parameter is not used here.
            case 2613:
                manager.pop(inputContainer, null);
                break;
            case 27: {

                try {
                    // Key 4 must hold a Grade. A null container, a null Grade or another type
                    // raises an exception that goes to ExceptionUtil.handle instead of escaping,
                    // and the command still counts as handled.
                    saveGrade((Grade) inputContainer.get(4));
                } catch (Exception e) {
                    ExceptionUtil.report(e);
                }
                break;
            }

            default:
                b = false;
        }

        if (b)
            return true;

        return super.handleCommand(commandReceiver, stateManager, i, inputContainer, outputContainer);

    }

    private void saveGrade(final Grade grade) {

        if (PatchProxy.proxy(new Object[]{grade}, this, changeQuickRedirect, false, 7031, new Class[]{Grade.class}, Void.TYPE).isSupported) {

            return;

        }

        // The server receives ordinal plus one: the first declared Grade constant (ordinal 0) is
        // sent as 1 and the third as 3, so reordering or inserting Grade constants changes the
        // values sent.
        NetService.getInstance()
                .getBusinessService()
                .updateUserGrade(grade.ordinal() + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {

                        // The cast assumes this call's reply is a UserInfoResultBean; any other
                        // type throws ClassCastException.
                        handleUserInfo((UserInfoResultBean) resultBean);
                    }

                    public void handleUserInfo(@NonNull UserInfoResultBean userInfoResultBean) {

                        if (PatchProxy.proxy(new Object[]{userInfoResultBean}, this, changeQuickRedirect, false, 7032, new Class[]{UserInfoResultBean.class}, Void.TYPE).isSupported) {

                            return;
                        }


                        // There is no isAttached check, so the toast and the inherited exit run
                        // whenever a successful reply arrives.
                        showToastTip("年级修改成功");
                        StateSelectGrade.this.exit();
                    }

                    @Override
                    public void onFail(int code, String errorMessage) {


                        if (PatchProxy.proxy(new Object[]{code, errorMessage}, this, changeQuickRedirect, false, 7033, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {

                            return;

                        }

                        // A null or empty server message is replaced by a default retry prompt
                        // before the toast.
                        if (TextUtils.isEmpty(errorMessage)) {
                            errorMessage = "年级修改失败，请重试";
                        }
                        showToastTip(errorMessage);
                    }
                });
    }
}
