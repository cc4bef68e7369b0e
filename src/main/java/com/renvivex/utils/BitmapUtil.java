/*
 * Static helpers that load, reshape and draw Android bitmaps, with no state shared between calls
 * beyond the constants. compressBitmap decodes a file, scales it down and passes the result to
 * compressAndSaveFile, which writes a JPEG at quality 100 to the given path. getBitmapDegree reads
 * the EXIF orientation, and its result can be passed to rotateBitmap. getDisplayRect and
 * getRotateRatio do the aspect-fit arithmetic for placing an image in a container. The remaining
 * methods blur a bitmap, draw a View into a bitmap, or draw a text label onto a copy of a
 * drawable's bitmap.
 */
package com.renvivex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.View;

import com.renvivex.log.loglib.FLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片及 bitmap 操作相关的 utils
 *
 */
public class BitmapUtil {
    /**
     * blurBitmap shrinks its input by this factor before blurring, so a 400x300 input is blurred
     * and returned as 200x150, a quarter of the pixels.
     */
    private static final float BITMAP_SCALE = 0.5F;
    private static final String TAG = "BitmapUtil";

    /**
     * 按比例缩小本地图片，并以 JPEG 格式覆盖保存到原路径.
     */
    public static boolean compressBitmap(String bitmapPath, float rate) {
        if (TextUtils.isEmpty(bitmapPath)) {
            FLog.e("Bitmap path null!");
            return false;
        }
        File file = new File(bitmapPath);
        if (!file.exists()) {
            FLog.e("Bitmap file not exists!");
            return false;
        }
        // The rate is capped at 1, so the method never enlarges: a rate of 2 re-encodes the image
        // at its original size. There is no lower bound, and a rate at or below 0 gives
        // non-positive sizes, which createScaledBitmap rejects with an exception.
        if (rate > 1) {
            rate = 1;
        }
        // The file must decode to a bitmap, because the next line reads its width without a null
        // check.
        Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath);
        // Each side is multiplied by the rate and truncated by the cast, so 1000x800 at 0.33
        // becomes 330x264. The true flag asks for filtered scaling.
        Bitmap smallBitmap = Bitmap.createScaledBitmap(bitmap, (int) (rate * bitmap.getWidth()),
                (int) (rate * bitmap.getHeight()), true);

