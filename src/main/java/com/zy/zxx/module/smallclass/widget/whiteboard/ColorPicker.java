/*
 * Builds a palette picker of eight round-cornered swatches, split into two rows, with exactly one
 * swatch checked at a time. Construction inflates the layout, fills the palette, creates one
 * ColorView per palette slot and selects index 0. Taps, selectIndex and selectColor all end in
 * selectIndex. That method moves the checked state, stores the index and reports the new color to
 * the single registered ColorChangedListener. The listener also gets the current color as soon as
 * it is set. ColorView draws a swatch as a filled rounded rectangle, plus an outer ring in the
 * same color while it is checked.
 */
package com.zy.zxx.module.smallclass.widget.whiteboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;

import java.util.ArrayList;

public class ColorPicker extends FrameLayout {

    /**
     * Hot-patch redirect passed to PatchProxy.proxy at the top of most methods; when the proxy
     * reports isSupported, the method returns early, with the proxy's result where there is one,
     * and its own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Has eight slots, indexes 0 to 7, all assigned by initPalette. One swatch is built per slot,
     * so a palette index is also the index into colorViews.
     */
    private final int[] palette = new int[8];
    private ArrayList<ColorView> colorViews = new ArrayList<>();
    /**
     * Starts at -1, meaning nothing is checked, but initPalette selects 0 during construction, so
     * after that it is always a valid index.
     */
    private int selectedIndex = -1;
    private ColorChangedListener listener;

    public ColorPicker(@NonNull Context context) {
        this(context, null);
    }

