/*
 * Base class for application states: it narrows the generic BaseState callbacks to the concrete
 * StateManager and State types, turns a fixed set of command codes into navigation, and handles
 * the back key. It also lets a state post a message to its receiver as command 2402.
 */
package com.galvevio.base.controler;

import android.view.KeyEvent;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.galvevio.base.constant.DebugConstant;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.common.permission.SPermission;
import com.zy.zxx.module.main.state.StateDebug;

public abstract class State extends BaseState {

    /**
     * Runs on every entry through onEnter; the only base behaviour is dropping SPermission's request handlers.
     */
    public void doEnterState(ICommandReceiver commandReceiver, StateManager stateManager, State prevState, @Nullable IContainer result, @Nullable IContainer tag) {
        SPermission.clear();
    }

    @CallSuper
    public boolean handleCommand(ICommandReceiver commandReceiver, StateManager stateManager, int command, @Nullable IContainer args, @Nullable IContainer result) {
        // Returns true for the codes handled here so that overriding subclasses, which must call
        // this, can tell whether to handle the code themselves.
        boolean accept = true;
        switch (command) {
            case -10:
                // key -14 carries the target state class
                if (args != null && args.containsKey(-14)) {
                    manager.popTo((Class) args.get(-14), null, null);
                }
                break;
            case -9:
                // Unlike -10, the whole args container is forwarded along with the target class;
                // without key -14 the command is still accepted but does nothing.
                if (args != null && args.containsKey(-14)) {
                    forwardToState((Class) args.get(-14), args);
                }
                break;
            case -2:
            case -1:
                exit();
                break;
            case -1300:
                // Outside debug builds -1300 is accepted and ignored.
                if (DebugConstant.DEBUG) {
                    ((StateManager) manager).switchTo(StateDebug.getInstance(), null, null);
                }
                break;
            case -1301:
                break;
            default:
                accept = false;
        }
        return accept;
    }

    public void doResumeState(ICommandReceiver commandReceiver, StateManager stateManager, State prevState, @Nullable IContainer result, @Nullable IContainer tag) {
    }

    public void doPauseState(ICommandReceiver commandReceiver, StateManager stateManager, State nextState, @Nullable IContainer result, @Nullable IContainer tag) {
    }

    public void doExitState(ICommandReceiver commandReceiver, StateManager stateManager, State nextState, @Nullable IContainer result, @Nullable IContainer tag) {
    }

    private void forwardToState(Class stateClass, IContainer args) {
        try {
            manager.switchTo((State) stateClass.newInstance(), args, null);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume(ICommandReceiver commandReceiver, BaseStateManager stateManager, BaseState prevState, @Nullable IContainer result, @Nullable IContainer tag) {
        doResumeState(commandReceiver, (StateManager) stateManager, (State) prevState, result, tag);
    }

    @Override
    public void onPause(ICommandReceiver commandReceiver, BaseStateManager stateManager, BaseState nextState, @Nullable IContainer result, @Nullable IContainer tag) {
        doPauseState(commandReceiver, (StateManager) stateManager, (State) nextState, result, tag);
    }

    @Override
    public void onExit(ICommandReceiver commandReceiver, BaseStateManager stateManager, BaseState nextState, @Nullable IContainer result, @Nullable IContainer tag) {
        doExitState(commandReceiver, (StateManager) stateManager, (State) nextState, result, tag);
    }

    @Override
    public void onEnter(ICommandReceiver commandReceiver, BaseStateManager stateManager, BaseState prevState, @Nullable IContainer result, @Nullable IContainer tag) {
        // The casts assume the manager is a StateManager and the previous state a State; anything
        // else throws ClassCastException.
        doEnterState(commandReceiver, (StateManager) stateManager, (State) prevState, result, tag);
    }

    @Override
    public boolean onKeyEvent(ICommandReceiver commandReceiver, BaseStateManager stateManager, KeyEvent keyEvent) {
        return handleKeyEvent(commandReceiver, (StateManager) stateManager, keyEvent);
    }

    public boolean handleKeyEvent(ICommandReceiver commandReceiver, StateManager stateManager, KeyEvent keyEvent) {
        // Only the release of the back key is consumed; the press and all other keys return false.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            // The receiver gets the first chance to handle back as command -1; the state navigates
            // back itself only when the receiver declines.
            if (!commandReceiver.receiveCommand(-1, null, null))
                exit();
            return true;
        }
        return false;
    }

    public void postMessage(int state, String args) {
        postMessageWithData(state, args, null);
    }

    public void postMessageWithData(int state, String args, @Nullable IContainer container) {
        // Nothing is sent when there is no receiver.
        if (receiver != null) {
            if (container == null) container = Cargo.create();
            // A caller-supplied container has any entries under -18 and -19 overwritten.
            container.put(-18, Integer.valueOf(state));
            container.put(-19, args);
            receiver.receiveCommand(2402, container, null);
            // The container is cleared after sending, including one supplied by the caller.
            container.clear();
        }
    }
}
