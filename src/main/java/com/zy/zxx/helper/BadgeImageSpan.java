/*
 * Image span that vertically centres a badge drawable on the surrounding text. getSize makes the
 * line metrics match the badge's height and returns the badge's right edge as the span width. draw
 * then moves the badge so that its middle sits on the glyphs' midline.
 */
package com.zy.zxx.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class BadgeImageSpan extends ImageSpan {

    public BadgeImageSpan(Drawable d) {
        super(d);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;

            // 计算徽标高度的一半
            int badgeHalfHeight = (rect.bottom - rect.top) / 2;

            // 计算需要的下移距离
            int extraSpace = fontHeight / 4;

            // Example with a 40px badge and 48px font height: half is 20 and extraSpace is 12, so
            // top and ascent become -32 and bottom and descent become 8. The span's line box is
            // 40px, lifted 12px above a box centred on the baseline.
            int imageDrawableHeight = badgeHalfHeight - extraSpace;
            fm.ascent = fm.top = -(badgeHalfHeight+extraSpace);
            fm.bottom = imageDrawableHeight;
            fm.descent = imageDrawableHeight;
        }
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        // ascent is negative, so half of middleline equals baseline plus (ascent+descent)/2. For
        // example, y 100, ascent -30 and descent 8 give a midline of 89. A 40px badge, which is
        // assumed to start at bounds top 0, then gets a top of 69.
        int fontHeight = fmPaint.descent + fmPaint.ascent;
        // 文字中线的两倍
        int middleline = y + y + fontHeight;
        // 徽标高度的一半
        int drawableHalf = b.getBounds().bottom / 2;
        // 徽标绘制的顶部位置，使徽标与文字中线对齐
        int textline = middleline / 2 - drawableHalf;

        // save and restore keep the translation from affecting later drawing on the shared canvas.
        canvas.save();
        canvas.translate(x, textline);
        b.draw(canvas);
        canvas.restore();
    }
}
