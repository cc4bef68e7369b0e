/*
 * Shows the live-interaction permission-check screen on entry and handles one command itself.
 * Command 27 switches the state manager to the StateLiveExperience singleton, and every other
 * command goes to the base State handler. One lazily created instance is reused for every entry,
 * so onEnter shows the screen again each time the state is entered.
 */
package com.zy.zxx.module.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;
import com.zy.zxx.module.main.screen.ScreenLiveInteractPermissionCheck;

public class StateLiveInteractPermissionCheck extends State {
    private static StateLiveInteractPermissionCheck instance;

    /**
     * Lazily creates the shared instance on the first call, and later calls return that same
     * object.
     */
    public static StateLiveInteractPermissionCheck getInstance() {
        if (instance == null) {
            instance = new StateLiveInteractPermissionCheck();
        }
        return instance;
    }

    @Override
    public void doExitState(ICommandReceiver commandReceiver,
                                StateManager stateManager, State prevState, IContainer data, IContainer extra) {
        super.doEnterState(commandReceiver, stateManager, prevState, data, extra);
        sendResult(commandReceiver, false);
    }

    @Override
    public void doEnterState(ICommandReceiver commandReceiver, StateManager stateManager, State prevState, IContainer data, IContainer extra) {
        openScreen(ScreenLiveInteractPermissionCheck.class);
    }

    @Override
    public void doPauseState(ICommandReceiver commandReceiver, StateManager stateManager, State prevState, IContainer data, IContainer extra) {
    }

    @Override
    public void doResumeState(ICommandReceiver commandReceiver, StateManager stateManager, State prevState, IContainer data, IContainer extra) {
    }

    @Override
    public boolean handleCommand(
        ICommandReceiver commandReceiver,
        StateManager stateManager,
        int commandId,
        IContainer data,
        IContainer extra
    ) {

        boolean handled = false;
        // Command 27 is consumed here and moves to StateLiveExperience with null data and extra,
        // so nothing from the incoming containers is carried over.
        if (commandId == 27) {
            handled = true;

            stateManager.switchTo(StateLiveExperience.getInstance(), null, null, true);
        }

        // This check short-circuits, so once command 27 is handled the base handler is never asked
        // about it; any base-level handling of 27 is bypassed.
        if (handled || super.handleCommand(
            commandReceiver,
            stateManager,
            commandId,
            data,
            extra
        )) {
            return true;
        }

        return false;
    }
}
