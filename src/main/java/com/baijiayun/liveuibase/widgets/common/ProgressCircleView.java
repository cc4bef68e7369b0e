/*
 * A circle that fills with the progress it is given.
 */
package com.baijiayun.liveuibase.widgets.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressCircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private boolean looping;

    public ProgressCircleView(Context context) {
        this(context, null);
    }

    public ProgressCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke width 4 matches the inset of 2 in onDraw, so the stroke is not clipped at the
        // view's edges.
        paint.setStrokeWidth(4f);
        paint.setColor(0xFF1795FF);
    }

    /** Progress from 0 to 100. */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /** While looping, a quarter arc turns round, for work of unknown length. */
    public void setLooping(boolean looping) {
        this.looping = looping;
        invalidate();
    }

    public boolean isLooping() {
        return looping;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds are recomputed on each draw, so a size change needs no extra handling.
        bounds.set(2, 2, getWidth() - 2, getHeight() - 2);
        if (looping) {
            // The start angle moves 1 degree per 5 ms, which is one full turn every 1.8 seconds.
            canvas.drawArc(bounds, (System.currentTimeMillis() / 5) % 360, 90, false, paint);
            // Requests the next frame, so drawing repeats until looping is turned off.
            postInvalidateOnAnimation();
        } else {
            // The arc starts at the top (-90). Progress 25 sweeps 90 degrees clockwise.
            canvas.drawArc(bounds, -90, 360 * progress / 100f, false, paint);
        }
    }
}
