/*
 * Rotates a bitmap by a number of degrees and returns a new, filtered bitmap of the rotated image.
 */
package com.galvevio.common.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ImageUtils {
    public static ChangeQuickRedirect quickRedirect;

    public static Bitmap rotateBitmap(Bitmap origin, int alpha) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{origin,new Integer(alpha)},null,quickRedirect,true,2033,new Class[]{Bitmap.class,int.class}, Bitmap.class);
        if(patchProxyResult.isSupported){
            return (Bitmap) patchProxyResult.result;
        }

        // Normalises alpha into -359..359: -90 becomes 270, 450 becomes 90, and -450 becomes -90,
        // which setRotate still accepts.
        if (alpha < 0) {
            alpha += 360;
        }

        if (Math.abs(alpha) >= 360) {
            alpha %= 360;
        }

        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate((float)alpha);
        // The final true enables filtering; the returned bitmap is sized to the rotated bounds.
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }
}
