/*
 * Draws a storage bar: a fixed background color, a bar whose width is progress/maxProgress of the
 * screen width, and a text line with total and available storage from SDCardUtil, vertically
 * centered. setProgress and setMax each store their value and rebuild the bar rectangle, so they
 * can be called in either order, and both return this.
 */
package com.zy.zxx.module.main.screen.downloadcenter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.download.util.SDCardUtil;

public class SDCardBottomTip extends View {
    public static ChangeQuickRedirect redirect;
    private Paint barPaint;
    private RectF barRect;
    /**
     * The defaults mean 0 out of 100 once a setter triggers updateBar.
     */
    private long maxProgress = 100;
    private long progress = 0;
    private Paint textPaint;
    /**
     * Taken from the height measure spec and used only to center the text.
     */
    private int viewHeight;
    /**
     * Screen width in pixels, not the view's measured width; it is the bar's full length.
     */
    private int viewWidth;

    public SDCardBottomTip(Context context) {
        this(context, null);
    }

    public SDCardBottomTip(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Flag 1 turns on anti-aliasing.
        this.barPaint = new Paint(1);
        this.barPaint.setColor(Color.parseColor("#FD9808"));
        this.textPaint = new Paint(1);
        // Text size is in pixels and can be changed later through setTextSize.
        this.textPaint.setTextSize(40.0f);
        this.textPaint.setColor(-1);
        this.viewWidth = displayMetrics.widthPixels;
        // The bar starts spanning the full screen width and height until the first setProgress or
        // setMax resizes it.
        this.barRect = new RectF(0.0f, 0.0f, (float) this.viewWidth, (float) displayMetrics.heightPixels);
    }

    @Override
    public void onMeasure(int i, int i2) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, redirect, false, 4914, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(i, i2);
        // Uses the size part of the height spec regardless of its mode.
        this.viewHeight = View.MeasureSpec.getSize(i2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, redirect, false, 4915, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            canvas.drawColor(Color.parseColor("#BDC9CE"));
            canvas.drawRect(this.barRect, this.barPaint);
            // Sizes are re-read from SDCardUtil on every draw.
            String str = "主存储: " + SDCardUtil.getTotalSize(getContext()) + " / 可用:" + SDCardUtil.getAvailableSize(getContext());
            this.textPaint.measureText(str);
            // Vertically center the text baseline
            canvas.drawText(str, 40.0f, ((float) (this.viewHeight / 2)) + ((Math.abs(this.textPaint.getFontMetrics().ascent) - this.textPaint.getFontMetrics().descent) / 2.0f), this.textPaint);
        }
    }

    private void updateBar() {
        if (!PatchProxy.proxy(new Object[0], this, redirect, false, 4916, new Class[0], Void.TYPE).isSupported) {
            // Width is viewWidth * progress / maxProgress, truncated to int: viewWidth 1080,
            // progress 25 and max 100 give a 270px bar. The bottom edge is kept from the previous
            // rectangle.
            this.barRect = new RectF(0.0f, 0.0f, (float) ((int) (((float) this.viewWidth) * ((((float) this.progress) * 1.0f) / (((float) this.maxProgress) * 1.0f)))), this.barRect.bottom);
            invalidate();
        }
    }

    /**
     * Stores the new progress and redraws immediately through updateBar.
     */
    public SDCardBottomTip setProgress(long j) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j)}, this, redirect, false, 4917, new Class[]{Long.TYPE}, SDCardBottomTip.class);
        if (proxy.isSupported) {
            return (SDCardBottomTip) proxy.result;
        }
        this.progress = j;
        updateBar();
        return this;
    }

    public SDCardBottomTip setMax(long j) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j)}, this, redirect, false, 4918, new Class[]{Long.TYPE}, SDCardBottomTip.class);
        if (proxy.isSupported) {
            return (SDCardBottomTip) proxy.result;
        }
        this.maxProgress = j;
        updateBar();
        return this;
    }

    /**
     * Only changes the paint and requests no redraw, so the new size appears on the next draw.
     */
    public void setTextSize(float f) {
        if (!PatchProxy.proxy(new Object[]{new Float(f)}, this, redirect, false, 4919, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            this.textPaint.setTextSize(f);
        }
    }
}
