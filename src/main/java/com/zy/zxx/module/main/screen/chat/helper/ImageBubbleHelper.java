/*
 * Turns a bitmap into a chat-bubble shaped Drawable. A public builder creates an empty ARGB_8888
 * bitmap of the same size. One of four clip routines then draws the source through a bubble
 * outline, with or without a side tail, on the left or the right. The result is wrapped with a
 * nine-patch chunk built from the bitmap size. Each outline is drawn in a fixed 419 by 382 design
 * space and scaled to the bitmap, so the shape stretches with the image's aspect ratio. Every
 * method first asks the static patch redirect whether it handles the call.
 */
package com.zy.zxx.module.main.screen.chat.helper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ImageBubbleHelper {
    /**
     * Checked at the top of every method here. When PatchProxy reports the call as supported, the
     * method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    //region 带尾巴气泡
    public static Drawable createTailedBubble(Bitmap bitmap, Resources res, boolean isLeft) {
        // The boolean is passed boxed as a Byte: 1 for left, 0 for right.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, res, new Byte(isLeft ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 4804, new Class[]{Bitmap.class, Resources.class, boolean.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        try {
            int bw = bitmap.getWidth();
            int bh = bitmap.getHeight();
            // The new bitmap starts fully transparent, so pixels outside the clip stay see-through
            // and give the bubble its shape.
            Bitmap bg = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bg);
            // isLeft picks the outline whose tail sticks out on the left. The source is drawn only
            // inside that outline.
            if (isLeft) drawLeftTailClip(bitmap, c, bw, bh);
            else drawRightTailClip(bitmap, c, bw, bh);
            byte[] chunk = buildNinePatchChunk(bw, bh);
            // If the built chunk passes the platform check, the drawable stretches only around the
            // one-pixel centre divs. Otherwise a plain BitmapDrawable of the clipped image is
            // returned, which keeps the shape but scales the whole image. The padding comes from
            // parsing the same chunk back.
            return NinePatch.isNinePatchChunk(chunk)
                    ? new NinePatchDrawable(res, bg, chunk, NinePatchChunk.parse(chunk).padding, null)
                    : new BitmapDrawable(bg);
        } catch (Exception e) {
            // Any failure yields null instead of an exception, such as a null bitmap or a zero
            // width or height that createBitmap rejects, so callers must handle a null drawable.
            return null;
        }
    }

    /**
     * Draws bitmap into canvas through a rounded rectangle with a tail sticking out of the left
     * edge near the top. In design units the body spans x 17.1 to 417.1 and y 1 to 381, and its
     * corners are rounded with a radius of about 16.
     */
    private static void drawLeftTailClip(Bitmap bitmap, Canvas canvas, int w, int h) {
        if (PatchProxy.proxy(new Object[]{bitmap, canvas, new Integer(w), new Integer(h)}, null, patchRedirect, true, 4805, new Class[]{Bitmap.class, Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Path path = new Path();
        Path scaledPath = new Path();
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        // Resets to identity, so the scale below is the only transform.
        matrix.setValues(new float[]{1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f});
        // Maps the 419 by 382 design space onto the bitmap. For an 838 by 764 bitmap both factors
        // are 2, so the body's right edge at 417.1 lands at about 834.
        matrix.postScale(w / 419f, h / 382f);
        path.moveTo(17.102665f, 42.01504f);
        path.lineTo(17.102665f, 365.0052f);
        path.cubicTo(17.102665f, 373.8319f, 24.268261f, 381f, 33.10747f, 381f);
        path.lineTo(401.09787f, 381f);
        path.cubicTo(409.94742f, 381f, 417.10266f, 373.83887f, 417.10266f, 365.0052f);
        path.lineTo(417.10266f, 16.994814f);
        path.cubicTo(417.10266f, 8.168079f, 409.93707f, 1f, 401.09787f, 1f);
        path.lineTo(33.10747f, 1f);
        path.cubicTo(24.257921f, 1f, 17.102665f, 8.161122f, 17.102665f, 16.994814f);
        path.lineTo(17.102665f, 27.014606f);
        // The tail leaves the body at y 27, swings out toward the left edge and comes back to the
        // start point at y 42, closing the outline.
        path.cubicTo(14.771971f, 27.772263f, 8.112777f, 29.476517f, 2.3734064f, 26.511803f);
        path.cubicTo(-3.8829188f, 23.28005f, 13.031925f, 38.407284f, 17.102665f, 42.01504f);
        path.close();
        // Starts a new, empty contour after closing, which adds no area to the clip.
        path.moveTo(17.102665f, 42.01504f);
        scaledPath.addPath(path, matrix);
        scaledPath.setFillType(Path.FillType.EVEN_ODD);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // Opaque white has full alpha, so the bitmap is drawn without fading; the paint colour
        // does not tint it.
        paint.setColor(withAlpha(Color.WHITE, 1.0f));
        // Clipping must come before drawing. In the reverse order the full rectangle would be
        // painted.
        canvas.clipPath(scaledPath);
        // Source and destination are the same full-size rectangle, so pixels are copied one to one
        // with no scaling.
        canvas.drawBitmap(bitmap, new Rect(0, 0, w, h), new Rect(0, 0, w, h), paint);
    }

    /**
     * Mirror of the left-tail routine. The body spans x 1.1 to 401.1, and the tail leaves the
     * right edge between y 26.75 and 42.7, curving out toward x 416.6.
     */
    private static void drawRightTailClip(Bitmap bitmap, Canvas canvas, int w, int h) {
        if (PatchProxy.proxy(new Object[]{bitmap, canvas, new Integer(w), new Integer(h)}, null, patchRedirect, true, 4806, new Class[]{Bitmap.class, Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Path path = new Path();
        Path scaledPath = new Path();
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        matrix.setValues(new float[]{1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f});
        matrix.postScale(w / 419f, h / 382f);
        path.moveTo(401.10266f, 26.750294f);
        path.lineTo(401.10266f, 16.994814f);
        path.cubicTo(401.10266f, 8.168079f, 393.93707f, 1f, 385.09787f, 1f);
        path.lineTo(17.107471f, 1f);
        path.cubicTo(8.257922f, 1f, 1.1026652f, 8.161122f, 1.1026652f, 16.994814f);
        path.lineTo(1.1026652f, 365.0052f);
        path.cubicTo(1.1026652f, 373.8319f, 8.268261f, 381f, 17.107471f, 381f);
        path.lineTo(385.09787f, 381f);
        path.cubicTo(393.94742f, 381f, 401.10266f, 373.83887f, 401.10266f, 365.0052f);
        // From here two curves draw the tail and return to the start point at y 26.75.
        path.lineTo(401.10266f, 42.682594f);
        path.cubicTo(402.743f, 41.237625f, 423.39886f, 22.99317f, 416.58716f, 26.511803f);
        path.cubicTo(409.9515f, 29.939497f, 402.08633f, 27.126114f, 401.10266f, 26.750294f);
        path.close();
        path.moveTo(401.10266f, 26.750294f);
        scaledPath.addPath(path, matrix);
        scaledPath.setFillType(Path.FillType.EVEN_ODD);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(withAlpha(Color.WHITE, 1.0f));
        canvas.clipPath(scaledPath);
        canvas.drawBitmap(bitmap, new Rect(0, 0, w, h), new Rect(0, 0, w, h), paint);
    }

    /**
     * Scales the colour's own alpha by the factor and keeps its RGB bits. Example: 0x80FF0000 with
     * 0.5 gives alpha 128 × 0.5 = 64, so the result is 0x40FF0000; white with 1.0 stays
     * 0xFFFFFFFF.
     */
    private static int withAlpha(int color, float alpha) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color), new Float(alpha)}, null, patchRedirect, true, 4807, new Class[]{Integer.TYPE, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The cast truncates toward zero. A factor above 1 can push a past 255, and its bits above
        // the low eight are then shifted out of the int.
        int a = (int) (Color.alpha(color) * alpha);
        return (color & 0xFFFFFF) | (a << 24);
    }

    /**
     * Builds a serialized nine-patch chunk in native byte order that stretches only the middle row
     * and column of a w by h image, so corners and tail keep their size as the drawable grows. For
     * w 300 and h 200 the x divs are 150 to 151 and the y divs are 100 to 101.
     */
    private static byte[] buildNinePatchChunk(int w, int h) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h)}, null, patchRedirect, true, 4808, new Class[]{Integer.TYPE, Integer.TYPE}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        int[] xDivs = new int[]{w / 2, w / 2 + 1};
        int[] yDivs = new int[]{h / 2, h / 2 + 1};
        // Nine colour slots, one per cell of the three by three grid the two div pairs create.
        int[] colors = new int[9];
        // 4 header bytes, 7 ints (offsets and padding), then divs and colors
        ByteBuffer buffer = ByteBuffer.allocate(4 + 28 + xDivs.length * 4 + yDivs.length * 4 + colors.length * 4)
                .order(ByteOrder.nativeOrder());

        // These four bytes form the header that parse reads: a non-zero first byte, then the div
        // and colour counts. The buffer totals 4 + 28 + 8 + 8 + 36 = 84 bytes, and the puts below
        // fill it exactly.
        buffer.put((byte) 1);
        buffer.put((byte) xDivs.length);
        buffer.put((byte) yDivs.length);
        buffer.put((byte) colors.length);
        // parse skips the first two ints. It reads the next four (all 0) as left, right, top
        // and bottom padding, and skips the seventh.
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        // The div counts must stay even and non-zero, or parse throws.
        buffer.putInt(xDivs[0]);
        buffer.putInt(xDivs[1]);
        buffer.putInt(yDivs[0]);
        buffer.putInt(yDivs[1]);
        // Every colour slot gets the same value, 1.
        for (int i = 0; i < colors.length; i++) buffer.putInt(1);

        // array() returns the whole backing array, which the puts have filled to its end.
        return buffer.array();
    }
    //endregion

    //region 无尾巴气泡
    public static Drawable createPlainBubble(Bitmap bitmap, Resources res, boolean isLeft) {
        // Same flow as the tailed builder, but the outline has no tail, so the image only gets
        // rounded corners.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, res, new Byte(isLeft ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 4809, new Class[]{Bitmap.class, Resources.class, boolean.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        try {
            int bw = bitmap.getWidth();
            int bh = bitmap.getHeight();
            Bitmap bg = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
            Canvas c  = new Canvas(bg);
            // The left and right plain outlines differ only in where the body sits within the
            // 419-wide design space: x 17.1 to 417.1 on the left, x 1.1 to 401.1 on the right.
            if (isLeft) drawLeftPlainClip(bitmap, c, bw, bh);
            else drawRightPlainClip(bitmap, c, bw, bh);
            byte[] chunk = buildNinePatchChunk(bw, bh);
            return NinePatch.isNinePatchChunk(chunk)
                    ? new NinePatchDrawable(res, bg, chunk, NinePatchChunk.parse(chunk).padding, null)
                    : new BitmapDrawable(bg);
        } catch (Exception e) {
            // Failures return null, as in the tailed builder.
            return null;
        }
    }

    /**
     * Uses the left tailed body with the tail curves replaced by a straight edge back to the
     * start. The strip left of about x 17 stays transparent, so the body lines up with a left
     * tailed bubble of the same size.
     */
    private static void drawLeftPlainClip(Bitmap bitmap, Canvas canvas, int w, int h) {
        if (PatchProxy.proxy(new Object[]{bitmap, canvas, new Integer(w), new Integer(h)}, null, patchRedirect, true, 4810, new Class[]{Bitmap.class, Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Path path = new Path();
        Path scaledPath = new Path();
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        matrix.setValues(new float[]{1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f});
        matrix.postScale(w / 419f, h / 382f);
        path.moveTo(17.102665f, 42.01504f);
        path.lineTo(17.102665f, 365.0052f);
        path.cubicTo(17.102665f, 373.8319f, 24.268261f, 381f, 33.10747f, 381f);
        path.lineTo(401.09787f, 381f);
        path.cubicTo(409.94742f, 381f, 417.10266f, 373.83887f, 417.10266f, 365.0052f);
        path.lineTo(417.10266f, 16.994814f);
        path.cubicTo(417.10266f, 8.168079f, 409.93707f, 1f, 401.09787f, 1f);
        path.lineTo(33.10747f, 1f);
        path.cubicTo(24.257921f, 1f, 17.102665f, 8.161122f, 17.102665f, 16.994814f);
        path.lineTo(17.102665f, 42.01504f);
        path.close();
        path.moveTo(17.102665f, 42.01504f);
        scaledPath.addPath(path, matrix);
        scaledPath.setFillType(Path.FillType.EVEN_ODD);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(withAlpha(Color.WHITE, 1.0f));
        canvas.clipPath(scaledPath);
        canvas.drawBitmap(bitmap, new Rect(0, 0, w, h), new Rect(0, 0, w, h), paint);
    }

    /**
     * Uses the right tailed body without its tail. The strip from about x 401 to 419 stays
     * transparent, so the body lines up with a right tailed bubble of the same size.
     */
    private static void drawRightPlainClip(Bitmap bitmap, Canvas canvas, int w, int h) {
        if (PatchProxy.proxy(new Object[]{bitmap, canvas, new Integer(w), new Integer(h)}, null, patchRedirect, true, 4811, new Class[]{Bitmap.class, Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Path path = new Path();
        Path scaledPath = new Path();
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        matrix.setValues(new float[]{1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f});
        matrix.postScale(w / 419f, h / 382f);
        path.moveTo(401.10266f, 26.750294f);
        path.lineTo(401.10266f, 16.994814f);
        path.cubicTo(401.10266f, 8.168079f, 393.93707f, 1f, 385.09787f, 1f);
        path.lineTo(17.107471f, 1f);
        path.cubicTo(8.257922f, 1f, 1.1026652f, 8.161122f, 1.1026652f, 16.994814f);
        path.lineTo(1.1026652f, 365.0052f);
        path.cubicTo(1.1026652f, 373.8319f, 8.268261f, 381f, 17.107471f, 381f);
        path.lineTo(385.09787f, 381f);
        path.cubicTo(393.94742f, 381f, 401.10266f, 373.83887f, 401.10266f, 365.0052f);
        path.lineTo(401.10266f, 26.750294f);
        path.close();
        path.moveTo(401.10266f, 26.750294f);
        scaledPath.addPath(path, matrix);
        scaledPath.setFillType(Path.FillType.EVEN_ODD);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(withAlpha(Color.WHITE, 1.0f));
        canvas.clipPath(scaledPath);
        canvas.drawBitmap(bitmap, new Rect(0, 0, w, h), new Rect(0, 0, w, h), paint);
    }
    //endregion
}