    public ColorPicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPicker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPalette(context);
    }


    /**
     * One listener shared by every swatch; it learns which swatch was tapped from the Integer tag
     * set in initPalette.
     */
    private View.OnClickListener clickListener = v -> onSwatchClick(v);

    private void onSwatchClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 9562, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        int index = (Integer) v.getTag();
        selectIndex(index);
    }

    private void initPalette(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 9557, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;

        // Inflating first is required, because the row layouts are looked up by id just below.
        inflate(context, R.layout.layout_color_picker, this);

        palette[0] = ContextCompat.getColor(context, R.color._EEEEEE);
        palette[1] = ContextCompat.getColor(context, R.color._FB2C2C);
        palette[2] = ContextCompat.getColor(context, R.color._FF810A);
        palette[3] = ContextCompat.getColor(context, R.color._FFE90A);
        palette[4] = ContextCompat.getColor(context, R.color._6DD400);
        palette[5] = ContextCompat.getColor(context, R.color._26D7F9);
        palette[6] = ContextCompat.getColor(context, R.color._C92DF5);
        palette[7] = ContextCompat.getColor(context, R.color._111111);

        LinearLayout llColor1 = findViewById(R.id.ll_colors_1);
        LinearLayout llColor2 = findViewById(R.id.ll_colors_2);

        // Pixel sizes come from dpToPx; at density 2.625, 28dp is 74px and 12dp is 32px (31.5
        // rounded).
        int size = dpToPx(28);
        int margin = dpToPx(12);

        for (int i = 0; i < palette.length; i++) {
            ColorView colorView = new ColorView(context);
            colorView.setTag(i);
            colorView.setFillColor(palette[i]);
            colorView.setOnClickListener(clickListener);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            // Indexes 0 and 4 start their rows, so only they get no left margin; every other
            // swatch is spaced 12dp from its neighbour.
            if (i != 0 && i != 4) {
                layoutParams.leftMargin = margin;
            }
            // Indexes 0 to 3 go to the first row and 4 to 7 to the second, so the second row
            // holds four swatches.
            if (i < 4) {
                llColor1.addView(colorView, layoutParams);
            } else {
                llColor2.addView(colorView, layoutParams);
            }

            colorViews.add(colorView);
        }

        // No listener is attached yet, so this selection notifies nobody; setChangedListener later
        // delivers the color itself.
        selectIndex(0);
    }

    public void selectIndex(int idx) {
        if (PatchProxy.proxy(new Object[]{new Integer(idx)}, this, patchRedirect, false, 9558, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;

        // Selecting the already selected index does nothing, not even a callback. There is no
        // bounds check, so an index outside 0 to 7 throws from colorViews.get.
        if (selectedIndex != idx) {
            if (selectedIndex >= 0) {
                colorViews.get(selectedIndex).setChecked(false);
            }
            colorViews.get(idx).setChecked(true);
            selectedIndex = idx;
            if (listener != null) {
                listener.onColorChanged(getSelectColor());
            }
        }
    }

    public void selectColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, patchRedirect, false, 9559, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;

        // A color not in the palette falls back to index 0. With duplicate entries, the first
        // match wins.
        int index = 0;
        for (int i = 0; i < palette.length; i++) {
            if (palette[i] == color) {
                index = i;
                break;
            }
        }
        selectIndex(index);
    }


    public void setChangedListener(ColorChangedListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 9560, new Class[]{ColorChangedListener.class}, Void.TYPE).isSupported)
            return;

        this.listener = listener;

        // The new listener gets the current color at once, so the caller does not have to ask for
        // the initial value.
        if (selectedIndex >= 0 && listener != null) {
            listener.onColorChanged(getSelectColor());
        }
    }

    public int getSelectColor() {
        // Depends on selectedIndex being valid, which the construction-time selectIndex(0)
        // ensures.
        return palette[selectedIndex];
    }

    public int getColorAt(int index) {
        // Indexes at or past the end return -1. A negative index is not checked and throws
        // ArrayIndexOutOfBoundsException.
        if (index < palette.length) {
            return palette[index];
        }
        return -1;
    }

    public int getSelectIndex() {
        return selectedIndex;
    }

    private int dpToPx(float dp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dp}, this, patchRedirect, false, 9561, new Class[]{Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported)
            return (int) proxyResult.result;

        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 2dp at density 1.75 gives 3.5
        // + 0.5 = 4px.
        return (int) (dp * scale + 0.5f);
    }

    public interface ColorChangedListener {
        void onColorChanged(int color);
    }

    /**
     * A non-static inner class, so it can call the enclosing picker's dpToPx for its stroke and
     * gap sizes. Its checked flag is set only through the Checkable methods.
     */
    private class ColorView extends View implements Checkable {

        public static ChangeQuickRedirect patchRedirect;
        private boolean checked;

        private float strokeWidth;
        private float halfStrokeWidth;
        private float gap;

        private RectF outerRect;
        private RectF innerRect;
        private float cornerRadius;
        private Paint fillPaint;
        private Paint strokePaint;

        public ColorView(Context context) {
            super(context);

            initPaints(context);
        }

        public void setFillColor(int color) {
            if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, patchRedirect, false, 9563, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
                return;

            strokePaint.setAntiAlias(true);
            fillPaint.setColor(color);

            invalidate();
        }

        private void initPaints(Context context) {
            if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 9564, new Class[]{Context.class}, Void.TYPE).isSupported)
                return;

            strokeWidth = dpToPx(2);
            halfStrokeWidth = strokeWidth / 2;
            gap = dpToPx(2);

            // The corner radius equals stroke plus gap; at density 2 that is 4px + 4px = 8px, used
            // for both rectangles.
            cornerRadius = strokeWidth + gap;

            outerRect = new RectF();
            innerRect = new RectF();

            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setAntiAlias(true);
            strokePaint.setColor(ContextCompat.getColor(context, R.color.transparent));

            fillPaint = new Paint();
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(ContextCompat.getColor(context, R.color.transparent));
        }

        @Override
        public void onDraw(Canvas canvas) {
            if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 9565, new Class[]{Canvas.class}, Void.TYPE).isSupported)
                return;

            super.onDraw(canvas);

            // The rectangles are computed on the first draw, once the size is known. A left edge
            // of 0 marks them as not computed, and later size changes are not picked up. Example
            // at density 2 on a 56px view: stroke 4, half 2, gap 4, so the outer rect spans 2 to
            // 54 and the inner rect spans 8 to 48.
            if (outerRect.left == 0) {
                // The outer rect is inset by half the stroke width because a stroke is centred on
                // the path, so the whole ring stays inside the view bounds.
                outerRect.left = halfStrokeWidth;
                outerRect.right = getWidth() - halfStrokeWidth;
                outerRect.top = halfStrokeWidth;
                outerRect.bottom = getHeight() - halfStrokeWidth;
            }
            if (innerRect.left == 0) {
                innerRect.left = gap + strokeWidth;
                innerRect.right = getWidth() - gap - strokeWidth;
                innerRect.top = gap + strokeWidth;
                innerRect.bottom = getHeight() - gap - strokeWidth;
            }

            // The ring takes the fill color, so the checked state shows as a same-colored border
            // around the swatch, separated from it by the gap.
            if (checked) {
                strokePaint.setColor(fillPaint.getColor());
                canvas.drawRoundRect(outerRect, cornerRadius, cornerRadius, strokePaint);
            }

            canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, fillPaint);
        }

        @Override
        public void setChecked(boolean checked) {
            if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9566, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
                return;

            // Redraws only on an actual change. This is the path selectIndex uses.
            if (this.checked != checked) {
                this.checked = checked;
                invalidate();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {

            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9567, new Class[0], Void.TYPE).isSupported)
                return;

            // Unlike setChecked, this flips and redraws every time.
            checked = !checked;
            invalidate();
        }
    }
}
