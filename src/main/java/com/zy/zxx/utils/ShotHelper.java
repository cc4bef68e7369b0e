/*
 * Takes one screenshot through MediaProjection and writes it as a PNG. The constructor turns the
 * screen-capture permission result into a MediaProjection and sizes an ImageReader to the real
 * screen. startCapture, or captureToPath after it sets the target file, mirrors the screen onto
 * the reader's surface through a virtual display and hands the newest frame to SaveTask.saveImage
 * 800 ms later. saveImage converts the frame, writes the file, releases the display and
 * projection, and reports the path or the failure to the OnShotListener; below API 21 nothing is
 * captured and the listener is not called.
 */
package com.zy.zxx.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;

public class ShotHelper {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Static, so every ShotHelper shares it; startCapture sets it to true.
     */
    public static boolean shooting;
    /**
     * Held softly so the helper does not keep the context alive; getContext returns null once the
     * reference has been cleared.
     */
    private final SoftReference<Context> contextRef;
    private ImageReader imageReader;
    private OnShotListener listener;
    private MediaProjection mediaProjection;
    private int screenHeight;
    /**
     * Stays empty until captureToPath supplies a path or getSavePath generates one; once it is
     * non-empty, every later write reuses it.
     */
    private String savePath;
    private int screenWidth;
    private VirtualDisplay virtualDisplay;

    public interface OnShotListener {
        void onShotFailed();

        void onShotSaved(String str);
    }

    /**
     * Inner class, so it reads the outer helper's path, listener, display and projection.
     * startCapture calls saveImage directly on the handler's thread rather than executing the
     * task.
     */
    public class SaveTask extends AsyncTask<Image, Void, Bitmap> {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        @TargetApi(19)
        public Bitmap doInBackground(Image... params) {
            return saveImage(params);
        }

        @Override
        @TargetApi(19)
        public void onPostExecute(Bitmap bitmap) {
            onBitmapSaved(bitmap);
        }

        @TargetApi(19)
        public Bitmap saveImage(Image... params) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 10517, new Class[]{Image[].class}, Bitmap.class);
            if (patchProxyResult.isSupported) {
                return (Bitmap) patchProxyResult.result;
            }
            // If no frame has arrived by the time of the read, acquireLatestImage yields null; the
            // method then reports onShotFailed, releases the display, projection and reader, and
            // returns.
            if (params == null || params.length < 1 || params[0] == null) {
                if (ShotHelper.this.listener != null) {
                    ShotHelper.this.listener.onShotFailed();
                }
                ShotHelper.this.release();
                if (ShotHelper.this.imageReader != null) {
                    ShotHelper.this.imageReader.close();
                }
                return null;
            }
            Image image = params[0];
            int width = image.getWidth();
            int height = image.getHeight();
            Image.Plane[] planes = image.getPlanes();
            ByteBuffer buffer = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            // Rows may be padded, so the bitmap is made wide enough for the padding and cropped afterwards
            Bitmap bitmap = Bitmap.createBitmap(width + ((planes[0].getRowStride() - (pixelStride * width)) / pixelStride), height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            // For example, width 1080, pixelStride 4 and rowStride 4352 give (4352 - 4320) / 4 = 8
            // padding pixels, so the buffer fills a 1088-wide bitmap and this crop keeps the left
            // 1080 columns.
            Bitmap source = Bitmap.createBitmap(bitmap, 0, 0, width, height);
            // The image is closed once its pixels are copied, which frees the reader's only image
            // slot, and the reader is then closed as no further frame is read.
            image.close();
            if (ShotHelper.this.imageReader != null) {
                ShotHelper.this.imageReader.close();
            }
            if (source != null) {
                try {
                    File file = new File(ShotHelper.this.getSavePath());
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    source.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    fos.flush();
                    fos.close();
                } catch (FileNotFoundException e) {
                    // A failed write reports onShotFailed and releases the display and projection
                    // before returning.
                    e.printStackTrace();
                    if (ShotHelper.this.listener != null) {
                        ShotHelper.this.listener.onShotFailed();
                    }
                    ShotHelper.this.release();
                    return null;
                } catch (IOException e2) {
                    e2.printStackTrace();
                    if (ShotHelper.this.listener != null) {
                        ShotHelper.this.listener.onShotFailed();
                    }
                    ShotHelper.this.release();
                    return null;
                }
            }
            if (source != null && !source.isRecycled()) {
                source.recycle();
            }
            // On success the display and projection are released here, and only then does the
            // listener get onShotSaved with the path just written.
            if (ShotHelper.this.virtualDisplay != null) {
                ShotHelper.this.virtualDisplay.release();
            }
            if (ShotHelper.this.mediaProjection != null && Build.VERSION.SDK_INT >= 21) {
                ShotHelper.this.mediaProjection.stop();
            }
            if (ShotHelper.this.listener != null) {
                ShotHelper.this.listener.onShotSaved(ShotHelper.this.getSavePath());
            }
            return null;
        }

