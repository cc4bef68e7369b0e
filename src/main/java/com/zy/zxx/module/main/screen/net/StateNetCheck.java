/*
 * Network-check state in the controller's state machine, kept as one lazily created instance. On
 * entry it shows ScreenNetCheck in the supplied container, and on exit it takes the screen away.
 * Commands that reach handleCommand either go on to the controller (13, or 14 with a Uri packed
 * in a Cargo), show a toast, or fall through to the
 * base State. Each overridden method starts with a Robust PatchProxy.proxy call, and when that
 * reports isSupported, its result is returned and the body below is skipped.
 */
package com.zy.zxx.module.main.screen.net;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;

public class StateNetCheck extends State {
    public static ChangeQuickRedirect patchRedirect;

    private static StateNetCheck instance;

    /**
     * Creates the instance on the first call and returns the same one afterwards; the private
     * constructor keeps other code from making more.
     */
    public static StateNetCheck getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 6670, new Class[0], StateNetCheck.class);
        if (result.isSupported) {
            return (StateNetCheck) result.result;
        }
        if (instance == null) {
            instance = new StateNetCheck();
        }
        return instance;
    }

    private StateNetCheck() {
    }

    @Override
    public void doResumeState(ICommandReceiver iCommandReceiver, StateManager stateManager, State state, IContainer iContainer, IContainer iContainer2) {
        if (PatchProxy.proxy(new Object[]{iCommandReceiver, stateManager, state, iContainer, iContainer2}, this, patchRedirect, false, 6671, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    @Override
    public void doExitState(ICommandReceiver iCommandReceiver, StateManager stateManager, State state, IContainer iContainer, IContainer iContainer2) {
        sendResult(iCommandReceiver, false);
    }

    @Override
    public void doEnterState(ICommandReceiver iCommandReceiver, StateManager stateManager, State state, IContainer iContainer, IContainer iContainer2) {
        if (PatchProxy.proxy(new Object[]{iCommandReceiver, stateManager, state, iContainer, iContainer2}, this, patchRedirect, false, 6672, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        openScreen(ScreenNetCheck.class, iContainer);
    }

    @Override
    public void doPauseState(ICommandReceiver iCommandReceiver, StateManager stateManager, State state, IContainer iContainer, IContainer iContainer2) {
    }

    /**
     * Returns true when one of the three commands below is handled here, otherwise whatever
     * State.handleCommand returns. z records a local hit so the base class is only asked about
     * commands not handled here, and z2 is the fixed true result.
     */
    @Override
    public boolean handleCommand(ICommandReceiver iCommandReceiver, StateManager stateManager, int i, IContainer iContainer, IContainer iContainer2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{iCommandReceiver, stateManager, new Integer(i), iContainer, iContainer2}, this, patchRedirect, false, 6673, new Class[]{ICommandReceiver.class, StateManager.class, Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean z = false;
        boolean z2 = true;
        switch (i) {
            case 3600:
                sendCommand(13, iContainer, iContainer2);
                z = true;
                break;
            case 3601:
                // The toast text says the feedback was sent successfully.
                sendCommand("反馈成功");
                z = true;
                break;
            case 3602:
                // Command 3602 hands the baidu homepage Uri to command 14 under Cargo key 42; this
                // cargo takes the place of the caller's first container, while iContainer2 is
                // passed on unchanged.
                Cargo cargo = Cargo.create();
                cargo.put(42, Uri.parse("https://www.baidu.com/"));
                sendCommand(14, cargo, iContainer2);
                // The cargo is cleared as soon as sendCommand returns, so whatever command 14 needs
                // from key 42 has to be taken during that call.
                cargo.clear();
                z = true;
                break;
        }
        if (z || super.handleCommand(iCommandReceiver, stateManager, i, iContainer, iContainer2)) {
            return z2;
        }
        return false;
    }
}
