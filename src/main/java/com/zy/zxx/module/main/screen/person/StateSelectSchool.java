/*
 * Runs a school search. On resume it shows ScreenSelectSchool with the caller's container. On
 * command 2617 it sends the typed name to searchSchool and hands the GradeResultBean reply back as
 * command 3704. Command 2618 pops the state and passes the input container down. Search failures
 * are swallowed, so the screen gets no command when a search fails.
 */
package com.zy.zxx.module.main.screen.person;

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
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.GradeResultBean;
import com.zy.zxx.service.net.bean.ResultBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateSelectSchool extends State {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single instance returned by every getInstance call after the first creates it.
     */
    private static StateSelectSchool instance;

    private StateSelectSchool() {
    }

    public static StateSelectSchool getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7034,
                new Class[0], StateSelectSchool.class);
        if (result.isSupported) {
            return (StateSelectSchool) result.result;
        }

        if (instance == null) {
            instance = new StateSelectSchool();
        }
        return instance;
    }

    @Override
    public void doEnterState(ICommandReceiver commandReceiver, StateManager stateManager, State state,
                              IContainer inputContainer, IContainer outputContainer) {
        if (PatchProxy.proxy(
                new Object[]{commandReceiver, stateManager, state, inputContainer, outputContainer}, this,
                changeQuickRedirect, false, 7035, new Class[]{ICommandReceiver.class, StateManager.class,
                        State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }

        // The caller's container is passed to the screen unchanged and, unlike the other person
        // states, is not cleared afterwards.
        openScreen(ScreenSelectSchool.class, inputContainer);
    }

    @Override
    public void doPauseState(ICommandReceiver commandReceiver, StateManager stateManager, State state,
                             IContainer inputContainer, IContainer outputContainer) {
    }

    @Override
    public void doExitState(ICommandReceiver commandReceiver, StateManager stateManager, State state,
                            IContainer inputContainer, IContainer outputContainer) {
        sendResult(commandReceiver, false);
    }

    @Override
    public void doResumeState(ICommandReceiver commandReceiver, StateManager stateManager, State state,
                             IContainer inputContainer, IContainer outputContainer) {
        if (PatchProxy.proxy(
                new Object[]{commandReceiver, stateManager, state, inputContainer, outputContainer}, this,
                changeQuickRedirect, false, 7036, new Class[]{ICommandReceiver.class, StateManager.class,
                        State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {

            return;
        }

    }

    @Override
    public boolean handleCommand(ICommandReceiver commandReceiver, StateManager stateManager, int i,
                                 IContainer inputContainer, IContainer outputContainer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{commandReceiver, stateManager, new Integer(i),
                        inputContainer, outputContainer}, this, changeQuickRedirect, false, 7037,
                new Class[]{ICommandReceiver.class, StateManager.class, Integer.TYPE, IContainer.class,
                        IContainer.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        boolean b = true;
        switch (i) {
            // inputContainer must be non-null because get is called on it outside any try; key 4
            // holds the search text, and a non-String value throws ClassCastException from the
            // cast.
            case 2617:
                searchSchool((String) inputContainer.get(4));
                break;
            // Pops this state through the controller field cast to StateManager, passing the input
            // container on.
            case 2618:
                manager.pop(inputContainer, null);
                break;
            default:
                b = false;
        }

        // b is always true on this branch, so handled commands return true.
        if (b) {
            return b;
        }

        return super
                .handleCommand(commandReceiver, stateManager, i, inputContainer, outputContainer);

    }

    /**
     * Issues one search request per call; nothing here cancels earlier requests, so overlapping
     * searches each produce their own 3704 command when their replies arrive.
     */
    private void searchSchool(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 7038,
                new Class[]{String.class}, Void.TYPE).isSupported) {

            return;
        }

        NetService.getInstance()
                .getBusinessService()
                .searchSchool(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        // The cast assumes the search reply is a GradeResultBean; any other
                        // ResultBean type throws ClassCastException.
                        handleGradeResult((GradeResultBean) resultBean);
                    }

                    public void handleGradeResult(@NonNull GradeResultBean gradeResultBean) {
                        if (PatchProxy.proxy(new Object[]{gradeResultBean}, this, changeQuickRedirect,
                                false, 7039, new Class[]{GradeResultBean.class}, Void.TYPE).isSupported) {

                            return;
                        }

                        // A fresh Cargo carries the whole GradeResultBean under key 4 and is
                        // cleared once sendCommand returns, so receivers must read it during that
                        // call.
                        Cargo cargo = Cargo.create();
                        cargo.put(4, gradeResultBean);
                        StateSelectSchool.this.sendCommand(3704, cargo, null);
                        cargo.clear();
                    }

                    // Left empty: a failed search sends no command and shows nothing.
                    @Override
                    public void onFail(int code, String errorMessage) {
                    }

                });
    }
}
