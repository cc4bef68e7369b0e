/*
 * Shows the image viewer screen. When started with a parameter holding key -12, it forwards that
 * whole parameter as command -1902; otherwise the state backs out right away.
 */
package com.zy.zxx.module.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;
import com.zy.zxx.module.main.screen.ScreenImageViewer;

/**
 * 查看大图
 */
public class StateImageViewer extends State {

    private static StateImageViewer instance;

    public static StateImageViewer getInstance() {
        if (instance == null) {
            instance = new StateImageViewer();
        }
        return instance;
    }

    @Override
    public void doExitState(ICommandReceiver caller, StateManager manager, State lastState, IContainer parameter, IContainer result) {
        sendResult(caller, false);
    }

    @Override
    public void doPauseState(ICommandReceiver caller, StateManager manager, State lastState, IContainer parameter, IContainer result) {

    }

    @Override
    public void doEnterState(ICommandReceiver caller, StateManager manager, State lastState, IContainer parameter, IContainer result) {
        openScreen(ScreenImageViewer.class);
        // A null parameter and a parameter without key -12 are treated alike, and both lead to
        // back().
        if (parameter != null && parameter.containsKey(-12)) {
            sendCommand(-1902, parameter, result);
        } else {
            exit();
        }
    }

    @Override
    public void doResumeState(ICommandReceiver caller, StateManager manager, State lastState, IContainer parameter, IContainer result) {

    }
}
