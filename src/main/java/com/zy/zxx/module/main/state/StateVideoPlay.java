/*
 * Defines the one video-playback state: the private constructor leaves getInstance as the only way
 * to get it, exit runs the base State logic and then passes false to sendResult, which takes the
 * screen down, and entry shows ScreenVideoPlay with the first container. Pause and resume are
 * empty, and each non-empty method lets PatchProxy take the call first when patchRedirect supports
 * it.
 */
package com.zy.zxx.module.main.state;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;
import com.zy.zxx.module.main.screen.videoplay.ScreenVideoPlay;

public class StateVideoPlay extends State {
    public static ChangeQuickRedirect patchRedirect;
    private static StateVideoPlay instance;

    /**
     * Private, so code outside the class can't call new; getInstance is the only way in.
     */
    private StateVideoPlay() {
    }
    public static StateVideoPlay getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 8103, new Class[0], StateVideoPlay.class);
        // When a redirect supports this call, its result is cast and returned and no instance is
        // created here.
        if (proxy.isSupported) {
            return (StateVideoPlay) proxy.result;
        }
        if (instance == null) {
            instance = new StateVideoPlay();
        }
        return instance;
    }

    @Override
    public void doPauseState(ICommandReceiver iCommandReceiver, StateManager stateManager, State state, IContainer iContainer, IContainer iContainer1) {
    }

    @Override
    public void doExitState(ICommandReceiver iCommandReceiver, StateManager stateManager, State state, IContainer iContainer, IContainer iContainer1) {
        if (!PatchProxy.proxy(new Object[]{iCommandReceiver, stateManager, state, iContainer, iContainer1}, this, patchRedirect, false, 8104, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            // Calls the base entry logic first, as StateSetting does, but then passes false, as
            // StateShareImage does.
            super.doEnterState(iCommandReceiver, stateManager, state, iContainer, iContainer1);
            sendResult(iCommandReceiver, false);
        }
    }

    @Override
    public void doResumeState(ICommandReceiver iCommandReceiver, StateManager stateManager, State state, IContainer iContainer, IContainer iContainer1) {
    }

    @Override
    public void doEnterState(ICommandReceiver iCommandReceiver, StateManager stateManager, State state, IContainer iContainer, IContainer iContainer1) {
        if (!PatchProxy.proxy(new Object[]{iCommandReceiver, stateManager, state, iContainer, iContainer1}, this, patchRedirect, false, 8105, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            // The first container goes to ScreenVideoPlay; iContainer1 is not used.
            openScreen(ScreenVideoPlay.class, iContainer);
        }
    }
}
