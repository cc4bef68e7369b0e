/*
 * Runs the about screen as a singleton State. Entry builds the screen, and each resume shows
 * ScreenAbout and makes a checkUpdate call with false. handleCommand maps four command ids to
 * actions and passes every other id to State.handleCommand. Every method first offers the call to
 * PatchProxy; when that reports the call as supported, its result is returned and the body below
 * is skipped.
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
import com.zy.zxx.module.main.screen.about.ScreenAbout;
import com.zy.zxx.module.main.screen.main.ScreenMain;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.utils.AppUpdateUtil;

public class StateAbout extends State {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Created by the first getInstance call and reused after that, so every entry into this state
     * uses the same object.
     */
    private static StateAbout instance;

    public static StateAbout getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeRedirect, true, 7472, new Class[0], StateAbout.class);
        if (result.isSupported) {
            return (StateAbout) result.result;
        }
        if (instance == null) {
            instance = new StateAbout();
        }
        return instance;
    }

    @Override
    public void doExitState(ICommandReceiver commandReceiver, StateManager stateManager, State fromState, IContainer privateContainer, IContainer transitContainer) {
        if (PatchProxy.proxy(new Object[]{commandReceiver, stateManager, fromState, privateContainer, transitContainer}, this, changeRedirect, false, 7473, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent's entry handling finishes before initScreen, so the screen is built only
        // after it.
        super.doEnterState(commandReceiver, stateManager, fromState, privateContainer, transitContainer);
        sendResult(commandReceiver);
    }

    @Override
    public void doPauseState(ICommandReceiver commandReceiver, StateManager stateManager, State toState, IContainer privateContainer, IContainer transitContainer) {

    }

    @Override
    public void doEnterState(ICommandReceiver commandReceiver, StateManager stateManager, State fromState, IContainer privateContainer, IContainer transitContainer) {
        if (PatchProxy.proxy(new Object[]{commandReceiver, stateManager, fromState, privateContainer, transitContainer}, this, changeRedirect, false, 7474, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        // ScreenAbout is shown on each resume and is followed by cancelAppUpdate, so the false
        // checkUpdate call repeats on every resume.
        openScreen(ScreenAbout.class);
        cancelAppUpdate();
    }

    @Override
    public void doResumeState(ICommandReceiver commandReceiver, StateManager stateManager, State toState, IContainer privateContainer, IContainer transitContainer) {

    }

    @Override
    public boolean handleCommand(ICommandReceiver commandReceiver, StateManager stateManager, int commandId, IContainer commandContainer, IContainer transitContainer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{commandReceiver, stateManager, new Integer(commandId), commandContainer, transitContainer}, this, changeRedirect, false, 7475, new Class[]{ICommandReceiver.class, StateManager.class, Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Records whether a case below consumed the id; ids no case matches go on to
        // State.handleCommand.
        boolean isHandled = false;
        switch (commandId) {
            case 3703:
                // Uses the inherited commandReceiver field rather than the parameter, and sends
                // 2604 with no payload.
                this.receiver.receiveCommand(2604, null, null);
                isHandled = true;
                break;
            // Both ids share one action: checkUpdate with true as its first argument, while
            // cancelAppUpdate makes the same call with false.
            case 1307:
            case 3700:
                AppUpdateUtil.checkUpdate(true, ScreenMain.appChannel, this.receiver);
                isHandled = true;
                break;

            case 3702:
                // The stored web page address travels under key 28 into StateCommonWeb. The cargo
                // is cleared once enterState returns, so its contents are meant to be read during
                // that call.
                Cargo cargo = Cargo.create();
                cargo.put(28, StorageService.getInstance().getUserPreferences().getWebsiteUrl());
                stateManager.switchTo(StateCommonWeb.getInstance(), cargo, null);
                cargo.clear();
                isHandled = true;
                break;
        }
        if (isHandled) {
            return true;
        }
        return super.handleCommand(commandReceiver, stateManager, commandId, commandContainer, transitContainer);
    }

    /**
     * Makes the same AppUpdateUtil.checkUpdate call as commands 1307 and 3700, with the same
     * channel and receiver, but passes false where they pass true.
     */
    private void cancelAppUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 7476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppUpdateUtil.checkUpdate(false, ScreenMain.appChannel, receiver);
    }
}
