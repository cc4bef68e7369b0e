/*
 * Cuts a rectangle out of a saved screenshot and writes it as a JPEG into a folder. The rectangle
 * is clamped to the picture; the listener hears the new file, or that nothing could be cut.
 */
package com.zy.zxx.module.smallclass.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotUtil {

    public interface onCropAndSaveListener {
        void onCropped(String path, File file);

        void onCropFailed();
    }

    public static void cropAndSave(Context context, String path, String dir, int left, int top, int width,
                                   int height, onCropAndSaveListener listener) {
        Bitmap source = new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
        if (source == null) {
            listener.onCropFailed();
            return;
        }
        int x = Math.max(0, Math.min(left, source.getWidth() - 1));
        int y = Math.max(0, Math.min(top, source.getHeight() - 1));
        int w = Math.min(width, source.getWidth() - x);
        int h = Math.min(height, source.getHeight() - y);
        if (w <= 0 || h <= 0) {
            listener.onCropFailed();
            return;
        }
        Bitmap cropped = Bitmap.createBitmap(source, x, y, w, h);
        File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            listener.onCropFailed();
            return;
        }
        listener.onCropped(file.getAbsolutePath(), file);
    }
}
