/*
 * Shows the details of one group, chosen by the id passed under key 33, and relays TIM results to
 * the screen as commands. doStartState stores the id and then starts three separate asynchronous
 * loads: group info (1400), member profiles (1402) and the user's own receive option (1401).
 * handleCommand forwards the stored id to the notification and member states. It also changes the
 * receive option, which reports the confirmed value back through 1401. Every callback first checks
 * commandReceiver and drops its result when that is null.
 */
package com.zy.zxx.module.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMGroupSelfInfo;
import com.tencent.TIMUserProfile;
import com.zy.zxx.contract.SszTIMCallBack;
import com.zy.zxx.contract.SszValueCallBack;
import com.zy.zxx.module.main.screen.groupdetail.ScreenGroupDetail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StateGroupDetail extends State {

    /**
     * Reused across entries; groupId is reset on each entry so the previous group's id does not
     * carry over.
     */
    private static StateGroupDetail instance;
    /**
     * Set only in doStartState from key 33; read by every load and by commands 2000 to 2002, and
     * null between doEnterState and a successful start.
     */
    private String groupId;

    public static StateGroupDetail getInstance() {
        if (instance == null) {
            instance = new StateGroupDetail();
        }
        return instance;
    }

    @Override
    public void doExitState(ICommandReceiver receiver, StateManager stateManager, State from, IContainer data, IContainer result) {
        sendResult(receiver, false);
        // If the start then finds no id, the state exits with groupId still null rather than
        // holding an old group.
        groupId = null;
    }

    @Override
    public void doPauseState(ICommandReceiver receiver, StateManager stateManager, State from, IContainer data, IContainer result) {

    }

    @Override
    public void doResumeState(ICommandReceiver receiver, StateManager stateManager, State from, IContainer data, IContainer result) {

    }

    @Override
    public void doEnterState(ICommandReceiver receiver, StateManager stateManager, State from, IContainer data, IContainer result) {
        // The screen is shown before the check, so a missing id shows it and then exits right
        // away.
        openScreen(ScreenGroupDetail.class);
        if (data == null || !data.containsKey(33)) {
            exit();
            return;
        }
        groupId = (String) data.get(33);
        // The three loads do not depend on each other, so their results may arrive in any order,
        // each as its own command.
        loadGroupDetail();
        loadGroupMembers();
        loadSelfInfo();
    }

    @Override
    public boolean handleCommand(ICommandReceiver receiver, StateManager stateManager, int what,
            IContainer data, IContainer result) {
        // Only commands not matched below are passed to super, unlike the friends list state,
        // which always forwards.
        boolean handled = false;
        switch (what) {
            case 2002:
                // The target state receives the group id under the same key 33 that this state
                // reads on start.
                Cargo cargo = Cargo.create();
                cargo.put(33, groupId);
                stateManager.switchTo(StateGroupNotification.getInstance(), cargo, null);
                cargo.clear();
                handled = true;
                break;
            case 2001:
                Cargo cargo1 = Cargo.create();
                cargo1.put(33, groupId);
                stateManager.switchTo(StateGroupMember.getInstance(), cargo1, null);
                cargo1.clear();
                handled = true;
                break;
            case 2000:
                // Key 34 holds a boolean; the command counts as handled even when the key is
                // absent and nothing is changed.
                if (data != null && data.containsKey(34)) {
                    boolean flag = (boolean) data.get(34);
                    setReceiveMessage(flag);
                }
                handled = true;
                break;
        }
        if (!handled) {
            return super.handleCommand(receiver, stateManager, what, data, result);
        }
        return handled;
    }

    private void loadGroupDetail() {
        // The group id is wrapped in a one-element list; only the first returned detail is sent,
        // and a null or empty result closes the state.
        TIMGroupManager.getInstance().getGroupDetailInfo(
                Arrays.asList(groupId),
                new SszValueCallBack<List<TIMGroupDetailInfo>>() {
                    @Override
                    public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                        super.onSuccess(timGroupDetailInfos);
                        if (receiver == null) {
                            return;
                        }
                        if (timGroupDetailInfos == null || timGroupDetailInfos.isEmpty()) {
                            exit();
                            return;
                        }
                        Cargo cargo = Cargo.create();
                        cargo.put(4, timGroupDetailInfos.get(0));
                        receiver.receiveCommand(1400, cargo, null);
                        cargo.clear();
                    }

                    @Override
                    public void onError(int i, String s) {
                        super.onError(i, s);
                        // The code and text go to postMessage while the state stays open, unlike
                        // the empty-result path above.
                        postMessage(i, s);
                    }
                });
    }

    private void loadSelfInfo() {
        TIMGroupManager.getInstance().getSelfInfo(groupId,
                new SszValueCallBack<TIMGroupSelfInfo>() {
                    @Override
                    public void onSuccess(TIMGroupSelfInfo info) {
                        super.onSuccess(info);
                        if (receiver == null) {
                            return;
                        }
                        // With no info or no option, nothing is sent and the screen keeps whatever
                        // it showed before.
                        if (info == null || info.getRecvOpt() == null) {
                            return;
                        }
                        Cargo cargo = Cargo.create();
                        // True only for ReceiveAndNotify; every other option, such as
                        // ReceiveNotNotify, is sent as false.
                        cargo.put(34,
                                info.getRecvOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify
                        );

                        receiver.receiveCommand(
                                1401,
                                cargo, null
                        );
                        cargo.clear();
                    }

                    @Override
                    public void onError(int i, String s) {
                        super.onError(i, s);
                        postMessage(i, s);
                    }
                }
        );
    }

    private void loadGroupMembers() {
        // Runs in two steps: the member list supplies user ids, then profiles are fetched for
        // those ids. Command 1402 therefore carries profiles, not member info.
        TIMGroupManager.getInstance().getGroupMembers(groupId,
                new SszValueCallBack<List<TIMGroupMemberInfo>>() {
                    @Override
                    public void onSuccess(List<TIMGroupMemberInfo> members) {
                        super.onSuccess(members);
                        if (receiver == null) {
                            return;
                        }
                        if (members == null || members.isEmpty()) {
                            return;
                        }
                        List<String> names = new ArrayList<>();
                        // One name per member, in the order the members were returned.
                        for (TIMGroupMemberInfo member : members) {
                            names.add(member.getUser());
                        }
                        TIMFriendshipManager.getInstance().getUsersProfile(names,
                                new SszValueCallBack<List<TIMUserProfile>>() {
                                    @Override
                                    public void onSuccess(List<TIMUserProfile> userProfiles) {
                                        super.onSuccess(userProfiles);
                                        if (receiver == null) {
                                            return;
                                        }
                                        if (userProfiles == null || userProfiles.isEmpty()) {
                                            return;
                                        }

                                        Cargo cargo = Cargo.create();
                                        cargo.put(4, userProfiles);
                                        receiver.receiveCommand(
                                                1402,
                                                cargo, null
                                        );
                                        cargo.clear();
                                    }

                                    @Override
                                    public void onError(int i, String s) {
                                        super.onError(i, s);
                                        // A failure in the profile step shows a toast and closes
                                        // the state, whereas a failure in the member step above
                                        // only posts the error.
                                        sendCommand(s);
                                        exit();
                                    }
                                }
                        );
                    }

                    @Override
                    public void onError(int i, String s) {
                        super.onError(i, s);
                        postMessage(i, s);
                    }
                });
    }

    private void setReceiveMessage(boolean isReceive) {
        // Maps true to ReceiveAndNotify and false to ReceiveNotNotify, the same split loadSelfInfo
        // uses when it reads the option back.
        TIMGroupReceiveMessageOpt opt = isReceive ?
                TIMGroupReceiveMessageOpt.ReceiveAndNotify
                : TIMGroupReceiveMessageOpt.ReceiveNotNotify;
        TIMGroupManager.getInstance().modifyReceiveMessageOpt(
                groupId, opt,
                new SszTIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        super.onError(i, s);
                        // On failure, no 1401 is sent, so the screen keeps the previously
                        // confirmed value.
                        postMessage(i, s);
                    }

                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        if (receiver != null) {
                            Cargo cargo = Cargo.create();
                            // The requested value is echoed only after the change succeeds, so
                            // 1401 always reflects a setting the server accepted.
                            cargo.put(34, isReceive);
                            receiver.receiveCommand(
                                    1401,
                                    cargo, null
                            );
                            cargo.clear();
                        }
                    }
                }
        );
    }
}
