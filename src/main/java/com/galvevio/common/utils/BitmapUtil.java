/*
 * Loads images from file paths with a memory-conscious decode, reads their EXIF orientation and
 * rotates them. decodeSampledBitmap reads only the bounds to pick a sample size, then hands off to
 * decodeBitmap, which retries after out-of-memory errors; readPictureDegree's result is the input
 * rotateBitmap expects.
 */
package com.galvevio.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class BitmapUtil {
    public static Bitmap decodeSampledBitmap(String pathName,int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        // Calculate inSampleSize
        int nw = options.outHeight;
        int nh = options.outWidth;
        // Stays 1 when the image already fits; otherwise it is the smaller of the two ratios,
        // truncated. Example: a 4000x3000 image with a 1000x1000 request gives ratios 3.0 and 4.0,
        // so inSampleSize is 3.
        options.inSampleSize =(nw <= reqHeight && nh <= reqWidth) ? 1:
                Math.max(1, (int)Math.min(nw / (float)reqHeight, nh / (float)reqWidth));
        options.inJustDecodeBounds = false;
        return decodeBitmap(pathName, options);
    }

    public static Bitmap decodeBitmap(String pathName, BitmapFactory.Options options) {
        boolean isFailed = false;
        Bitmap bitmap = null;
        // RGB_565 uses two bytes per pixel with no alpha channel, half of ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            bitmap = BitmapFactory.decodeFile(pathName, options);
        } catch (OutOfMemoryError e) {
            isFailed = true;
            e.printStackTrace();
        }
        // Each failed attempt raises inSampleSize by one and decodes again, so the loop ends only
        // on a decode that does not throw OutOfMemoryError.
        while (isFailed) {
            try {
                options.inSampleSize += 1;
                bitmap = BitmapFactory.decodeFile(pathName, options);
                isFailed = false;
            } catch (OutOfMemoryError e) {
                isFailed = true;
                e.printStackTrace();
            }
        }
        return bitmap;
    }


    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // Orientations other than the three rotations, including flips, and an unreadable file
            // all yield 0.
            switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)){
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        Matrix m = new Matrix();
        m.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), m, true);
    }
}
