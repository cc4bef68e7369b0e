/*
 * A singleton controller state drives avatar creation. Each time it is shown it displays
 * ScreenCreateAvatar and loads the profile asynchronously, passing it to the screen with command
 * 11. Commands lead to the camera state, back to StateMain and then StateAboutMe, or into the
 * photo editor with a File from cargo key 5. When the camera or editor state returns a path under
 * key 43, that path is uploaded. Command 1700 shows a progress message during the upload and 1701
 * hides it, and on success command 2900 sends the new avatar URL. Each Cargo is created for one
 * call and cleared after it is handed off.
 */
package com.zy.zxx.module.main.screen.person;

import android.net.Uri;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.util.TextUtil;
import com.zy.zxx.contract.BaseSubscriber;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.main.state.StateAboutMe;
import com.zy.zxx.module.main.state.StateCamera;
import com.zy.zxx.module.main.state.StateMain;
import com.zy.zxx.module.main.state.StatePhotoEdit;
import com.zy.zxx.service.net.bean.ProfileBean;
import com.zy.zxx.service.net.bean.UserInfoResultBean;
import com.zy.zxx.service.storage.file.FileUtil;

import java.io.File;

import rx.Subscriber;

public class StateCreateAvatar extends State {
    /**
     * Created on the first getInstance call. The private constructor makes every caller go through
     * getInstance.
     */
    private static StateCreateAvatar instance = null;

    private StateCreateAvatar() {

    }

    public static StateCreateAvatar getInstance() {
        if(instance==null) instance=new StateCreateAvatar();
        return instance;
    }

    @Override
    public void doEnterState(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer fromCargo, IContainer toCargo) {
        doShowState(commandReceiver, stateManager, preState, fromCargo, toCargo);
    }

    @Override
    public boolean handleCommand(ICommandReceiver commandReceiver, StateManager stateManager, int command, IContainer fromCargo, IContainer toCargo) {
        // done starts true, so every matched case reports the command as handled; only the default
        // case clears it.
        boolean done = true;
        switch (command) {
            case 3400:
                // Order matters here: StateAboutMe is entered only after the manager has returned
                // to StateMain.
                stateManager.popTo(StateMain.getInstance(), fromCargo, toCargo);
                stateManager.switchTo(StateAboutMe.getInstance(), null, null);
                break;
            case 3401:
                stateManager.switchTo(StateCamera.getInstance(), fromCargo, toCargo);
                break;
            case 0:
                // fromCargo must be non-null and key 5 must hold a File, or this call or the cast
                // throws.
                File avatarFile = (File) fromCargo.get(5);
                openPhotoEditor(avatarFile);
                break;
            default:
                done = false;
                break;
        }
        // Short-circuits, so the base class sees only commands this switch did not match.
        return done || super.handleCommand(commandReceiver, stateManager, command, fromCargo, toCargo);
    }

    public void doShowState(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer fromCargo, IContainer toCargo) {
        // Reuses the caller's cargo when one is given, so key 71 and the clear below also change
        // the caller's container.
        Cargo cargo = (Cargo) fromCargo;
        if (cargo == null) cargo = Cargo.create();
        cargo.put(71, hasPrevious());
        openScreen(ScreenCreateAvatar.class, cargo);
        // The cargo is emptied right after openScreen, so the screen must read its values during
        // that call.
        cargo.clear();

        // Runs on every show, not just the first entry, so the screen gets fresh profile data each
        // time.
        loadProfile();
    }

    @Override
    public void doResumeState(ICommandReceiver commandReceiver, StateManager stateManager, State prevState, IContainer fromCargo, IContainer toCargo) {
        // Returning from the camera or the photo editor with a new avatar path
        if ((prevState instanceof StateCamera || prevState instanceof StatePhotoEdit) && fromCargo != null) {
            // Only a returned key 43 starts an upload; coming back without it leaves the avatar
            // untouched.
            if (fromCargo.containsKey(43)) {
                String avatarPath = (String) fromCargo.get(43);
                uploadAvatar(avatarPath);
            }
        }
    }

    @Override
    public void doExitState(ICommandReceiver commandReceiver, StateManager stateManager, State nextState, IContainer fromCargo, IContainer toCargo) {
        sendResult(commandReceiver, false);
    }

    /**
     * 获取用户资料
     */
    private void loadProfile() {
        PersonManager.getInstance()
                .fetchProfile()
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        // The emitted object is cast to ProfileBean and sent to the screen under
                        // key 4 with command 11.
                        sendProfile((ProfileBean) object);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only BaseSubscriber's error handling runs; the screen gets no profile
                        // command on failure.
                        super.onError(e);
                    }

                    public void sendProfile(ProfileBean profile) {
                        Cargo cargo = Cargo.create();
                        cargo.put(4, profile);
                        StateCreateAvatar.this.sendCommand(11, cargo, null);
                        cargo.clear();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    private void openPhotoEditor(File file) {
        // Skips navigation when this state is not active, so a late command cannot open the editor
        // over another state.
        if (isAttached()) {
            Cargo fromCargo = Cargo.create();
            // Key 38 carries the source image and key 39 a new URI from FileUtil for the edited
            // output.
            fromCargo.put(38, Uri.fromFile(file));
            fromCargo.put(39, FileUtil.newCameraImageUri());

            ((StateManager) manager).switchTo(StatePhotoEdit.getInstance(), fromCargo, null);
            fromCargo.clear();
        }
    }

    private void uploadAvatar(String newAbstractAvatarPath) {
        PersonManager.getInstance()
                .uploadAvatar(newAbstractAvatarPath)
                .subscribe(new Subscriber() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStart runs when the subscription starts, so the progress message
                        // appears before any result arrives.
                        StateCreateAvatar.this.showMessage("头像上传中...");
                    }

                    @Override
                    public void onCompleted() {
                        // hideLoading runs in both onCompleted and onError, so the message from
                        // onStart closes either way.
                        StateCreateAvatar.this.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        StateCreateAvatar.this.hideLoading();
                        StateCreateAvatar.this.sendCommand("创建头像失败");
                    }

                    @Override
                    public void onNext(Object result) {
                        UserInfoResultBean updateResult = (UserInfoResultBean) result;
                        handleUploadResult(updateResult);
                    }

                    public void handleUploadResult(UserInfoResultBean updateResult) {
                        // getData is read only for an ok result; its avatar URL goes out under key
                        // 52 with command 2900.
                        if (updateResult.isOk()) {
                            StateCreateAvatar.this.sendCommand("创建头像成功");

                            Cargo toCargo = Cargo.create();
                            toCargo.put(52, updateResult.getData().getAvatarUrl());
                            StateCreateAvatar.this.sendCommand(2900, toCargo, null);
                            toCargo.clear();
                        } else {
                            // Uses the server's message when it is not empty, otherwise the
                            // default failure text.
                            StateCreateAvatar.this.sendCommand(TextUtil.firstNonEmpty(updateResult.getMsg(), "创建头像失败"));
                        }
                    }
                });
    }

    private void showMessage(String message) {
        Cargo fromCargo = Cargo.create();
        // Key -4 carries the text for command 1700.
        fromCargo.put(-4, message);
        this.sendCommand(1700, fromCargo, null);
        fromCargo.clear();
    }

    private void hideLoading() {
        this.sendCommand(1701, (IContainer) null, (IContainer) null);
    }
}
