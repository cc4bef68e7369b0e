/*
 * Extends the engine's GLES20 video view with one-shot frame capture. requestShot stores a
 * listener, raises shotPending and asks for a render. The next onDrawFrame draws normally, then
 * clears the flag and reads the view's pixels. captureFrame converts the GL readout into Bitmap
 * pixel layout and builds the bitmap on a new thread, which then calls the listener.
 */
package com.zy.zxx.agorartc.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.agora.rtc.video.ViEAndroidGLES20;

import java.nio.Buffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class MyViEAndroidGLES20 extends ViEAndroidGLES20 {
    public static ChangeQuickRedirect patchRedirect;
    private boolean shotPending = false;
    private ViewShotListener shotListener;

    public MyViEAndroidGLES20(Context context) {
        super(context);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (PatchProxy.proxy(new Object[]{gl}, this, patchRedirect, false, 2937, new Class[]{GL10.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDrawFrame(gl);
        // The flag is cleared before capturing, so each request yields at most one capture.
        // Requests made before the next frame share that capture, and only the latest listener is
        // kept.
        if (this.shotPending) {
            this.shotPending = false;
            this.captureFrame(this.getWidth(), this.getHeight());
        }
    }

    public void requestShot(ViewShotListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 2938, new Class[]{ViewShotListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.shotListener = listener;
        this.shotPending = true;
        this.requestRender();
    }

    private void captureFrame(int width, int height) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(width), Integer.valueOf(height)}, this, patchRedirect, false, 2939, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.shotListener != null) {
            // An empty view gets a null bitmap at once, on the render thread. Real captures reach
            // the listener from a new background thread instead.
            if (width <= 0 || height <= 0) {
                this.shotListener.onShotSuccess(null);
                return;
            }
            final int[] mCaptureBuffer = new int[width * height];
            final int[] mCaptureBitmap = new int[width * height];
            final IntBuffer buffer = IntBuffer.wrap(mCaptureBuffer);
            ((Buffer) buffer).position(0);
            // 6408 and 5121 are GL_RGBA and GL_UNSIGNED_BYTE, so each int holds one pixel's four
            // bytes.
            GLES20.glReadPixels(0, 0, width, height, 6408, 5121, buffer);

            int offset1;

            // swap red and blue and flip the rows vertically
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    int texturePixel = mCaptureBuffer[i * width + j];
                    // Example: 0xFF332211 gives blue 0x33 and red 0x110000, so the pixel becomes
                    // 0xFF112233. Row i lands at row height-i-1, so with height 4, row 0 becomes
                    // row 3.
                    int blue = texturePixel >> 16 & 255;
                    int red = texturePixel << 16 & 16711680;
                    texturePixel = texturePixel & 0xff00ff00 | red | blue;
                    offset1 = (height - i - 1) * width + j;
                    mCaptureBitmap[offset1] = texturePixel;
                }
            }

            final ViewShotListener capturedListener = this.shotListener;
            new Thread(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2940, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Bitmap originBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    originBitmap.copyPixelsFromBuffer(buffer);

                    Bitmap targetBitmap = Bitmap.createBitmap(mCaptureBitmap, width, height, Bitmap.Config.ARGB_8888);

                    capturedListener.onShotSuccess(targetBitmap);
                }
            }).start();
        }
    }
}
