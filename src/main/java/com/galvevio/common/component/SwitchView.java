/*
 * Keeps its on/off state in one field that clicks flip, and setOpened sets directly without
 * telling the listener. Each change redraws the view through invalidate. onDraw sizes both track
 * and knob from the view's bounds.
 */
package com.galvevio.common.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track, green when on and grey when off, with a white knob at the
 * matching end. A click flips it and tells the listener; with debounce clicks on, a click within
 * a second of the last one is ignored.
 */
public class SwitchView extends View implements View.OnClickListener {
    private static final long DEBOUNCE_MILLIS = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean opened;
    private boolean debounceClick;
    private long lastClickTime;
    private OnStateChangedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void setDebounceClick(boolean debounceClick) {
        this.debounceClick = debounceClick;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // elapsedRealtime is not moved by changes to the wall clock. lastClickTime starts at 0, so
        // the first click passes once the device has been up for a second.
        long now = SystemClock.elapsedRealtime();
        if (debounceClick && now - lastClickTime < DEBOUNCE_MILLIS) {
            return;
        }
        // Only accepted clicks reset the timer, so clicks that were ignored do not extend the
        // wait.
        lastClickTime = now;
        // The state flips before the listener runs, so isOpened already gives the new value inside
        // toggleToOn or toggleToOff.
        setOpened(!opened);
        if (listener != null) {
            if (opened) {
                listener.toggleToOn(this);
            } else {
                listener.toggleToOff(this);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // Half the height as corner radius makes the track a pill. The knob is inset 2 pixels, and
        // its centre sits one radius from the left or right end. For example, a 100x40 view gives
        // a knob of radius 18 centred at x=80 when on and x=20 when off.
        float radius = height / 2f;
        track.set(0, 0, getWidth(), height);
        paint.setColor(opened ? Color.parseColor("#4CD964") : Color.parseColor("#CCCCCC"));
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float centerX = opened ? getWidth() - radius : radius;
        canvas.drawCircle(centerX, radius, radius - 2, paint);
    }

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }
}
