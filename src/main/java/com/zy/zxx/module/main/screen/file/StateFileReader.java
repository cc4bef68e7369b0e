/*
 * State of the screen state machine that shows the file reader screen. One shared instance is
 * created on the first getInstance call; entering the state displays ScreenFileReader, and
 * exiting takes it away. Pausing does nothing here.
 */
package com.zy.zxx.module.main.screen.file;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;

public class StateFileReader extends State {

    private static StateFileReader instance;

    /**
     * Creates the instance only when the field is still null, so every later call returns the same
     * object.
     */
    public static StateFileReader getInstance() {
        if (instance == null) {
            instance = new StateFileReader();
        }
        return instance;
    }

    @Override
    public void doEnterState(ICommandReceiver commandReceiver, StateManager fsm, State lastState, IContainer oldStatePara, IContainer newStatePara) {
        super.doEnterState(commandReceiver, fsm, lastState, oldStatePara, newStatePara);
        openScreen(ScreenFileReader.class, oldStatePara);
    }

    @Override
    public void doExitState(ICommandReceiver commandReceiver, StateManager fsm, State lastState, IContainer oldStatePara, IContainer newStatePara) {
        sendResult(commandReceiver, false);
    }

    @Override
    public void doPauseState(ICommandReceiver commandReceiver, StateManager fsm, State lastState, IContainer oldStatePara, IContainer newStatePara) {

    }
}
