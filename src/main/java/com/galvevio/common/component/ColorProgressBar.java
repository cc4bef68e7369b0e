/*
 * A horizontal bar split at a fraction of its width: primary color on the left and secondary on
 * the right. Colors and progress come from XML attributes or setters, and each change posts a
 * redraw. With the default progress of 1.0 the whole bar is the primary color.
 */
package com.galvevio.common.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galvevio.common.R;

public class ColorProgressBar extends View {

    private int primaryColor = 0;
    private int secondaryColor = 0;
    private float progress = 1.0f;

    public ColorProgressBar(Context context) {
        this(context, null);
    }

    public ColorProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ColorProgressBar, 0, 0);
            // Colors are read as plain integers, defaulting to 0 when the attribute is missing.
            primaryColor = typedArray.getInteger(R.styleable.ColorProgressBar_foregroundColor, 0);
            secondaryColor = typedArray.getInteger(R.styleable.ColorProgressBar_backgroundColor, 0);
            progress = typedArray.getFloat(R.styleable.ColorProgressBar_progress, 1.0f);
            typedArray.recycle();
        }


        // postInvalidate, unlike invalidate, may be called from any thread; the setters use it
        // too.
        postInvalidate();
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
        postInvalidate();
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public void setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
        postInvalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(primaryColor);
        // The split point truncates to whole pixels: a width of 200 with progress 0.3 gives 60px
        // of primary and 140px of secondary.
        int progressWidth = (int) (getWidth() * progress);
        canvas.drawRect(0, 0, progressWidth, getHeight(), paint);

        paint.setColor(secondaryColor);
        // The secondary rect starts exactly where the primary one ends, so the two never overlap.
        canvas.drawRect(progressWidth, 0, getWidth(), getHeight(), paint);
    }

}
