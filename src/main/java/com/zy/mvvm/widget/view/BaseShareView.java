/*
 * Renders a subclass's layout off-screen at a fixed dp size and turns it into a bitmap, which is
 * either handed to a share dialog or written to storage as a JPEG. Callers inflate content with
 * setLayout, size it with measureAndLayout, and then call shareImage or saveImage; the capture
 * reads getWidth and getHeight, and Bitmap.createBitmap throws for a zero size, so the layout step
 * has to come first. Both flows show a loading dialog, wait on an io thread until ready is true,
 * capture the view there, and deliver the result to main-thread subscribers that dismiss the
 * dialog. Every method first calls PatchProxy.proxy and returns early when that reports
 * isSupported.
 */
package com.zy.mvvm.widget.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.model.Cargo;
import com.zy.mvvm.utils.DisplayUtil;
import com.zy.mvvm.widget.dialog.other.LoadingDialog;
import com.zy.zxx.manage.ShareManager;
import com.zy.zxx.module.main.dialog.ShareDialog;
import com.zy.zxx.service.storage.file.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 分享图片View的基类
 */
public abstract class BaseShareView extends FrameLayout {
    /**
     * Notified on the main thread when the user picks a channel in the share dialog, just before
     * the bitmap is passed to ShareManager.
     */
    public interface OnShareCallback{
        void onWechatShare();
        void onMomentShare();
        void onQqShare();
        void onQzoneShare();
    }

    /**
     * Passed to every PatchProxy.proxy call in this class; each anonymous class declares its own
     * field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Polled from the io thread by both emitters; it starts true, so capture happens at once
     * unless a subclass clears it and sets it back later.
     */
    protected volatile boolean ready = true;
    /**
     * Size in dp, turned into pixels by DisplayUtil.dpToPx in measureAndLayout.
     */
    protected int width;
    protected int height;

    public BaseShareView(Context context, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
    }

    public void setLayout(@LayoutRes int res) {
        if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 2884, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Inflates with this frame as root, so the layout's views become children of this view.
        LayoutInflater.from(getContext()).inflate(res, this);
    }

    public void measureAndLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2885, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // EXACTLY specs force the view to the configured dp size whatever its children ask for.
        measure(View.MeasureSpec.makeMeasureSpec(DisplayUtil.dpToPx(getContext(), width), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(DisplayUtil.dpToPx(getContext(), height), View.MeasureSpec.EXACTLY));
        // Placing the view at the origin makes getWidth and getHeight equal the measured size,
        // which captureBitmap uses; a view never attached to a window has no size until this runs.
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void shareImage(@Nullable OnShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 2886, new Class[]{OnShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new dialog is made per call; the subscriber below captures it and dismisses it on each
        // of its exits.
        LoadingDialog loadingDialog = new LoadingDialog(getContext(), "正在生成分享图片");
        loadingDialog.show();
        // The emitter runs on Schedulers.io(), and the subscriber callbacks run on the Android
        // main thread, so the dialogs and toasts are touched only there.
        Observable.create(new Observable.OnSubscribe() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Object obj) {
                emitBitmap((Subscriber) obj);
            }

            public void emitBitmap(Subscriber<? super Bitmap> subscriber) {
                if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 2896, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
                    return;
                }
                long start = System.currentTimeMillis();
                // Spins on ready; once more than 10000 ms have passed it reports a
                // TimeoutException to the subscriber and returns without capturing.
                while (!BaseShareView.this.ready) {
                    if (System.currentTimeMillis() - start > 10000) {
                        subscriber.onError(new TimeoutException());
                        return;
                    }
                }
                // The view is drawn into the bitmap on the io thread, after the wait.
                subscriber.onNext(BaseShareView.this.captureBitmap());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2889, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The emitter never calls onCompleted, so the dialog is closed in onError and
                // showShareDialog instead.
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable th) {
                if (PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 2890, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadingDialog.dismiss();
                // Reached for the timeout and for any error the emitter reports.
                Toast.makeText(BaseShareView.this.getContext(), "生成分享图片失败", 0).show();
            }

            // Called from onNext with the captured bitmap; the loading dialog is closed first so
            // only the share dialog stays on screen.
            public void showShareDialog(final Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 2891, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadingDialog.dismiss();
                ShareDialog shareDialog = new ShareDialog(BaseShareView.this.getContext());
                shareDialog.setListener(new ShareDialog.Listener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onShareWechat() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2892, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The callback is optional; a null one is skipped and sharing still goes
                        // ahead.
                        if (callback != null) {
                            callback.onWechatShare();
                        }
                        ShareManager.getInstance().setContext(BaseShareView.this.getContext());
                        Cargo cargo = Cargo.create();
                        // WeChat and Moments send the image as IMAGE_FROM_BYTE, while QQ and QZone
                        // below use IMAGE_FROM_FILE; all four put the bitmap under the same key.
                        cargo.put(125, ShareManager.ShareContentType.IMAGE_FROM_BYTE);
                        cargo.put(126, bitmap);
                        ShareManager.getInstance().share(ShareManager.ShareChannel.WECHAT, BaseShareView.this.getContext(), cargo);
                        // The cargo is emptied as soon as share returns.
                        cargo.clear();
                    }

                    @Override
                    public void onShareMoment() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2893, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            callback.onMomentShare();
                        }
                        ShareManager.getInstance().setContext(BaseShareView.this.getContext());
                        Cargo cargo = Cargo.create();
                        cargo.put(125, ShareManager.ShareContentType.IMAGE_FROM_BYTE);
                        cargo.put(126, bitmap);
                        ShareManager.getInstance().share(ShareManager.ShareChannel.MOMENT, BaseShareView.this.getContext(), cargo);
                        cargo.clear();
                    }

                    @Override
                    public void onShareQQ() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2894, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            callback.onQqShare();
                        }
                        ShareManager.getInstance().setContext(BaseShareView.this.getContext());
                        Cargo cargo = Cargo.create();
                        // Unlike the WeChat paths, the QQ paths pass IMAGE_FROM_FILE.
                        cargo.put(125, ShareManager.ShareContentType.IMAGE_FROM_FILE);
                        cargo.put(126, bitmap);
                        ShareManager.getInstance().share(ShareManager.ShareChannel.QQ, BaseShareView.this.getContext(), cargo);
                        cargo.clear();
                    }

