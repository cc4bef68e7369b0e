/*
 * The round progress of a download: a grey ring with the done part drawn over it in percent;
 * loading shows blue, paused and waiting grey, finished a full green ring.
 */
package com.zy.zxx.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {
    public enum Status {
        Loading, Pause, Waiting, Finish
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private Status status = Status.Waiting;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /** Percent done, 0 to 100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setStatus(Status status) {
        this.status = status;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, 0, 360, false, paint);
        int sweep = status == Status.Finish ? 360 : progress * 360 / 100;
        paint.setColor(status == Status.Finish ? Color.rgb(0x2e, 0x7d, 0x32)
                : status == Status.Loading ? Color.rgb(0x19, 0x76, 0xd2) : Color.GRAY);
        canvas.drawArc(bounds, -90, sweep, false, paint);
    }
}