        // 先保存到临时文件，成功后删除原文件再替换
        File tmpFile = new File(bitmapPath + ".tmp");
        // The original file is replaced only after compressAndSaveFile succeeded, so true means the
        // scaled image was written and moved to the original path.
        if (!compressAndSaveFile(smallBitmap, tmpFile.getPath())) {
            tmpFile.delete();
            return false;
        }
        file.delete();
        return tmpFile.renameTo(file);
    }

    /**
     * Returns false for a null bitmap or path, or when the file cannot be opened or written. The
     * parent directory must already exist, because FileOutputStream does not create it. The result
     * of compress itself is not checked.
     */
    public static boolean compressAndSaveFile(Bitmap bitmap, String destFile) {
        if (bitmap == null || destFile == null) {
            return false;
        }
        File file = new File(destFile);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            return true;
        } catch (FileNotFoundException e) {
            FLog.e(TAG, "compressAndSaveFile error", e);
        } catch (IOException e) {
            FLog.e(TAG, "compressAndSaveFile error", e);
        } finally {
            // On the exception paths the close in the try block was skipped, so this block
            // releases the stream.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                FLog.e(TAG, "compressAndSaveFile close io error", e);
            }
        }
        return false;
    }

    /**
     * 获取一个图片的角度
     *
     * @param pathName 图片路径
     * @return 图片的旋转角度
     */
    public static int getBitmapDegree(String pathName) {
        // Any other orientation value, including flips, transposes or a missing tag, leaves 0. An
        // IOException while reading the file also yields 0.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(pathName);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
            FLog.e(e);
        }
        return degree;
    }

    /**
     * 将bitmap旋转指定的角度
     *
     * @param bitmap 需要处理的bitmap
     * @param degree 需要旋转的角度
     * @return 处理过的bitmap
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // A zero angle or a null bitmap returns the very same object, with no copy and no recycle.
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap result = null;
        try {
            // For 90 or 270 degrees the result has swapped dimensions, so a 400x300 input comes
            // back as 300x400. The true flag filters the resampled pixels.
            result = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        } catch (OutOfMemoryError e) { // NOSONAR
            FLog.e(e);
        } catch (RuntimeException e) {
            FLog.e(e);
        }
        // The input is recycled only when a new bitmap was produced, so a caller must switch to
        // the returned object and stop using the one it passed. If an OutOfMemoryError or
        // RuntimeException occurred, the original unrotated bitmap is returned.
        if (result != null) {
            bitmap.recycle();
            bitmap = result;
        }
        return bitmap;
    }

    /**
     * 使图片模糊
     *
     * @param context 应用上下文
     * @param bitmap  待处理图片
     * @param radius  模糊度(0~25)
     * @return 模糊处理后的图片
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        if (null == bitmap) {
            return null;
        }
        // This scale step uses no filtering. blurredBitmap starts as a copy of the scaled image
        // and serves only as the output buffer for the blur.
        Bitmap outBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * BITMAP_SCALE),
                Math.round(bitmap.getHeight() * BITMAP_SCALE), false);
        Bitmap blurredBitmap = Bitmap.createBitmap(outBitmap);
        //Create renderScript
        RenderScript renderScript = RenderScript.create(context);
        // U8_4 describes four 8-bit channels per pixel, which matches the ARGB_8888 layout that
        // the allocations wrap.
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript,
                Element.U8_4(renderScript));
        //Create allocation from Bitmap
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, outBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, blurredBitmap);
        //Set blur radius
        scriptIntrinsicBlur.setRadius(radius);
        // setRadius accepts only values above 0 and up to 25 and throws for others. This matches
        // the 0~25 range given in the doc comment.
        scriptIntrinsicBlur.setInput(tmpIn);
        // forEach runs the blur from tmpIn into tmpOut. copyTo then moves the pixels back into
        // blurredBitmap, which is returned at half the input size.
        scriptIntrinsicBlur.forEach(tmpOut);
        tmpOut.copyTo(blurredBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        scriptIntrinsicBlur.destroy();
        renderScript.destroy();
        return blurredBitmap;
    }

    /**
     * 根据图片的宽高及容器的宽高，获取图片填充到容器内的区域,该函数暂未考虑拉伸后图片超出容器外的情况
     *
     * @param width       图片宽度
     * @param height      图片高度
     * @param layoutWidth 容器宽度
     * @param layoutHeight 容器高度
     * @return 图片填充到在容器内的区域
     */
    public static Rect getDisplayRect(int width, int height, float layoutWidth, float layoutHeight) {
        Rect result = new Rect();
        float widthScale = layoutWidth / (float) width;
        float heightScale = layoutHeight / (float) height;
        // The smaller scale is used so that the whole image fits. For a 200x100 image in a 400x400
        // container, the scales are 2 and 4, so scale is 2. The image becomes 400x200, left is 0
        // and top is 100.
        float scale = widthScale < heightScale ? widthScale : heightScale;
        result.left = (int) ((layoutWidth - width * scale) / 2);
        result.top = (int) ((layoutHeight - height * scale) / 2);
        // Right and bottom mirror left and top, which centres the rectangle. In the example above
        // this gives right 400 and bottom 300.
        result.right = (int) (layoutWidth - result.left);
        result.bottom = (int) (layoutHeight - result.top);
        return result;
    }

    /**
     * 根据bitmap旋转的角度及容器的宽高，获取图片旋转后需要放大（缩小）的倍数
     *
     * @param bitmap      图片
     * @param layoutWidth 容器宽度
     * @param layoutHeight 容器高度
     * @return 图片旋转后需要放大（缩小）的倍数
     */
    public static float getRotateRatio(Bitmap bitmap, float layoutWidth, float layoutHeight) {
        float beforeWidthRatio = layoutWidth / (float) bitmap.getWidth();
        float beforeHeightRatio = layoutHeight / (float) bitmap.getHeight();
        // Fit scale before rotation. The after ratios swap the bitmap's width and height to model
        // a 90 degree turn.
        float beforeRotateRatio = beforeWidthRatio < beforeHeightRatio ? beforeWidthRatio : beforeHeightRatio;
        float afterWidthRatio = layoutWidth / (float) (bitmap.getHeight());
        float afterHeightRatio = layoutHeight / (float) bitmap.getWidth();
        float afterRotateRatio = afterWidthRatio < afterHeightRatio ? afterWidthRatio : afterHeightRatio;
        // For a 400x200 bitmap in an 800x400 container, the fit before rotation is min(2, 2) = 2.
        // After rotation it is min(800/200, 400/400) = 1, so the returned ratio is 0.5.
        return afterRotateRatio / beforeRotateRatio;
    }

    /**
     * 获得view所在的bitmap
     *
     * @param view 目标View
     * @param config bitmap config
     * @return view所在的bitmap
     */
    public static Bitmap getViewBitmap(View view, Bitmap.Config config) {
        // The bitmap takes the view's current laid-out size. A view with zero width or height
        // makes createBitmap throw, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), config);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        canvas.save();
        return bitmap;
    }

    /**
     * 合并bitmap和文字
     *
     * @param text 水印文字
     * @param drawable 原图片
     * @param textSize 水印文字大小
     * @param offsetY 微调，根据具体情况
     * @return 合并后的bitmap
     */
    public static Bitmap getMergeViewBitmap(String text, Drawable drawable, int textSize, int offsetY) {
        // The drawable must be a BitmapDrawable, otherwise the cast throws ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // A mutable ARGB_8888 copy is drawn on, so the drawable's own bitmap is left unchanged.
        Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(textSize);
        paint.setFakeBoldText(true);
        float textLength = paint.measureText(text);
        paint.setColor(Color.parseColor("#464646"));
        // The x position centres the measured text: for a 200 px wide bitmap and 80 px of text, x
        // is 60. The y value is the text baseline, placed at the vertical middle plus offsetY, so
        // the glyphs sit above the middle unless offsetY moves them down. The text color is fixed
        // by the parsed string.
        canvas.drawText(text, (newBitmap.getWidth() - textLength) / 2, newBitmap.getHeight() / 2.0F + offsetY, paint);
        canvas.save();
        return newBitmap;
    }
}