                    @Override
                    public void onShareQZone() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2895, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            callback.onQzoneShare();
                        }
                        ShareManager.getInstance().setContext(BaseShareView.this.getContext());
                        Cargo cargo = Cargo.create();
                        cargo.put(125, ShareManager.ShareContentType.IMAGE_FROM_FILE);
                        cargo.put(126, bitmap);
                        ShareManager.getInstance().share(ShareManager.ShareChannel.QZONE, BaseShareView.this.getContext(), cargo);
                        cargo.clear();
                    }
                });
                // The dialog is only built here, after a bitmap exists, so every listener shares
                // that one bitmap.
                shareDialog.show();
            }

            @Override
            public void onNext(Object obj) {
                // The emitter only sends Bitmap values, so the cast holds.
                showShareDialog((Bitmap) obj);
            }
        });
    }

    /**
     * Same wait-and-capture flow as shareImage, but it writes the bitmap to a file and emits the
     * file path instead of opening a dialog.
     */
    public void saveImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2887, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoadingDialog loadingDialog = new LoadingDialog(getContext(), "正在保存图片");
        loadingDialog.show();
        Observable.create(new Observable.OnSubscribe() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Object obj) {
                emitSavedPath((Subscriber) obj);
            }

            public void emitSavedPath(Subscriber<? super String> subscriber) {
                if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 2900, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
                    return;
                }
                long start = System.currentTimeMillis();
                while (!BaseShareView.this.ready) {
                    if (System.currentTimeMillis() - start > 10000) {
                        subscriber.onError(new TimeoutException());
                        return;
                    }
                }
                Bitmap viewBmp = BaseShareView.this.captureBitmap();
                // FileUtil.newShareImagePath supplies the path; it is used both for the file and
                // as the title passed to insertImage.
                String imagePath = FileUtil.newShareImagePath();
                File file = new File(imagePath);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    // JPEG at quality 100; JPEG stores no alpha channel, so transparency in the
                    // ARGB capture is not kept.
                    viewBmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    // The stream is closed before insertImage reads the file back.
                    fos.close();
                    // insertImage copies the file into the MediaStore images table, using
                    // imagePath as the title and null as the description.
                    MediaStore.Images.Media.insertImage(BaseShareView.this.getContext().getContentResolver(),
                            file.getAbsolutePath(), imagePath, null);
                    // 通知图库更新
                    Uri uri = Uri.fromFile(file);
                    // The scanner broadcast asks the media scanner to index the file itself as
                    // well.
                    BaseShareView.this.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    subscriber.onNext(imagePath);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Only IOException is caught here; it is passed on so the subscriber shows the
                    // failure toast.
                    subscriber.onError(e);
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2897, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable th) {
                if (PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 2898, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadingDialog.dismiss();
                Toast.makeText(BaseShareView.this.getContext(), "图片保存失败，请重试", 0).show();
            }

            public void showSaveSuccess(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 2899, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadingDialog.dismiss();
                // On success the toast shows the full path that was emitted.
                Toast.makeText(BaseShareView.this.getContext(), "图片保存成功，保存地址为：" + str, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNext(Object obj) {
                // The emitter only sends String paths, so the cast holds.
                showSaveSuccess((String) obj);
            }
        });
    }

    /**
     * Allocates an ARGB_8888 bitmap at the view's current size and draws the whole hierarchy into
     * it; at 4 bytes per pixel, a 750 by 1334 view needs 750 × 1334 × 4 = 4,002,000 bytes.
     */
    private Bitmap captureBitmap() {
        // This is the one method that returns a value; when the proxy reports isSupported, its
        // result is returned in place of a new capture.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2888, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap viewBmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(viewBmp));
        return viewBmp;
    }
}
