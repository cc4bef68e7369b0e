/*
 * Serves as the single settings state in a state machine: getInstance hands out one lazily created
 * object, doEnterState binds the command receiver, and doShowScreen puts up ScreenSetting.
 * handleCommand maps commands 3900 to 3907 onto state switches, a command forwarded to the
 * receiver, or a read or toggle of the switch flag kept in StorageService settings, which it
 * reports with command 2606. Each method first offers the call to PatchProxy with patchRedirect;
 * when the result says isSupported, that result stands and the body below is skipped.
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
import com.zy.zxx.module.main.screen.ScreenSetting;
import com.zy.zxx.module.main.screen.person.StateModifyPassword;
import com.zy.zxx.service.storage.StorageService;

public class StateSetting extends State {
    /**
     * Defaults to null and is passed to every PatchProxy call in this class, so a redirect set
     * here can take over any of its methods.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static StateSetting instance;

    public static StateSetting getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 8096, new Class[0], StateSetting.class);
        if (proxy.isSupported) {
            return (StateSetting) proxy.result;
        }
        // The object is created on the first call that reaches here and returned unchanged on
        // every later call.
        if (instance == null) {
            instance = new StateSetting();
        }
        return instance;
    }

    @Override
    public void doPauseState(ICommandReceiver iCommandReceiver, StateManager statemanager, State state, IContainer iContainer, IContainer iContainer1) {
    }

    @Override
    public void doExitState(ICommandReceiver iCommandReceiver, StateManager statemanager, State state, IContainer iContainer, IContainer iContainer1) {
        if (!PatchProxy.proxy(new Object[]{iCommandReceiver, statemanager, state, iContainer, iContainer1}, this, patchRedirect, false, 8097, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            // The base entry logic runs first, then the receiver is bound with the one-argument
            // bindReceiver, unlike the share-image and video states, which pass false.
            super.doEnterState(iCommandReceiver, statemanager, state, iContainer, iContainer1);
            sendResult(iCommandReceiver);
        }
    }

    @Override
    public void doResumeState(ICommandReceiver iCommandReceiver, StateManager statemanager, State state, IContainer iContainer, IContainer iContainer1) {
    }

    @Override
    public void doEnterState(ICommandReceiver iCommandReceiver, StateManager statemanager, State state, IContainer iContainer, IContainer iContainer1) {
        if (!PatchProxy.proxy(new Object[]{iCommandReceiver, statemanager, state, iContainer, iContainer1}, this, patchRedirect, false, 8098, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            openScreen(ScreenSetting.class);
        }
    }

    @Override
    public boolean handleCommand(ICommandReceiver iCommandReceiver, StateManager statemanager, int command, IContainer inputData, IContainer outputData) {
        boolean processed;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{iCommandReceiver, statemanager, new Integer(command), inputData, outputData}, this, patchRedirect, false, 8099, new Class[]{ICommandReceiver.class, StateManager.class, Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Stays false for any command not listed below, which leaves the decision to the base
        // class.
        processed = false;
        switch (command) {
            case 3900:
                statemanager.switchTo(StateDeviceTest.getInstance(), null, null);
                processed = true;
                break;
            case 3901:
                statemanager.switchTo(StateFriendsList.getInstance(), null, null);
                processed = true;
                break;
            case 3902:
                Cargo cargo = Cargo.create();
                // Reports the stored value without changing it, under key 132 of a fresh Cargo
                // sent as command 2606.
                cargo.put(132, Boolean.valueOf(StorageService.getInstance().getUserPreferences().isEyeProtectionMode()));
                sendCommand(2606, cargo, null);
                processed = true;
                break;
            case 3903:
                // flip the stored switch, then report its new value
                StorageService.getInstance().getUserPreferences().setEyeProtectionMode(!StorageService.getInstance().getUserPreferences().isEyeProtectionMode());
                Cargo cargo2 = Cargo.create();
                // The setting is read again after the write, so a stored true becomes false and
                // false is what gets sent under key 132.
                cargo2.put(132, Boolean.valueOf(StorageService.getInstance().getUserPreferences().isEyeProtectionMode()));
                sendCommand(2606, cargo2, null);
                processed = true;
                break;
            case 3904:
                statemanager.switchTo(StateLiveExperience.getInstance(), null, null);
                processed = true;
                break;
            case 3905:
                // Does not switch state; it hands command 8 with no data to the commandReceiver
                // field inherited from State.
                receiver.receiveCommand(8, null, null);
                processed = true;
                break;
            case 3906:
                statemanager.switchTo(StateLogout.getInstance(), null, null);
                processed = true;
                break;
            case 3907:
                // Only this case passes the incoming inputData and outputData on to the next
                // state; the other switches pass null for both.
                statemanager.switchTo(StateModifyPassword.getInstance(), inputData, outputData);
                processed = true;
                break;
            default:
                break;
        }
        // Because || short-circuits, the base handleCommand runs only when no case above handled
        // the command, and its answer becomes the result.
        return processed || super.handleCommand(iCommandReceiver, statemanager, command, inputData, outputData);
    }
}
