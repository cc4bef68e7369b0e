/*
 * Runs a one-to-one chat. onResume reads the conversation id and type from keys 6 and 7 and builds
 * a ChatPresenter for them. It then looks up the peer's profile to publish the nickname, loads the
 * latest history and shows ScreenChat. doEnterState tears all of that down, stopping the presenter
 * and resetting the fields inherited from StateChat. onNewMessage2 keeps only messages for the
 * current peer and pushes them to the screen. A single lazily created instance, held in instance2,
 * is shared.
 */
package com.zy.zxx.module.main.state;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.zy.zxx.contract.SszValueCallBack;
import com.zy.zxx.module.chat.ChatPresenter;
import com.zy.zxx.module.chat.message.Message;
import com.zy.zxx.module.main.screen.chat.ScreenChat;

import java.util.ArrayList;
import java.util.List;

public class StatePrivateChat extends StateChat {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Static value copied into the screen arguments under key 121 on every resume; it holds Java's
     * default of 0 until assigned.
     */
    public static int defaultFlag;
    private static StatePrivateChat instance2;
    /**
     * Set to true on every call to onNewMessage2, whichever branch the message takes; nothing in
     * this class resets it.
     */
    public boolean hasNewMessage;

    public static StatePrivateChat getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 8044, new Class[0],
                StatePrivateChat.class);
        if (result.isSupported) {
            return (StatePrivateChat) result.result;
        }
        if (instance2 == null) {
            instance2 = new StatePrivateChat();
        }

        return instance2;
    }

    @Override
    public void doEnterState(ICommandReceiver commandReceiver, StateManager stateManager, State fromState, IContainer sys, IContainer arg) {
        if (PatchProxy.proxy(new Object[]{commandReceiver, stateManager, fromState, sys, arg}, this, patchRedirect, false, 8045,
                new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class},
                void.class).isSupported) {
            return;
        }
        // Both keys are required; if either is missing the state goes back instead of opening a
        // conversation.
        if (sys != null && sys.containsKey(6) && sys.containsKey(7)) {
            super.conversationId = (String) sys.get(6);
            super.conversationType = (TIMConversationType) sys.get(7);
            super.presenter = new ChatPresenter(this, super.conversationId, super.conversationType);
            // The profile lookup takes a list, here holding only the peer's id, so the callback
            // reads the first profile as the peer's.
            List<String> invalidUsers = new ArrayList<>();
            invalidUsers.add(super.conversationId);
            TIMFriendshipManager.getInstance().getFriendsProfile(invalidUsers, new SszValueCallBack() {
                public static ChangeQuickRedirect patchRedirect;

                public void onProfilesLoaded(List<TIMUserProfile> profiles) {
                    if (PatchProxy.proxy(new Object[]{profiles}, this, patchRedirect, false, 8051, new Class[]{List.class}, void.class).isSupported) {
                        return;
                    }
                    // The callback's parent handling runs first; then the nickname is sent only
                    // when it is non-empty, under key 36 with command 1015.
                    super.onSuccess(profiles);
                    if (!TextUtils.isEmpty(profiles.get(0).getNickName())) {
                        Cargo cargo = Cargo.create();
                        cargo.put(36, profiles.get(0).getNickName());
                        StatePrivateChat.this.sendCommand(1015, cargo, (IContainer) null);
                        cargo.clear();
                    }

                }

                @Override
                public void onSuccess(Object value) {
                    this.onProfilesLoaded((List) value);
                }

                @Override
                public void onError(int code, String desc) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code), desc}, this, patchRedirect, false, 8050,
                            new Class[]{int.class, String.class}, void.class).isSupported) {
                        return;
                    }
                    super.onError(code, desc);
                }
            });
            // The presenter is started before history is requested, and loadLatestHistory is
            // passed null.
            super.presenter.start();
            super.presenter.loadLatestHistory(null);
        } else {
            exit();
            return;
        }

        // Runs only after the conversation setup.
        sys.put(121, Integer.valueOf(defaultFlag));
        openScreen(ScreenChat.class, sys);
    }

    @Override
    public void doExitState(ICommandReceiver commandReceiver, StateManager stateManager, State fromState, IContainer from, IContainer fromArgs) {
        if (PatchProxy.proxy(new Object[]{commandReceiver, stateManager, fromState, from, fromArgs}, this, patchRedirect, false, 8046,
                new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class},
                void.class).isSupported) {
            return;
        }
        Cargo.create();
        sendResult(commandReceiver, (IContainer) null, (IContainer) null, false);
        // Calls stop on the presenter only when an earlier entry created one. The
        // following lines return every conversation field to its empty value, with scrollIndex
        // back at -1.
        if (super.presenter != null) {
            super.presenter.stop();
        }
        super.presenter = null;
        super.conversationId = null;
        super.conversationType = null;
        super.messages.clear();
        super.atElements.clear();
        super.groupInfo = null;
        super.anchorMessage = null;
        super.pivotMessage = null;
        super.scrollIndex = -1;
    }

    @Override
    public boolean handleCommand(ICommandReceiver commandReceiver, StateManager stateManager, int command, IContainer from, IContainer arg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{commandReceiver, stateManager, new Integer(command), from, arg}, this, patchRedirect, false, 8047,
                new Class[]{ICommandReceiver.class, StateManager.class, int.class, IContainer.class, IContainer.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Adds no commands of its own; every command is passed to StateChat.
        return super.handleCommand(commandReceiver, stateManager, command, from, arg);
    }

    @Override
    public void onNewMessage(@Nullable Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 8048, new Class[]{Message.class}, void.class).isSupported) {
            return;
        }
        // Hidden messages only trigger command 1004 and are not added to the message list.
        if (isHidden(message)) {
            receiver.receiveCommand(1004, (IContainer) null, (IContainer) null);
        } else if (message != null && message.getMessage() != null && message.getMessage().getConversation().getType() == TIMConversationType.C2C && (message.getMessage().getSender().equals(super.conversationId) || message.isSelf())) {
            super.messages.add(message);
            Cargo cargo = Cargo.create();
            cargo.put(8, message);
            receiver.receiveCommand(1001, cargo, (IContainer) null);
            cargo.clear();
            super.handleCoinMessage(message);
        }

        // A read receipt is sent on every call while a presenter exists, including for messages
        // that were filtered out.
        if (super.presenter != null) {
            super.presenter.sendReadReceipt();
        }

        this.hasNewMessage = true;
    }

    /**
     * Overrides the inherited exit to call the state manager's back with null for both
     * arguments.
     */
    @Override
    public void exit() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8049, new Class[0], void.class).isSupported) {
            return;
        }
        ((StateManager) manager).pop(null, null);
    }
}
