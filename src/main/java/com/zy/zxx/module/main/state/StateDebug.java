/*
 * Drives the debug screen. On resume it shows ScreenDebug and sends it the current phone, network
 * environment, custom URL and HTTPS flag as command -1602, and handleCommand turns the screen's
 * commands back into effects. Those effects are a login with a fixed code, saving and applying an
 * environment and URL, saving the HTTPS flag, opening a URL in StateCommonWeb, forwarding command
 * 1201 and returning to StateMain. Keys 1, 113, 114 and 51 are used in both directions, so the
 * values the screen shows are the same ones it sends back.
 */
package com.zy.zxx.module.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.statistics.LogUtil;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.main.screen.debug.ScreenDebug;
import com.zy.zxx.service.storage.StorageService;

public class StateDebug extends State {
    private static StateDebug instance = null;

    /**
     * Lazily creates the shared instance on the first call and returns that same object on every
     * later call.
     */
    public static StateDebug getInstance() {
        if (instance == null) {
            instance = new StateDebug();
        }
        return instance;
    }

    @Override
    public void doExitState(ICommandReceiver receiver, StateManager sm, State previousState, IContainer oi, IContainer oo) {
        sendResult(receiver);
    }

    @Override
    public void doResumeState(ICommandReceiver receiver, StateManager sm, State nextState, IContainer oi, IContainer oo) {
    }

    @Override
    public void doEnterState(ICommandReceiver receiver, StateManager sm, State previousState, IContainer oi, IContainer oo) {
        // Shows the screen first and then sends it the current values.
        openScreen(ScreenDebug.class);
        refreshDebugInfo();
        LogUtil.info("stateName", "state: " + previousState.getClass().getName());
    }

    @Override
    public void doPauseState(ICommandReceiver receiver, StateManager sm, State nextState, IContainer oi, IContainer oo) {
    }

    @Override
    public boolean handleCommand(ICommandReceiver receiver, StateManager state, int command, IContainer oi, IContainer oo) {
        // Every command listed below counts as handled even when its input is missing; only other
        // commands reach the base class.
        boolean handled = false;
        switch (command) {
            case -1302:
                if (oi != null && oi.containsKey(1)) {
                    String phone = (String) oi.get(1);
                    // The phone is recorded before the login command is forwarded.
                    StorageService.getInstance().getUserPreferences().setLastLoginUserPhone(phone);
                    // Sign in with the fixed debug verification code
                    oi.put(2, "123456");
                    // The same oi, now holding the phone under key 1 and the code under key 2, is
                    // forwarded as command 0 and then emptied, so the caller's container comes
                    // back empty.
                    receiver.receiveCommand(0, oi, oo);
                    oi.clear();
                }
                handled = true;
                break;
            case -1303:
                if (oi != null) {
                    String env = (String) oi.get(113);
                    String zxxUrl = (String) oi.get(114);
                    // Both values are saved in the user preferences and also applied to ConstDef
                    // in memory, and commands 36 and 8 are sent only after both steps.
                    StorageService.getInstance().getUserPreferences().saveNetEnvironment(env);
                    StorageService.getInstance().getUserPreferences().saveZxxUrl(zxxUrl);
                    ConstDef.configure(env);
                    ConstDef.setZxxUrl(zxxUrl);
                    receiver.receiveCommand(36, null, null);
                    receiver.receiveCommand(8, null, null);
                }
                handled = true;
                break;
            case -1304:
                if (oi != null && oi.containsKey(51)) {
                    Boolean value = (Boolean) oi.get(51);
                    // The HTTPS flag is only saved here; unlike -1303, nothing in ConstDef is
                    // changed before commands 36 and 8 are sent.
                    StorageService.getInstance().getUserPreferences().saveHttpsEnabled(value);
                    receiver.receiveCommand(36, null, null);
                    receiver.receiveCommand(8, null, null);
                }
                handled = true;
                break;
            case -1310:
                if (oi != null && oi.containsKey(-9)) {
                    String url = (String) oi.get(-9);
                    // The URL is repacked under key 28 for StateCommonWeb, and the cargo is
                    // cleared as soon as switchTo returns, so the pushed state must read it
                    // during the push.
                    Cargo co = Cargo.create();
                    co.put(28, url);
                    state.switchTo(StateCommonWeb.getInstance(), co, null);
                    co.clear();
                }
                handled = true;
                break;

            case -1309:
                receiver.receiveCommand(1201, null, null);
                handled = true;
                break;

            case 11:
                // Returns to StateMain through navigateTo rather than popping a single state.
                state.navigateTo(StateMain.getInstance(), null, null);
                handled = true;
                break;
        }

        if (handled || super.handleCommand(receiver, state, command, oi, oo)) {
            return true;
        }
        return false;
    }

    /**
     * Collects the values under the same keys the screen sends back: key 1 holds the logged-in
     * phone, or an empty string when logged out, 113 and 114 hold the stored environment and URL,
     * and 51 holds the HTTPS flag. The cargo is cleared once the command -1602 call returns.
     */
    private void refreshDebugInfo() {
        Cargo co = Cargo.create();
        if (PersonManager.getInstance().isLoggedIn()) {
            co.put(1, PersonManager.getInstance().getPhone());
        } else {
            co.put(1, "");
        }
        co.put(113, StorageService.getInstance().getUserPreferences().getNetEnvironment());
        co.put(114, StorageService.getInstance().getUserPreferences().getZxxUrl());
        co.put(51, StorageService.getInstance().getUserPreferences().isHttpsEnabled());
        receiver.receiveCommand(-1602, co, null);
        co.clear();
    }

}
