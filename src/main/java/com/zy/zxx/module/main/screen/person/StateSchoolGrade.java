/*
 * Drives the screen where a user confirms grade and school. It shows ScreenSchoolGrade on entry
 * and turns numbered commands into a dialog, a pushed state, a forwarded command or a network
 * save. The result of the save comes back as toasts and statistics events. All instance methods
 * share one lazily created instance and the inherited receiver, which the manager sets on entry
 * and which doExitState, exit and the network callbacks use. Each method first asks PatchProxy
 * whether a replacement is installed and returns that result if so; otherwise the body below runs.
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
import com.galvevio.base.model.IContainer;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.module.main.dialog.GradeSelectDialog;
import com.zy.zxx.module.main.state.StateFillSchoolInfo;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ProfileBean;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.net.bean.UserInfoResultBean;
import com.zy.zxx.statistic.SszStatisticsManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateSchoolGrade extends State {

    /**
     * Hook read by every PatchProxy.proxy call in this class; while it stays null the proxy
     * reports unsupported and each method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single shared instance, created on the first getInstance call and returned by every later
     * one.
     */
    private static StateSchoolGrade instance;

    private StateSchoolGrade() {

    }

    public static StateSchoolGrade getInstance() {

        // Static lookup (null target, static flag true): a patched getInstance can supply its own
        // object, and then the lazy creation below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7017, new Class[0], StateSchoolGrade.class);
        if (result.isSupported) {

            return (StateSchoolGrade) result.result;

        }

        if (instance == null) {
            instance = new StateSchoolGrade();
        }
        return instance;
    }

    /**
     * Every command listed in the switch counts as handled even when it does nothing, as 2614 does
     * with a null container or no key 4; any other command falls through to State.handleCommand
     * with the same arguments.
     */
    @Override
    public boolean handleCommand(ICommandReceiver commandReceiver, StateManager stateManager, int i, IContainer inputContainer, IContainer outputContainer) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{commandReceiver, stateManager, new Integer(i), inputContainer, outputContainer}, this, changeQuickRedirect, false, 7018, new Class[]{ICommandReceiver.class, StateManager.class, Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        boolean b = true;
        switch (i) {
            case 2614: {
                // Key 4 must hold a ProfileBean.UserBean; any other type there throws
                // ClassCastException from the cast below.
                if (inputContainer != null && inputContainer.containsKey(4)) {
                    ProfileBean.UserBean userBean = (ProfileBean.UserBean) inputContainer.get(4);

                    // A grade of -1 means none was picked, so no request is sent and only a toast
                    // saying the grade cannot be empty appears; any other value goes with the
                    // school id to saveGradeAndSchool.
                    if (userBean.getGrade() != -1) {
                        saveGradeAndSchool(userBean);
                    } else {
                        sendCommand("年级不能为空");
                    }
                }
                break;
            }
            case 2615: {
                // Calls the inherited exit directly, skipping this class's override, so no 3702
                // command is sent; command 36 below takes the override instead.
                super.exit();
                break;
            }
            case 2609: {
                closeScreen(GradeSelectDialog.class);
                break;
            }
            case 2613: {
                // Forwards the same input container to the receiver as command 3700, with no
                // output container.
                this.receiver.receiveCommand(3700, inputContainer, null);
                break;
            }
            case 2610: {
                // Pushes StateFillSchoolInfo on top of this state and hands both containers over
                // unchanged.
                stateManager.switchTo(StateFillSchoolInfo.getInstance(), inputContainer, outputContainer);
                break;
            }
            case 36: {
                exit();
                break;
            }
            default:
                b = false;
        }
        if (b) {
            return true;
        }

        return super.handleCommand(commandReceiver, stateManager, i, inputContainer, outputContainer);
    }

    @Override
    public void doEnterState(ICommandReceiver commandReceiver, StateManager stateManager, State state, IContainer inputContainer, IContainer outputContainer) {

        if (PatchProxy.proxy(new Object[]{commandReceiver, stateManager, state, inputContainer, outputContainer}, this, changeQuickRedirect, false, 7019, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {

            return;

        }

        // Shows the screen without any container, so nothing from the caller reaches it on entry.
        openScreen(ScreenSchoolGrade.class);
    }

    @Override
    public void doPauseState(ICommandReceiver commandReceiver, StateManager stateManager, State state, IContainer inputContainer, IContainer outputContainer) {

    }

    @Override
    public void doExitState(ICommandReceiver commandReceiver, StateManager stateManager, State state, IContainer inputContainer, IContainer outputContainer) {

        if (PatchProxy.proxy(new Object[]{commandReceiver, stateManager, state, inputContainer, outputContainer}, this, changeQuickRedirect, false, 7020, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {

            return;
        }

        sendResult(commandReceiver, false);
    }

    @Override
    public void doResumeState(ICommandReceiver commandReceiver, StateManager stateManager, State state, IContainer inputContainer, IContainer outputContainer) {

        if (PatchProxy.proxy(new Object[]{commandReceiver, stateManager, state, inputContainer, outputContainer}, this, changeQuickRedirect, false, 7021, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {

            return;

        }

        // Back from the school picker: tells the bound receiver with command 3701 and passes along
        // the chosen school.
        this.receiver.receiveCommand(3701, inputContainer, null);
    }

    /**
     * Sends grade and school id together in one update request. The anonymous NetworkSubscriber
     * handles the outcome, and each branch gates its navigation and statistics on isActive.
     */
    private void saveGradeAndSchool(final ProfileBean.UserBean userBean) {

        if (PatchProxy.proxy(new Object[]{userBean}, this, changeQuickRedirect, false, 7022, new Class[]{ProfileBean.UserBean.class}, Void.TYPE).isSupported) {

            return;

        }

        NetService.getInstance()
                .getBusinessService()
                .updateUserGradeAndSchool(userBean.getGrade(), userBean.getSchoolId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {

                        // The cast assumes this call's reply is a UserInfoResultBean; any other
                        // ResultBean type throws ClassCastException here.
                        handleUserInfo((UserInfoResultBean) resultBean);
                    }

                    public void handleUserInfo(@NonNull UserInfoResultBean userInfoResultBean) {

                        if (PatchProxy.proxy(new Object[]{userInfoResultBean}, this, changeQuickRedirect, false, 7024, new Class[]{UserInfoResultBean.class}, Void.TYPE).isSupported) {

                            return;

                        }

                        if (StateSchoolGrade.this.isAttached()) {

                            SszStatisticsManager.Click().setEventClass("login_register")
                                .setEventName("register_info_2_sure_success").record();

                            // Uses the inherited exit, not the override, so success leaves
                            // without sending 3702; the success toast follows the navigation.
                            StateSchoolGrade.super.exit();
                            StateSchoolGrade.this.sendCommand("修改成功");

                        }

                    }

                    @Override
                    public void onFail(int code, String errorMessage) {

                        if (PatchProxy.proxy(new Object[]{code, errorMessage}, this, changeQuickRedirect, false, 7025, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {

                            return;

                        }

                        if (StateSchoolGrade.this.isAttached()) {

                            // A null or empty server message is replaced by a default retry
                            // prompt, so neither the toast nor the fail_reason statistic ends up
                            // empty.
                            if (TextUtils.isEmpty(errorMessage)) {
                                errorMessage = "修改失败，请重试";
                            }
                            // Command 31 goes to the receiver with no containers, in both onFail
                            // and onError.
                            StateSchoolGrade.this.receiver.receiveCommand(31, null, null);

                            SszStatisticsManager.Click().setEventClass("login_register")
                                .setEventName("register_info_2_sure_fail").setKey2("fail_reason", errorMessage).record();

                            StateSchoolGrade.this.sendCommand(errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 7026, new Class[]{Throwable.class}, Void.TYPE).isSupported) {

                            return;

                        }

                        // Lets NetworkSubscriber's own error handling run first.
                        super.onError(e);

                        // Unlike onFail, this toast shows even when the state is no longer active;
                        // only command 31 and the statistic are gated. The fail_reason logged
                        // below is e.getMessage(), which may be null.
                        StateSchoolGrade.this.sendCommand("修改失败，请重试");
                        if (StateSchoolGrade.this.isAttached()) {

                            StateSchoolGrade.this.receiver.receiveCommand(31, null, null);

                            SszStatisticsManager.Click().setEventClass("login_register")
                                .setEventName("register_info_2_sure_fail").setKey2("fail_reason", e.getMessage()).record();
                        }
                    }
                });
    }

    @Override
    public void exit() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7023, new Class[0], Void.TYPE).isSupported) {

            return;

        }

        // Instead of leaving the state itself, the override only sends command 3702 to the
        // receiver. Command 36 reaches this path; 2615 and the success callback bypass it through
        // super.exit().
        receiver.receiveCommand(3702, null, null);
    }
}
