/*
 * Drives the password login screen. onResume prepares the screen's input (phone number and
 * password-mode flag) and records the state the user came from, and handleCommand turns screen
 * commands into navigation. A state given under key 72 on resume makes a successful login (command
 * 11) go back to it; without one, StateMain replaces this state. doEnterState clears that record,
 * so each entry starts with no return target, and results from other states that carry key 1 are
 * forwarded to the receiver as command 3000.
 */
package com.zy.zxx.module.main.state;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.main.screen.login.ScreenPassWordLogin;
import com.zy.zxx.module.main.screen.password.StateRetrievePassword;
import com.zy.zxx.module.main.screen.register.StateVerifyPhone;
import com.zy.zxx.statistic.SszStatisticsManager;

public class StatePassWordLogin extends State {
    public static ChangeQuickRedirect redirectTarget;
    private static StatePassWordLogin instance;
    /**
     * A copy of the incoming container, taken only when it carries key 72; being a copy, it is not
     * emptied by the clear at the end of onResume.
     */
    private IContainer previousContainer;
    /**
     * Non-null only after a resume whose container held key 72; this is what makes command 11 go
     * back instead of opening StateMain.
     */
    private State previousState;

    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private StatePassWordLogin() {
    }

    public static StatePassWordLogin getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, redirectTarget, true, 8015, new Class[0], StatePassWordLogin.class);
        if (result.isSupported) {
            return (StatePassWordLogin) result.result;
        }
        if (instance == null) {
            instance = new StatePassWordLogin();
        }
        return instance;
    }

    @Override
    public void doExitState(ICommandReceiver commandReceiver, StateManager manager, State previousState, IContainer previousContainer, IContainer container) {
        if (PatchProxy.proxy(new Object[]{commandReceiver, manager, previousState, previousContainer, container}, this, redirectTarget, false, 8016, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        sendResult(commandReceiver, false);
        // Both remembered fields are dropped right after finishState, so a later resume without
        // key 72 leads a success to StateMain.
        this.previousState = null;
        this.previousContainer = null;
    }

    @Override
    public void doEnterState(ICommandReceiver commandReceiver, StateManager manager, State previousState, IContainer previousContainer, IContainer container) {
        if (PatchProxy.proxy(new Object[]{commandReceiver, manager, previousState, previousContainer, container}, this, redirectTarget, false, 8017, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        // The incoming container is cast directly to Cargo, so callers must pass a Cargo or null;
        // null is replaced by a fresh empty cargo.
        Cargo cargo = (Cargo) previousContainer;
        if (cargo == null) {
            cargo = Cargo.create();
        }
        if (cargo.containsKey(72)) {
            this.previousState = (State) cargo.get(72);
            this.previousContainer = cargo.copy();
        }
        if (!cargo.containsKey(1)) {
            // The phone field is filled from PersonManager only when the caller gave no value at
            // key 1.
            cargo.put(1, PersonManager.getInstance().getPhone());
        }
        // Key 71 carries the hasPrevious() result for the screen.
        cargo.put(71, Boolean.valueOf(hasPrevious()));
        openScreen(ScreenPassWordLogin.class, cargo);
        // When a container was passed in, cargo is that same object, so this clear also empties
        // the caller's container.
        cargo.clear();
    }

    @Override
    public void doResumeState(ICommandReceiver commandReceiver, StateManager manager, State fromState, IContainer inputContainer, IContainer outputContainer) {
        if (PatchProxy.proxy(new Object[]{commandReceiver, manager, fromState, inputContainer, outputContainer}, this, redirectTarget, false, 8018, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only results carrying key 1 are relayed, as command 3000; a null container or one
        // without key 1 is ignored.
        if (inputContainer != null && inputContainer.containsKey(1)) {
            commandReceiver.receiveCommand(3000, inputContainer, outputContainer);
        }
    }

    @Override
    public boolean handleCommand(ICommandReceiver commandReceiver, StateManager manager, int command, IContainer inputContainer, IContainer outputContainer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{commandReceiver, manager, new Integer(command), inputContainer, outputContainer}, this, redirectTarget, false, 8019, new Class[]{ICommandReceiver.class, StateManager.class, Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean handled = false;
        switch (command) {
            case 11:
                SszStatisticsManager.Click().setEventClass("login_register").setEventName("password_login_success").record();
                // With a return target, success pops back to it and passes no containers. Without
                // one, StateMain replaces this state and receives the current containers.
                if (this.previousState != null) {
                    manager.pop(null, null);
                } else {
                    manager.switchTo(StateMain.getInstance(), inputContainer, outputContainer, true);
                }
                handled = true;
                break;
            case 23:
                // The message at key 60 is read as a String and sent on as command 19.
                sendErrorMessage((String) inputContainer.get(60));
                handled = true;
                break;
            case 1000:
                sendCommand(0, inputContainer, null);
                handled = true;
                break;
            case 1001:
                // 1001 switches to phone verification and 1002 pushes password retrieval, so back
                // returns here. 1004 replaces this state with phone verification, using the flag
                // true.
                manager.switchTo(StateVerifyPhone.getInstance(), inputContainer, null);
                handled = true;
                break;
            case 1002:
                manager.switchTo(StateRetrievePassword.getInstance(), inputContainer, null);
                handled = true;
                break;
            case 1004:
                manager.switchTo(StateVerifyPhone.getInstance(), inputContainer, null, true);
                handled = true;
                break;
        }
        return handled || super.handleCommand(commandReceiver, manager, command, inputContainer, outputContainer);
    }

    private void sendErrorMessage(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, redirectTarget, false, 8020, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is sent when no receiver is attached. Otherwise the message goes out under key
        // 60 as command 19, and the cargo is cleared once the call returns.
        if (isAttached()) {
            Cargo cargo = Cargo.create();
            cargo.put(60, msg);
            this.receiver.receiveCommand(19, cargo, null);
            cargo.clear();
        }
    }

    @Override
    public void doPauseState(ICommandReceiver commandReceiver, StateManager manager, State nextState, IContainer previousContainer, IContainer container) {
    }
}