        @TargetApi(19)
        public void onBitmapSaved(Bitmap bitmap) {
            // This only forwards to AsyncTask's own onPostExecute; saveImage always returns null,
            // so no bitmap reaches it.
            if (!PatchProxy.proxy(new Object[]{bitmap}, this, patchRedirect, false, 10518, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                super.onPostExecute(bitmap);
            }
        }
    }

    /**
     * resultCode and data are the screen-capture permission result, which is turned into the
     * MediaProjection here, so build the helper only after that request succeeds.
     */
    public ShotHelper(Context context, int resultCode, Intent data) {
        this.savePath = "";
        this.contextRef = new SoftReference<>(context);
        if (Build.VERSION.SDK_INT >= 21) {
            this.mediaProjection = getProjectionManager().getMediaProjection(resultCode, data);
            // getRealMetrics includes the system bar areas, so the reader and the virtual display
            // cover the full physical screen.
            Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
            DisplayMetrics metric = new DisplayMetrics();
            display.getRealMetrics(metric);
            this.screenWidth = metric.widthPixels;
            this.screenHeight = metric.heightPixels;
            // The last argument lets the reader hold a single image, so each read must close its
            // image before the next one can be acquired.
            this.imageReader = ImageReader.newInstance(this.screenWidth, this.screenHeight, 1, 1);
        }
    }

    private String getSavePath() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10509, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (TextUtils.isEmpty(this.savePath)) {
            // The default file goes in the app's external files directory under screenshot. It is
            // named by SystemClock.currentThreadTimeMillis, which is the calling thread's CPU time
            // in ms, not a wall-clock time.
            this.savePath = getContext().getExternalFilesDir("screenshot").getAbsoluteFile() + "/" + SystemClock.currentThreadTimeMillis() + ".png";
        }
        return this.savePath;
    }

    @TargetApi(21)
    private void createVirtualDisplay() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10510, new Class[0], Void.TYPE).isSupported) {
            // The virtual display renders the screen at full size and system density into the
            // ImageReader's surface, and frames arrive only after this call.
            this.virtualDisplay = this.mediaProjection.createVirtualDisplay("screen-mirror", this.screenWidth, this.screenHeight, Resources.getSystem().getDisplayMetrics().densityDpi, 16, this.imageReader.getSurface(), null, null);
        }
    }

    public void captureToPath(String path, OnShotListener listener2) {
        if (!PatchProxy.proxy(new Object[]{path, listener2}, this, patchRedirect, false, 10511, new Class[]{String.class, OnShotListener.class}, Void.TYPE).isSupported) {
            // Setting savePath first makes getSavePath return this path instead of generating one.
            this.savePath = path;
            startCapture(listener2);
        }
    }

    @TargetApi(19)
    public void startCapture(OnShotListener listener2) {
        if (!PatchProxy.proxy(new Object[]{listener2}, this, patchRedirect, false, 10512, new Class[]{OnShotListener.class}, Void.TYPE).isSupported) {
            shooting = true;
            this.listener = listener2;
            if (Build.VERSION.SDK_INT >= 21) {
                createVirtualDisplay();
                // new Handler() binds to the calling thread's Looper, so startCapture must run on
                // a thread that has one. The 800 ms delay gives the virtual display time to
                // produce a frame, and saveImage then runs on that same thread.
                new Handler().postDelayed(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10516, new Class[0], Void.TYPE).isSupported) {
                            new SaveTask().saveImage(ShotHelper.this.imageReader.acquireLatestImage());
                        }
                    }
                }, 800);
            }
        }
    }

    /**
     * Releases the virtual display and stops the projection when they exist; saveImage calls this
     * when the file write fails.
     */
    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10513, new Class[0], Void.TYPE).isSupported) {
            if (this.virtualDisplay != null && Build.VERSION.SDK_INT >= 19) {
                this.virtualDisplay.release();
            }
            if (this.mediaProjection != null && Build.VERSION.SDK_INT >= 21) {
                this.mediaProjection.stop();
            }
        }
    }

    @TargetApi(21)
    private MediaProjectionManager getProjectionManager() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10514, new Class[0], MediaProjectionManager.class);
        if (patchProxyResult.isSupported) {
            return (MediaProjectionManager) patchProxyResult.result;
        }
        // Relies on the context still being reachable through contextRef.
        return (MediaProjectionManager) getContext().getSystemService("media_projection");
    }

    private Context getContext() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10515, new Class[0], Context.class);
        if (patchProxyResult.isSupported) {
            return (Context) patchProxyResult.result;
        }
        return this.contextRef.get();
    }
}
