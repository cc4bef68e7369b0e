/*
 * Hosts the photo-edit screen. When the screen reports an edited image with command 2200, it turns
 * the image's Uri into a file path and sends that path toward the state it belongs to. Routing
 * looks at previousState. A camera state, either direct or nested in StatePhotoOperaSelect, picks a
 * state class to push from its own screen flags. Profile, avatar and live-room states get the path
 * through pop, and anything else falls to exit. Wherever the path is sent, it
 * travels under key 43.
 */
package com.zy.zxx.module.main.state;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.main.screen.camera.ScreenPhotoEdit;
import com.zy.zxx.module.main.screen.person.StateCreateAvatar;
import com.zy.zxx.module.main.screen.person.StateEditProfile;
import com.zy.zxx.module.main.screen.rn.StateRN;
import com.zy.zxx.module.smallclass.StateSmallClassLiveRoom;
import com.zy.zxx.service.storage.file.FileUtil;

public class StatePhotoEdit extends State {
    public static ChangeQuickRedirect redirectTarget;
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static StatePhotoEdit instance;

    public static StatePhotoEdit getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, redirectTarget, true, 8021, new Class[0], StatePhotoEdit.class);
        if (result.isSupported) {
            return (StatePhotoEdit) result.result;
        }
        if (instance == null) {
            instance = new StatePhotoEdit();
        }
        return instance;
    }

    @Override
    public void doExitState(ICommandReceiver commandReceiver, StateManager manager, State previousState, IContainer previousContainer, IContainer container) {
        if (PatchProxy.proxy(new Object[]{commandReceiver, manager, previousState, previousContainer, container}, this, redirectTarget, false, 8022, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        // finishState is called with false on entry; the screen is shown in onResume.
        sendResult(commandReceiver, false);
    }

    @Override
    public void doEnterState(ICommandReceiver commandReceiver, StateManager manager, State fromState, IContainer previousContainer, IContainer container) {
        if (PatchProxy.proxy(new Object[]{commandReceiver, manager, fromState, previousContainer, container}, this, redirectTarget, false, 8023, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caller's container is passed unchanged to ScreenPhotoEdit, so its entries reach the
        // screen as given.
        openScreen(ScreenPhotoEdit.class, previousContainer);
    }

    @Override
    public void doResumeState(ICommandReceiver commandReceiver, StateManager manager, State fromState, IContainer previousContainer,
                         IContainer container) {
    }

    @Override
    public boolean handleCommand(ICommandReceiver commandReceiver, StateManager manager, int command, IContainer inputContainer, IContainer outputContainer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{commandReceiver, manager, new Integer(command), inputContainer, outputContainer}, this, redirectTarget, false, 8024, new Class[]{ICommandReceiver.class, StateManager.class, Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean handled = false;
        switch (command) {
            case 2200:
                // The Uri at key 42 is turned into a file path using the context from
                // PersonManager. dispatchPhotoPath then receives whatever string
                // getFilePathFromUri returns.
                dispatchPhotoPath(FileUtil.getFilePathFromUri(PersonManager.getInstance().getContext(), (Uri)inputContainer.get(42)));
                handled = true;
                break;
        }
        return handled || super.handleCommand(commandReceiver, manager, command, inputContainer, outputContainer);
    }

    @Override
    public void doPauseState(ICommandReceiver commandReceiver, StateManager manager, State nextState, IContainer previousContainer, IContainer container) {
    }

    /**
     * Each helper is an instanceof test on the inherited previousState field, so a null
     * previousState makes all of them false.
     */
    private boolean isCameraState() {
        return this.previousState instanceof StateCamera;
    }

    private boolean isPhotoOperaSelectState() {
        return this.previousState instanceof StatePhotoOperaSelect;
    }

    private boolean isEditProfileState() {
        return this.previousState instanceof StateEditProfile;
    }

    public boolean isCreateAvatarState() {
        return this.previousState instanceof StateCreateAvatar;
    }

    public boolean isLiveRoomState() {
        return this.previousState instanceof StateLiveRoom;
    }

    public boolean isSmallClassLiveRoomState() {
        return this.previousState instanceof StateSmallClassLiveRoom;
    }

    public boolean isLiveExperienceState() {
        return this.previousState instanceof StateLiveExperience;
    }

    private void dispatchPhotoPath(String photoPath) {
        if (PatchProxy.proxy(new Object[]{photoPath}, this, redirectTarget, false, 8025, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Order matters. A direct camera state is handled first. StatePhotoOperaSelect is then
        // checked for a camera state nested inside it, and only after that come the states that
        // take the path back by pop.
        if (isCameraState()) {
            dispatchToCameraTarget((StateCamera)this.previousState, photoPath);
        } else if (isPhotoOperaSelectState()) {
            StatePhotoOperaSelect photoOperaSelectState = (StatePhotoOperaSelect) this.previousState;
            if (photoOperaSelectState.isCameraState()) {
                // This cast is guarded by the select state's own isCameraState() check just above,
                // which tests its current state.
                dispatchToCameraTarget((StateCamera)photoOperaSelectState.getCurrentState(), photoPath);
            } else {
                exit();
            }
        } else if (isEditProfileState() || isCreateAvatarState() || isLiveRoomState() || isLiveExperienceState() || isSmallClassLiveRoomState()) {
            // These states get the path through pop with key 43 rather than by a push. The
            // cargo is cleared once pop returns.
            Cargo cargo = Cargo.create();
            cargo.put(43, photoPath);
            ((StateManager)this.manager).pop(cargo, null);
            cargo.clear();
        } else {
            // Any other current state, including null, ends in exit, and the path is
            // not passed on.
            exit();
        }
    }

    private void dispatchToCameraTarget(StateCamera cameraState, String photoPath) {
        if (PatchProxy.proxy(new Object[]{cameraState, photoPath}, this, redirectTarget, false, 8026, new Class[]{StateCamera.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Cargo cargo;
        // The first matching flag wins, checked in this order: RN, common web, edit profile,
        // create avatar, live room, live experience, small-class live room. Each match returns to that
        // state class with the path at key 43 and clears the cargo after the call.
        if (cameraState.isRnScreen()) {
            cargo = Cargo.create();
            cargo.put(43, photoPath);
            ((StateManager)this.manager).popTo(StateRN.class, cargo, null);
            cargo.clear();
        } else if (cameraState.isCommonWebScreen()) {
            cargo = Cargo.create();
            cargo.put(43, photoPath);
            ((StateManager)this.manager).popTo(StateCommonWeb.class, cargo, null);
            cargo.clear();
        } else if (cameraState.isEditProfileScreen()) {
            cargo = Cargo.create();
            cargo.put(43, photoPath);
            ((StateManager)this.manager).popTo(StateEditProfile.class, cargo, null);
            cargo.clear();
        } else if (cameraState.isCreateAvatarScreen()) {
            cargo = Cargo.create();
            cargo.put(43, photoPath);
            ((StateManager)this.manager).popTo(StateCreateAvatar.class, cargo, null);
            cargo.clear();
        } else if (cameraState.isLiveRoomScreen()) {
            cargo = Cargo.create();
            cargo.put(43, photoPath);
            ((StateManager)this.manager).popTo(StateLiveRoom.class, cargo, null);
            cargo.clear();
        } else if (cameraState.isLiveExperienceScreen()) {
            cargo = Cargo.create();
            cargo.put(43, photoPath);
            ((StateManager)this.manager).popTo(StateLiveExperience.class, cargo, null);
            cargo.clear();
        } else if (cameraState.isSmallClassLiveRoomScreen()) {
            cargo = Cargo.create();
            cargo.put(43, photoPath);
            ((StateManager)this.manager).popTo(StateSmallClassLiveRoom.class, cargo, null);
            cargo.clear();
        } else {
            // A camera state with none of these flags set leads to exit, and the path
            // is not forwarded.
            exit();
        }
    }
}
