/*
 * Provides the one share-image state: getInstance creates it lazily, doEnterState binds the
 * command receiver with the false flag, and doShowScreen shows ScreenShareImage with the entry
 * container. Exit and resume do nothing, and every non-empty method lets PatchProxy take the call
 * first.
 */
package com.zy.zxx.module.main.state;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;
import com.zy.zxx.module.main.screen.main.ScreenShareImage;

public class StateShareImage extends State {
    public static ChangeQuickRedirect patchRedirect;
    private static StateShareImage instance;

    @Override
    public void doPauseState(ICommandReceiver iCommandReceiver, StateManager statemanager, State state, IContainer iContainer, IContainer iContainer1) {
    }

    @Override
    public void doExitState(ICommandReceiver iCommandReceiver, StateManager statemanager, State state, IContainer iContainer, IContainer iContainer1) {
        if (!PatchProxy.proxy(new Object[]{iCommandReceiver, statemanager, state, iContainer, iContainer1}, this, patchRedirect, false, 8100, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            // Unlike StateSetting and StateVideoPlay, this entry skips super.doEnterState and
            // binds the receiver directly with the second argument false.
            sendResult(iCommandReceiver, false);
        }
    }

    @Override
    public void doResumeState(ICommandReceiver iCommandReceiver, StateManager statemanager, State state, IContainer iContainer, IContainer iContainer1) {
    }

    @Override
    public void doEnterState(ICommandReceiver iCommandReceiver, StateManager statemanager, State state, IContainer iContainer, IContainer iContainer1) {
        if (!PatchProxy.proxy(new Object[]{iCommandReceiver, statemanager, state, iContainer, iContainer1}, this, patchRedirect, false, 8101, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            // Forwards the first container argument to ScreenShareImage, so data handed in on the
            // switch reaches the screen; iContainer1 is not used.
            openScreen(ScreenShareImage.class, iContainer);
        }
    }

    public static StateShareImage getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 8102, new Class[0], StateShareImage.class);
        if (proxy.isSupported) {
            return (StateShareImage) proxy.result;
        }
        // The instance comes into being on the first call; later calls return the same object.
        if (instance == null) {
            instance = new StateShareImage();
        }
        return instance;
    }
}
