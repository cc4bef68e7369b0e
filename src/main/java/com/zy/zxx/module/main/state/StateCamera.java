/*
 * Runs the camera step of the app's state flow as a shared single state. It asks for camera and
 * storage permission, takes captured bytes from command 2100, writes them to a file on the io
 * scheduler and hands the resulting path to either an operation-select state or a photo-edit
 * state. When currentState is a StateRN, the bytes first go through a pipeline that recompresses
 * the image and tests it for darkness and blur with ImageHelperBridge; otherwise they are only
 * saved. photoPath carries a checked photo from that pipeline to a later -1200 command, so a
 * warning dialog can defer the hand-off. Each entry clears that path and cancels any pending save
 * or check subscription.
 */
package com.zy.zxx.module.main.state;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.camera.manager.CameraManager;
import com.galvevio.common.permission.SPDialogHelper;
import com.galvevio.common.permission.SPermission;
import com.galvevio.common.permission.annotations.PermissionDenied;
import com.galvevio.common.permission.annotations.PermissionGranted;
import com.galvevio.common.permission.listener.PermissionRequestTarget;
import com.galvevio.common.permission.listener.RationaleListener;
import com.galvevio.common.permission.request.Request;
import com.galvevio.common.utils.FileUtils;
import com.galvevio.jni.ImageHelperBridge;
import com.zy.zxx.contract.BaseSubscriber;
import com.zy.zxx.module.main.dialog.SingleContentConfirmDialog;
import com.zy.zxx.module.main.screen.camera.ScreenCamera;
import com.zy.zxx.module.main.screen.person.StateCreateAvatar;
import com.zy.zxx.module.main.screen.person.StateEditProfile;
import com.zy.zxx.module.main.screen.rn.StateRN;
import com.zy.zxx.module.smallclass.StateSmallClassLiveRoom;
import com.zy.zxx.service.storage.file.FileUtil;
import com.zy.zxx.utils.BitmapUtil;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StateCamera extends State implements PermissionRequestTarget {
    /**
     * Shared instance, created on the first getInstance call and never cleared here.
     */
    private static StateCamera instance;

    private static final String TAG = "StateCamera";

    /**
     * Pending quality pipeline from startQualityCheck; cancelQualityCheck unsubscribes it and sets
     * it to null on every entry.
     */
    private Subscription qualitySubscription;

    /**
     * Pending plain-save pipeline from startSave; cancelSave unsubscribes it and sets it to null
     * on every entry.
     */
    private Subscription saveSubscription;

    /**
     * Built lazily by getImageHelper and set to null on each entry, so every camera visit gets a
     * new bridge.
     */
    private ImageHelperBridge imageHelper;

    /**
     * Path of the recompressed photo from the quality pipeline. It is written on the worker
     * thread, read on the main thread by onNext or by command -1200, and cleared by -1200, -1201,
     * entry and exit.
     */
    private String photoPath;

    public static StateCamera getInstance(){
        if (instance == null)
            instance = new StateCamera();
        return instance;
    }

    /**
     * Resets per-visit state so nothing from a previous visit carries over: the helper, any photo
     * awaiting confirmation and both in-flight pipelines.
     */
    @Override
    public void doExitState(ICommandReceiver commandReceiver, StateManager stateManager, State pastState, IContainer inputParam, IContainer outputResult) {
        imageHelper = null;
        photoPath = null;
        cancelSave();
        cancelQualityCheck();
        sendResult(commandReceiver, false);
    }

    /**
     * On leaving, sends command 1603, the same command that handleCommand issues for command 7,
     * and drops any photo still awaiting -1200.
     */
    @Override
    public void doPauseState(ICommandReceiver commandReceiver, StateManager stateManager, State nextState, IContainer inputParam, IContainer outputResult) {
        commandReceiver.receiveCommand(1603, inputParam, outputResult);
        photoPath = null;
    }

    /**
     * Every resume reopens ScreenCamera and shows a tap-to-focus hint.
     */
    @Override
    public void doEnterState(ICommandReceiver commandReceiver, StateManager stateManager, State pastState, IContainer inputParam, IContainer outputResult) {
        openScreen(ScreenCamera.class);
        sendCommand("轻触屏幕，进行对焦");
    }

    /**
     * A result from a child state triggers command 1602, which command 8 also sends.
     */
    @Override
    public void doResumeState(ICommandReceiver commandReceiver, StateManager stateManager, State resultState, IContainer inputParam, IContainer outputResult) {
        commandReceiver.receiveCommand(1602, inputParam, outputResult);
    }

    /**
     * Every case below sets result to true; unknown commands fall through to the base State
     * handler.
     */
    @Override
    public boolean handleCommand(ICommandReceiver commandReceiver, StateManager stateManager, int command, IContainer inputParam, IContainer outputResult) {
        boolean result = false;
        switch(command) {
            case 2100: {
                // Expects the raw captured bytes under key 41.
                processImage(commandReceiver, (byte[]) inputParam.get(41));
                result = true;
                break;
            }
            case 13: {
                requestCameraPermissions();
                result = true;
                break;
            }
            case 7: {
                commandReceiver.receiveCommand(1603, inputParam, outputResult);
                result = true;
                break;
            }
            case 8: {
                commandReceiver.receiveCommand(1602, inputParam, outputResult);
                result = true;
                break;
            }
            // Dispatches the photo held back by the quality pipeline exactly once, then clears it,
            // so a repeated -1200 does nothing.
            case -1200:
                if (!TextUtils.isEmpty(photoPath)) {
                    dispatchPhotoPath(photoPath);
                    photoPath = null;
                }
                result = true;
                break;
            // Discards the held photo, so a later -1200 has nothing to dispatch.
            case -1201:
                photoPath = null;
                result = true;
                break;
            default:
                break;
        }
        return result || super.handleCommand(commandReceiver, stateManager, command, inputParam, outputResult);
    }

    /**
     * The type of previousState selects the flow. Only isRnScreen is used here; it chooses both the
     * quality pipeline and the operation-select target.
     */
    public boolean isRnScreen() {
        return previousState instanceof StateRN;
    }

    public boolean isCommonWebScreen() {
        return previousState instanceof StateCommonWeb;
    }

    public boolean isEditProfileScreen() {
        return previousState instanceof StateEditProfile;
    }

    public boolean isCreateAvatarScreen() {
        return previousState instanceof StateCreateAvatar;
    }

    public boolean isLiveRoomScreen() {
        return previousState instanceof StateLiveRoom;
    }

    public boolean isSmallClassLiveRoomScreen() {
        return previousState instanceof StateSmallClassLiveRoom;
    }

    public boolean isLiveExperienceScreen() {
        return previousState instanceof StateLiveExperience;
    }

    /**
     * On first use this runs inside the quality pipeline's worker stage; doEnterState resets the
     * field, so each visit builds a new bridge.
     */
    private ImageHelperBridge getImageHelper() {
        if (imageHelper == null) {
            imageHelper = new ImageHelperBridge();
        }
        return imageHelper;
    }

    /**
     * Storage is checked first because both paths write the image to a file. With no mounted
     * storage, a message is shown and the bytes are dropped.
     */
    private void processImage(ICommandReceiver commandReceiver, byte[] data) {
        if (!FileUtil.isExternalStorageMounted()) {
            sendCommand("请检查是否授予该应用存储权限或SD卡是否可用！");
            return;
        }
        if (isRnScreen()) {
            startQualityCheck(commandReceiver, data);
        } else {
            startSave(commandReceiver, data);
        }
    }

    /**
     * Writes the bytes unchanged into a new file from CameraManager; any failure propagates to the
     * caller's catch.
     */
    private File saveImageFile(byte[] bytes) throws Exception {
        File imageFile = CameraManager.getInstance().createImageFile();
        FileUtils.writeBytesToFile(bytes, imageFile);
        return imageFile;
    }

    /**
     * Works when nothing is pending and always leaves the field null, so it never points at a
     * finished pipeline.
     */
    private void cancelQualityCheck() {
        if ( qualitySubscription != null && !qualitySubscription.isUnsubscribed()) {
            qualitySubscription.unsubscribe();
        }
        qualitySubscription = null;
    }

    // Saves the photo, then warns if it is too dark or out of focus before passing it on
    private void startQualityCheck(final ICommandReceiver commandReceiver, byte[] bytes) {
        // The Func1 stages returning Boolean each test the previous result (bytes, file, bitmap)
        // for null. The schedulers put the work on io and the subscriber callbacks on the main
        // thread.
        qualitySubscription = Observable.just(bytes)
                .filter(new Func1<byte[], Boolean>() {
                    @Override
                    public Boolean call(byte[] bytes) {
                        return bytes != null;
                    }
                })
                .map(new Func1<byte[], File>() {
                    @Override
                    public File call(byte[] bytes) {
                        try {
                            File file = saveImageFile(bytes);
                            return file;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On write failure the stack trace is printed, Exceptions.a is called
                            // with a new exception, and null is returned for the following null
                            // test.
                            Exceptions.propagate(new Exception("保存图片失败"));
                            return null;
                        }
                    }
                })
                .filter(new Func1<File, Boolean>() {
                    @Override
                    public Boolean call(File file) {
                        return file != null;
                    }
                })
                .map(new Func1<File, Bitmap>() {
                    @Override
                    public Bitmap call(File file) {
                        // photoPath is assigned before compression and decoding, so it already
                        // holds the new path even if the decoded bitmap turns out null.
                        photoPath = FileUtil.newCameraImagePath();
                        // Recompresses the raw file into a second file. The checks and the later
                        // hand-off use this copy, not the raw file from saveImageFile.
                        BitmapUtil.compressFile(file, new File(photoPath), true);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inMutable = false;
                        // inPurgeable is only set up to KitKat; later platform versions ignore it.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                            options.inPurgeable = true;
                        }
                        // A sample size of 1 decodes at full resolution, so the checks see every
                        // pixel.
                        options.inSampleSize = 1;
                        Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
                        return bitmap;
                    }
                })
                .filter(new Func1<Bitmap, Boolean>() {
                    @Override
                    public Boolean call(Bitmap bitmap) {
                        return bitmap != null;
                    }
                })
                .map(new Func1<Bitmap, String>() {
                    @Override
                    public String call(Bitmap bitmap) {
                        StringBuilder builder = new StringBuilder();
                        // Only one reason is reported: darkness is tested first, and blur only
                        // when the image is not dark. For example, a dark and blurred photo yields
                        // the darkness text plus the score warning, while a sharp, bright one
                        // yields an empty string.
                        if (getImageHelper().isDarkImage(bitmap)) {
                            builder.append("光线太暗");
                        } else if (getImageHelper().isBurryImage(bitmap)) {
                            builder.append("没有对焦");
                        }
                        if (!TextUtils.isEmpty(builder.toString())) {
                            builder.append("，无法识别你的答案！将影响本题得分");
                        }
                        return builder.toString();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProcessingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        // Completion and error both close processing through command 1701. Unlike
                        // startSave, no isActive check guards this on error.
                        onProcessingFinished(commandReceiver);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onProcessingFinished(commandReceiver);
                    }

                    @Override
                    public void onNext(String tip) {
                        // An empty tip means the photo passed and goes straight on. Otherwise the
                        // path stays in photoPath until command -1200 or -1201 settles it.
                        if (TextUtils.isEmpty(tip)) {
                            dispatchPhotoPath(photoPath);
                        } else {
                            showIneffectiveDialog(tip);
                        }
                    }
                });
    }

    /**
     * Shown only while active. Key -4 carries the tip, and keys -8 and -7 carry the two button
     * labels: continue anyway and retake.
     */
    private void showIneffectiveDialog(String tip) {
        Logger.d(("showPhotonIneffectiveDialog:tip:" + tip));
        if (isAttached()) {
            Cargo cargo = Cargo.create();
            cargo.put(-4, tip);
            cargo.put(-8, "不管，继续用");
            cargo.put(-7, "重拍一张");
            closeScreen(SingleContentConfirmDialog.class, cargo);
            // The cargo is cleared as soon as showDialog returns.
            cargo.clear();
        }
    }

    private void cancelSave() {
        if (saveSubscription != null && !saveSubscription.isUnsubscribed()) {
            saveSubscription.unsubscribe();
        }
        saveSubscription = null;
    }

    /**
     * Plain save for non-RN screens. The raw bytes are written as they are, with no recompression
     * or quality check, and the absolute path is dispatched directly.
     */
    private void startSave(final ICommandReceiver commandReceiver, byte[] bytes) {
        saveSubscription = Observable.just(bytes)
                .map(new Func1<byte[], String>() {
                    @Override
                    public String call(byte[] bytes) {
                        File file = null;
                        try {
                            file = saveImageFile(bytes);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Exceptions.propagate(e);
                        }
                        // Returns a null path when saving failed; onNext then skips dispatch.
                        return file != null ? file.getAbsolutePath() : null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProcessingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        onProcessingFinished(commandReceiver);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error, processing is ended only while active, whereas onCompleted
                        // ends it unconditionally.
                        if (isAttached()) {
                            onProcessingFinished(commandReceiver);
                        }
                    }

                    @Override
                    public void onNext(String path) {
                        if (isAttached() && !TextUtils.isEmpty(path)) {
                            dispatchPhotoPath(path);
                        }
                    }
                });
    }

    /**
     * Sends command 1700 with the progress text under key -4, only while active;
     * onProcessingFinished pairs it with command 1701.
     */
    private void showProcessingDialog() {
        if (isAttached()) {
            Cargo cargo = Cargo.create();
            cargo.put(-4, "照片处理中...");
            receiver.receiveCommand(1700, cargo, null);
            cargo.clear();
        }
    }

    private void onProcessingFinished(ICommandReceiver commandReceiver) {
        commandReceiver.receiveCommand(1701, null, null);
    }

    /**
     * RN screens go to operation-select and all others to photo edit. The same isRnScreen test
     * decided whether the quality pipeline ran.
     */
    private void dispatchPhotoPath(String path) {
        if (isRnScreen()) {
            openPhotoOperaSelect(path);
        } else {
            openPhotoEdit(path);
        }
    }

    /**
     * Key 38 carries the captured photo as a file Uri, and key 39 carries a fresh Uri from
     * FileUtil.newCameraImageUri.
     */
    private void openPhotoEdit(String path) {
        if (isAttached()) {
            Cargo cargo = Cargo.create();
            cargo.put(38, Uri.fromFile(new File(path)));
            cargo.put(39, FileUtil.newCameraImageUri());
            ((StateManager) manager).switchTo(StatePhotoEdit.getInstance(), cargo, null);
            cargo.clear();
        }
    }

    /**
     * Key 9 carries the path as a plain string, and key 40 carries a hint asking the user to
     * confirm the image is clear and shows the full working.
     */
    private void openPhotoOperaSelect(String path) {
        if (isAttached()) {
            Cargo cargo = Cargo.create();
            cargo.put(9, path);
            cargo.put(40, "请确认图片清晰，包含所有解答过程");
            ((StateManager) manager).switchTo(StatePhotoOperaSelect.getInstance(), cargo, null);
            cargo.clear();
        }
    }

    /**
     * Requests storage and camera together with code 3, which matches the annotated denied and
     * granted handlers below. The rationale dialog is shown with auto set to true whenever the
     * library asks for one.
     */
    private void requestCameraPermissions() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        String[] customPermissions = new String[]{Manifest.permission.CAMERA};
        int what = 3;
        SPermission
                .getHandler(what)
                .setPermissions(permissions[0], customPermissions[0])
                .setCallback(StateCamera.this)

                // 设置权限提示or回调。
                .setRationaleListener(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int what, Request request, String[] permissions) {
                        boolean auto = true;
                        SPDialogHelper.getInstance().showAttemptDialog(auto,what,request,permissions);
                    }
                })
                .execute();
    }

    // 写SD卡权限申请失败
    @PermissionDenied(requestCode = 3)
    public void storagePermissionDeniedCheck(int requestCode, List<String> grantPermissions) {
        // 可以再次提示用户为什么你要申请权限。
        SPDialogHelper.getInstance().showUserDeniedDialog(requestCode,grantPermissions.toArray(new String[0]));
    }

    // 写SD卡权限申请成功
    @PermissionGranted(requestCode = 3)
    public void storagePermissionGrantedCheck(int requestCode, List<String> grantPermissions) {

    }
}
