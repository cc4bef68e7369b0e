/*
 * Drives the screen shown after a photo is taken or picked. onResume takes the photo path from the
 * returned arguments and shows ScreenPhotoOperaSelect, and that screen then sends commands back
 * through handleCommand. Command 2303 decodes the photo at the screen's requested size and
 * delivers the bitmap through command 1800, bracketed by loading commands 1700 and 1701; 2301
 * opens the editor and 2302 the preview. The shared photoPath field is set only in onResume and
 * cleared in doEnterState, so loading, editing and previewing all assume onResume has already
 * stored a path.
 */
package com.zy.zxx.module.main.state;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.orhanobut.logger.Logger;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.common.utils.BitmapUtil;
import com.zy.zxx.contract.BaseSubscriber;
import com.zy.zxx.module.main.screen.camera.ScreenPhotoOperaSelect;
import com.zy.zxx.module.main.screen.rn.StateRN;
import com.zy.zxx.service.storage.file.FileUtil;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StatePhotoOperaSelect extends State {
    /**
     * Static hook read by every PatchProxy.proxy call below; when the proxy result reports
     * isSupported, that result is returned and the rest of the method is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static StatePhotoOperaSelect instance;
    private String photoPath;

    /**
     * Lazily creates the shared instance on first call and returns that same object on every later
     * call.
     */
    public static StatePhotoOperaSelect getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 8027, new Class[0],
                StatePhotoOperaSelect.class);
        if (result.isSupported) {
            return (StatePhotoOperaSelect) result.result;
        }
        if (instance == null) {
            instance = new StatePhotoOperaSelect();
        }

        return instance;
    }

    @Override
    public void doExitState(ICommandReceiver commandReceiver, StateManager stateManager, State fromState, IContainer from, IContainer enterArgs) {
        if (PatchProxy.proxy(new Object[]{commandReceiver, stateManager, fromState, from, enterArgs}, this, patchRedirect, false, 8028,
                new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class},
                void.class).isSupported) {
            return;
        }
        // Clears the path from any earlier photo, so a stale value cannot be loaded, edited or
        // previewed before onResume supplies a new one, then closes this state's screen.
        this.photoPath = null;
        sendResult(commandReceiver, false);
    }

    @Override
    public void doPauseState(ICommandReceiver commandReceiver, StateManager stateManager, State toState, IContainer to, IContainer exitArgs) {
    }

    @Override
    public void doResumeState(ICommandReceiver commandReceiver, StateManager stateManager, State fromState, IContainer retArgs, IContainer from) {
    }

    @Override
    public void doEnterState(ICommandReceiver commandReceiver, StateManager stateManager, State fromState, IContainer retArgs, IContainer from) {
        if (PatchProxy.proxy(new Object[]{commandReceiver, stateManager, fromState, retArgs, from}, this, patchRedirect, false, 8029,
                new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class},
                void.class).isSupported) {
            return;
        }
        // Key 9 carries the saved photo path; without it there is nothing to show, so the user
        // gets a toast asking them to retry and the state manager backs out with the same
        // arguments.
        if (retArgs != null && retArgs.get(9) != null) {
            this.photoPath = (String) retArgs.get(9);
            openScreen(ScreenPhotoOperaSelect.class, retArgs);
        } else {
            sendCommand("图片保存失败，请重新尝试");
            stateManager.pop(retArgs, from);
        }

    }

    @Override
    public boolean handleCommand(ICommandReceiver commandReceiver, StateManager stateManager, int command, IContainer from, IContainer arg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{commandReceiver, stateManager, new Integer(command), from, arg}, this, patchRedirect, false, 8030,
                new Class[]{ICommandReceiver.class, StateManager.class, int.class, IContainer.class, IContainer.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean handled = true;
        switch(command) {
            case 2300:
                exit();
                break;
            case 2301:
                this.openPhotoEdit();
                break;
            case 2302:
                this.openPreview();
                break;
            case 2303:
                // Command 2303 needs the target width and height under keys 45 and 46 of from;
                // unboxing a missing value throws NullPointerException.
                int requestWidth = (Integer) from.get(45);
                int requestHeight = (Integer) from.get(46);
                Logger.d("requestWidth:%d,requestHeight:%d", Integer.valueOf(requestWidth), Integer.valueOf(requestHeight));
                // Loads the path stored by onResume, not one sent with the command.
                this.loadPhoto(this.photoPath, requestWidth, requestHeight);
                break;
            default:
                handled = false;
        }

        // Because of short-circuit evaluation the parent handler is asked only about commands not
        // matched above: 2302 returns true here, while 2400 goes to super.
        return handled || super.handleCommand(commandReceiver, stateManager, command, from, arg);
    }

    /**
     * Returns the state that was active before this one, the same value that isCameraState
     * inspects.
     */
    public State getCurrentState() {
        return (State) this.previousState;
    }

    public boolean isCameraState() {
        return this.previousState instanceof StateCamera;
    }

    /**
     * Decodes the photo off the main thread, applying its stored rotation, and hands the bitmap to the screen.
     */
    private void loadPhoto(String photoPath, final int requestWidth, final int requestHeight) {
        if (PatchProxy.proxy(new Object[]{photoPath, new Integer(requestWidth), new Integer(requestHeight)}, this, patchRedirect, false, 8031,
                new Class[]{String.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Builds a three-stage chain over the single path: the first function returns whether the
        // path is non-empty, the second decodes it, and the third returns whether the decoded
        // bitmap is non-null.
        Observable<Bitmap> observable = Observable.just(photoPath).filter(new Func1() {
            public static ChangeQuickRedirect patchRedirect;

            public Boolean isNotEmpty(String path) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, patchRedirect, false, 8043,
                        new Class[]{String.class}, Boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                return TextUtils.isEmpty(path) ? Boolean.valueOf(false) : Boolean.valueOf(true);
            }

            @Override
            public Object call(Object value) {
                return isNotEmpty((String) value);
            }
        }).map(new Func1() {
            public static ChangeQuickRedirect patchRedirect;

            public Bitmap loadBitmap(String path) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, patchRedirect, false, 8042,
                        new Class[]{String.class}, Bitmap.class);
                if (result.isSupported) {
                    return (Bitmap) result.result;
                }
                // Decodes at a size derived from the requested width and height, then reads the
                // rotation stored for the file so the bitmap can be turned upright.
                Bitmap bitmap = BitmapUtil.decodeSampledBitmap(path, requestWidth, requestHeight);
                int degree = BitmapUtil.readPictureDegree(path);
                if (degree == 0) {
                    return bitmap;
                } else {
                    // With a degree of 90, for example, a rotated copy is made. If rotation yields
                    // null the unrotated bitmap is kept; otherwise the original is recycled, so
                    // only the returned bitmap stays in memory.
                    Bitmap rotateBitmap = BitmapUtil.rotateBitmap(bitmap, degree);
                    if (rotateBitmap == null) {
                        return bitmap;
                    } else {
                        if (bitmap != null) {
                            bitmap.recycle();
                        }

                        return rotateBitmap;
                    }
                }
            }

            @Override
            public Object call(Object value) {
                return this.loadBitmap((String) value);
            }
        }).filter(new Func1() {
            public static ChangeQuickRedirect patchRedirect;

            public Boolean isValidBitmap(Bitmap bitmap) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, patchRedirect, false, 8041,
                        new Class[]{Bitmap.class}, Boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                return bitmap == null ? Boolean.valueOf(false) : Boolean.valueOf(true);
            }

            @Override
            public Object call(Object value) {
                return isValidBitmap((Bitmap) value);
            }
        });
        // The io scheduler and then the Android main-thread scheduler are applied to the chain
        // before the subscriber is attached, and the resulting subscription is registered through
        // addSubscription.
        addSubscription(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8037, new Class[0], void.class).isSupported) {
                    return;
                }
                super.onStart();
                // Loading is shown before any decoded result arrives and is hidden in onCompleted.
                StatePhotoOperaSelect.this.showLoading();
            }

            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8038, new Class[0], void.class).isSupported) {
                    return;
                }
                StatePhotoOperaSelect.this.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 8039, new Class[]{Throwable.class}, void.class).isSupported) {
                    return;
                }
                super.onError(e);
                StatePhotoOperaSelect.this.hideLoading();
            }

            @Override
            public void onNext(Object value) {
                this.showBitmap((Bitmap) value);
            }

            public void showBitmap(Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this, patchRedirect, false, 8040, new Class[]{Bitmap.class}, void.class).isSupported) {
                    return;
                }
                // Each emitted bitmap is handed back to the enclosing state, which forwards it to
                // the screen.
                StatePhotoOperaSelect.this.notifyBitmapLoaded(bitmap);
            }
        }), true);
    }

    private void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8032, new Class[0], void.class).isSupported) {
            return;
        }
        // Every screen command here is guarded by isActive, so results that arrive while the state
        // is not active are dropped.
        if (isAttached()) {
            Cargo cargo = Cargo.create();
            // Key 26 holds the loading message text.
            cargo.put(26, "图片加载中...");
            receiver.receiveCommand(1700, cargo, (IContainer) null);
            // The cargo is cleared once receiveCommand returns.
            cargo.clear();
        }

    }

    private void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8033, new Class[0], void.class).isSupported) {
            return;
        }
        if (isAttached()) {
            // Command 1701 takes no arguments and pairs with the 1700 sent by showLoading.
            receiver.receiveCommand(1701, (IContainer) null, (IContainer) null);
        }

    }

    private void notifyBitmapLoaded(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, patchRedirect, false, 8034, new Class[]{Bitmap.class}, void.class).isSupported) {
            return;
        }
        if (isAttached()) {
            Cargo cargo = Cargo.create();
            // Key 44 carries the decoded bitmap to the screen with command 1800.
            cargo.put(44, bitmap);
            receiver.receiveCommand(1800, cargo, (IContainer) null);
            cargo.clear();
        }

    }

    private void openPhotoEdit() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8035, new Class[0], void.class).isSupported) {
            return;
        }
        if (isAttached()) {
            Cargo cargo = Cargo.create();
            // The source Uri is built from photoPath, which must already be set, because new
            // File(null) throws NullPointerException.
            cargo.put(38, Uri.fromFile(new File(this.photoPath)));
            // Key 39 receives a fresh Uri from FileUtil.newCameraImageUri, passed to
            // StatePhotoEdit along with the source.
            cargo.put(39, FileUtil.newCameraImageUri());
            ((StateManager) manager).switchTo(StatePhotoEdit.getInstance(), cargo, (IContainer) null);
            cargo.clear();
        }

    }

    private void openPreview() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8036, new Class[0], void.class).isSupported) {
            return;
        }
        if (isAttached()) {
            // What the preview does depends on the previous state. A camera state whose isRnScreen
            // is true goes back to the StateRN it was opened for, with the path under key 43. A
            // camera state without it does nothing, and any other previous state simply goes back.
            if (this.isCameraState()) {
                if (((StateCamera) previousState).isRnScreen()) {
                    Cargo args = Cargo.create();
                    args.put(43, this.photoPath);
                    ((StateManager) manager).popTo(StateRN.class, args, (IContainer) null);
                    args.clear();
                }
            } else {
                exit();
            }
        }

    }
}
