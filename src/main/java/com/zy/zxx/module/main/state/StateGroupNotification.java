/*
 * Shows a group's notification screen by fetching the group's details from the IM SDK and handing
 * the first result to the receiver as command 1900 under key 4. onEnter opens
 * ScreenGroupNotification first, then reads the group id from key 33 and starts loadGroupDetail,
 * exiting the state when the id is missing. That command and key pair is the one
 * StateGroupMember.handleCommand passes on to handleResult.
 */
package com.zy.zxx.module.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.zy.zxx.contract.SszValueCallBack;
import com.zy.zxx.module.main.screen.groupnotification.ScreenGroupNotification;

import java.util.Arrays;
import java.util.List;

public class StateGroupNotification extends State {

    private static StateGroupNotification instance;

    /**
     * One shared instance is created on first use and reused on every visit.
     */
    public static StateGroupNotification getInstance() {
        if (instance == null) {
            instance = new StateGroupNotification();
        }
        return instance;
    }

    private String groupId;

    @Override
    public void doExitState(ICommandReceiver receiver, StateManager manager, State fromState, IContainer from, IContainer output) {
        // Unlike StateGroupMember, this uses the single-argument setActive; groupId is cleared so
        // onEnter sets it afresh or exits.
        sendResult(receiver);
        groupId = null;
    }

    @Override
    public void doEnterState(ICommandReceiver receiver, StateManager manager, State fromState, IContainer from, IContainer output) {
        openScreen(ScreenGroupNotification.class);

        if (from != null && from.containsKey(33)) {
            groupId = (String) from.get(33);
            loadGroupDetail();
        } else {
            exit();
        }
    }

    private void loadGroupDetail() {
        // The single id is wrapped in a list because the call takes a list of group ids; only the
        // first returned detail is used.
        TIMGroupManager.getInstance().getGroupDetailInfo(Arrays.asList(groupId), new SszValueCallBack() {
            @Override
            public void onSuccess(Object result) {
                handleGroupDetails((List<TIMGroupDetailInfo>) result);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                postMessage(code, msg);
            }

            public void handleGroupDetails(List<TIMGroupDetailInfo> details) {
                super.onSuccess(details);

                // Without a receiver the result is dropped; an empty or null result leaves the
                // state instead of showing an empty screen.
                if (receiver == null) {
                    return;
                }

                if (details == null || details.isEmpty()) {
                    exit();
                    return;
                }

                Cargo data = Cargo.create();
                data.put(4, details.get(0));
                receiver.receiveCommand(1900, data, null);
                // The cargo is cleared once receiveCommand returns, so its contents are meant to
                // be read during that call.
                data.clear();
            }
        });
    }

    /**
     * Nothing is released on leave or exit; groupId is reset by the next doEnterState.
     */
    @Override
    public void doPauseState(ICommandReceiver receiver, StateManager manager, State toState, IContainer from, IContainer output) {

    }

    @Override
    public void doResumeState(ICommandReceiver receiver, StateManager manager, State fromState, IContainer from, IContainer output) {

    }
}
