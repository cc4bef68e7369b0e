/*
 * Shows the web-picture loading screen whenever the state is entered and hands the entry data
 * container straight to ScreenLoadWebPic. It overrides no command handling, so every command
 * reaches the base State handler, and leaving or exiting does nothing beyond the base class.
 */
package com.zy.zxx.module.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;
import com.zy.zxx.module.main.screen.loadwebpic.ScreenLoadWebPic;

public class StateLoadWebPic extends State {
    private static StateLoadWebPic instance;

    /**
     * Lazily builds one shared instance that every entry reuses.
     */
    public static StateLoadWebPic getInstance() {
        if (instance == null) {
            instance = new StateLoadWebPic();
        }
        return instance;
    }

    @Override
    public void doExitState(ICommandReceiver commandReceiver,
                                StateManager stateManager, State prevState, IContainer data,
                                IContainer extra) {
        super.doEnterState(commandReceiver, stateManager, prevState, data, extra);
        sendResult(commandReceiver);
    }

    @Override
    public void doEnterState(ICommandReceiver commandReceiver,
                           StateManager stateManager, State prevState, IContainer data,
                           IContainer extra) {
        // The entry data container is forwarded unchanged, so whatever the caller put into it is
        // what ScreenLoadWebPic receives.
        openScreen(ScreenLoadWebPic.class,data);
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

}
