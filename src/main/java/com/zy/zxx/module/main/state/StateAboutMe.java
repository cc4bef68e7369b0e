/*
 * Runs the personal profile screen as a singleton State: resume shows ScreenAboutMe, and
 * handleCommand either checks and submits a sex and birthday edit, switches to StateSchoolGrade,
 * or runs the parent's default action. A valid edit goes through updateSexAndBirthday, whose
 * anonymous NetworkSubscriber reports the outcome. On success it records a statistic, switches to
 * StateSchoolGrade and shows a toast. On failure or error it shows a toast, records the reason and
 * sends command 31. When PatchProxy reports a guarded call as supported, its result replaces the
 * method body.
 */
package com.zy.zxx.module.main.state;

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
import com.zy.zxx.module.main.screen.person.ScreenAboutMe;
import com.zy.zxx.module.main.screen.person.StateSchoolGrade;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ProfileBean;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.net.bean.UserInfoResultBean;
import com.zy.zxx.statistic.SszStatisticsManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateAboutMe extends State {
    public static ChangeQuickRedirect changeRedirect;
    private static StateAboutMe instance;

    public static StateAboutMe getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeRedirect, true, 7478, new Class[0], StateAboutMe.class);
        if (result.isSupported) {
            return (StateAboutMe) result.result;
        }
        if (instance == null) {
            instance = new StateAboutMe();
        }
        return instance;
    }

    @Override
    public void doPauseState(ICommandReceiver commandReceiver, StateManager stateManager, State toState, IContainer privateContainer, IContainer transitContainer) {

    }

    @Override
    public void doEnterState(ICommandReceiver commandReceiver, StateManager stateManager, State fromState, IContainer privateContainer, IContainer transitContainer) {
        if (PatchProxy.proxy(new Object[]{commandReceiver, stateManager, fromState, privateContainer, transitContainer}, this, changeRedirect, false, 7479, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        openScreen(ScreenAboutMe.class);
    }

    @Override
    public void doResumeState(ICommandReceiver commandReceiver, StateManager stateManager, State toState, IContainer privateContainer, IContainer transitContainer) {

    }

    @Override
    public void doExitState(ICommandReceiver commandReceiver, StateManager stateManager, State fromState, IContainer privateContainer, IContainer transitContainer) {
        if (PatchProxy.proxy(new Object[]{commandReceiver, stateManager, fromState, privateContainer, transitContainer}, this, changeRedirect, false, 7480, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Entry runs the parent hook and then initScreen; the screen itself is shown later, by
        // doResumeState.
        super.doEnterState(commandReceiver, stateManager, fromState, privateContainer, transitContainer);
        sendResult(commandReceiver);
    }

    @Override
    public boolean handleCommand(ICommandReceiver commandReceiver, StateManager stateManager, int commandId, IContainer commandContainer, IContainer transitContainer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{commandReceiver, stateManager, new Integer(commandId), commandContainer, transitContainer}, this, changeRedirect, false, 7481, new Class[]{ICommandReceiver.class, StateManager.class, Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isHandled = false;
        switch (commandId) {
            case 27:
                // The edit is handled only when the container holds key 4. A null container or a
                // missing key leaves isHandled false, so id 27 falls through to
                // State.handleCommand.
                if (commandContainer != null && commandContainer.containsKey(4)) {
                    final ProfileBean.UserBean user = (ProfileBean.UserBean) commandContainer.get(4);
                    // Both values are required. A sex of -1, or a null or empty birthday, skips
                    // the request and only shows a toast; for example, sex 1 with birthday "" is
                    // rejected. Either way the command counts as handled.
                    if (user.getSex() != -1 && !TextUtils.isEmpty(user.getBirthday())) {
                        updateSexAndBirthday(user);
                    } else {
                        sendCommand("生日跟性别不能空");
                    }
                    isHandled = true;
                }
                break;
            case 36:
                ((StateManager) this.manager).switchTo(StateSchoolGrade.getInstance(), null, null, true);
                isHandled = true;
                break;
            case 2615:
                // Calls the parent's exit and so bypasses this class's override,
                // which would send command 3702 instead.
                super.exit();
                isHandled = true;
                break;

        }

        if (isHandled) {
            return true;
        }
        return super.handleCommand(commandReceiver, stateManager, commandId, commandContainer, transitContainer);
    }

    private void updateSexAndBirthday(final ProfileBean.UserBean user) {
        if (PatchProxy.proxy(new Object[]{user}, this, changeRedirect, false, 7482, new Class[]{ProfileBean.UserBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The request sends the sex and birthday that handleCommand already checked; the outcome
        // arrives on the anonymous subscriber below.
        NetService.getInstance().getBusinessService()
                .updateUserSexAndBirthday(user.getSex(), user.getBirthday())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber() {
                    public static ChangeQuickRedirect changeRedirect;

                    @Override
                    public void onSuccess(@NonNull ResultBean result) {
                        // Casts the result to UserInfoResultBean, so this call expects that type
                        // back. onSuccess has no PatchProxy guard of its own; the guard sits in
                        // handleUserInfo.
                        handleUserInfo((UserInfoResultBean) result);
                    }

                    public void handleUserInfo(@NonNull UserInfoResultBean result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeRedirect, false, 7484, new Class[]{UserInfoResultBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Success is recorded under the same event class as the failure events
                        // below. The state then switches to StateSchoolGrade, and the toast comes
                        // last.
                        SszStatisticsManager.Click().setEventClass("login_register").setEventName("register_info_1_sure_success").record();
                        ((StateManager) StateAboutMe.this.manager).switchTo(StateSchoolGrade.getInstance(), null, null, true);
                        StateAboutMe.this.sendCommand("修改成功");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeRedirect, false, 7485, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null or empty server message is replaced by a default text, so the
                        // fail_reason statistic and the toast always carry a message.
                        if (TextUtils.isEmpty(msg)) {
                            msg = "修改失败，请重试";
                        }
                        SszStatisticsManager.Click().setEventClass("login_register").setEventName("register_info_1_sure_fail")
                                .setKey2("fail_reason", msg).record();
                        // Command 31 is sent only while commandReceiver is set; the toast appears
                        // either way.
                        if (StateAboutMe.this.receiver != null) {
                            StateAboutMe.this.receiver.receiveCommand(31, null, null);
                        }
                        StateAboutMe.this.sendCommand(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeRedirect, false, 7486, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The parent's error handling runs first. Unlike onFail, the toast always
                        // uses a fixed text, and fail_reason takes e.getMessage(), which may be
                        // null.
                        super.onError(e);
                        StateAboutMe.this.sendCommand("修改失败，请重试");
                        if (StateAboutMe.this.receiver != null) {
                            StateAboutMe.this.receiver.receiveCommand(31, null, null);
                        }
                        SszStatisticsManager.Click().setEventClass("login_register").setEventName("register_info_1_sure_fail")
                                .setKey2("fail_reason", e.getMessage()).record();
                    }
                });
    }

    @Override
    public void exit() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 7483, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends 3702 with no payload; StateAbout handles that id by opening the stored web page in
        // StateCommonWeb.
        receiver.receiveCommand(3702, null, null);
    }
}
