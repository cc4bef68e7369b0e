/*
 * Shows the logout screen on entry and handles one command itself: command 33 is handed to the
 * state's stored receiver and reported as handled. Every other command falls through to the base
 * State handler. A single lazily created instance is reused across entries.
 */
package com.zy.zxx.module.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;
import com.zy.zxx.module.main.screen.setting.ScreenLogout;

/**
 * 退出登录
 */
public class StateLogout extends State {
    private static StateLogout instance;

    /**
     * Lazy singleton shared by every entry into the logout state.
     */
    public static StateLogout getInstance() {
        if (instance == null) {
            instance = new StateLogout();
        }
        return instance;
    }

    @Override
    public void doExitState(ICommandReceiver commandReceiver,
                                StateManager stateManager, State prevState, IContainer data,
                                IContainer extra) {
        super.doExitState(commandReceiver, stateManager, prevState, data, extra);
        sendResult(commandReceiver);
    }

    @Override
    public void doEnterState(ICommandReceiver commandReceiver,
                           StateManager stateManager, State prevState, IContainer data,
                           IContainer extra) {
        // The screen is shown without the entry data, so nothing from data or extra reaches
        // ScreenLogout.
        openScreen(ScreenLogout.class);
    }

    @Override
    public void doPauseState(ICommandReceiver commandReceiver,
                           StateManager stateManager, State prevState, IContainer data,
                           IContainer extra) {
    }

    @Override
    public void doResumeState(ICommandReceiver commandReceiver,
                          StateManager stateManager, State prevState, IContainer data,
                          IContainer extra) {
    }

    @Override
    public boolean handleCommand(
            ICommandReceiver commandReceiver,StateManager stateManager, int commandId,
            IContainer data, IContainer extra) {
        switch (commandId) {
            case 33:
                // forwarded through the state's own receiver, not the parameter
                this.receiver.receiveCommand(33,data,null);
                // Returning true here means the base handler never sees command 33; the command is
                // forwarded with the incoming data but with a null extra.
                return true;

            default:
                break;
        }
        return super.handleCommand(commandReceiver, stateManager, commandId, data, extra);
    }
}
