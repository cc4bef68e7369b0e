/*
 * Draws a stroked arc that starts at the top and grows counter-clockwise, filling to a full ring
 * while increasing and shrinking back to empty while decreasing. The ObjectAnimator does not drive
 * the angle itself: its property setter only computes the per-frame step once and invalidates.
 * Each animator tick therefore causes one draw, and draw moves sweepAngle by that fixed step. draw
 * reports a full ring once per fill, and it reports empty when draining ends, at which point it
 * stops itself and cancels the animator.
 */
package com.zy.zxx.module.smallclass.widget.raisehand;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class CircularAnimatedDrawable extends Drawable implements Animatable
{
    private final RectF arcRect = new RectF();
    private Paint paint;
    /**
     * Current arc length in degrees, kept within 0..360 by draw.
     */
    private float sweepAngle;
    private boolean running;
    private float strokeWidth;
    private ObjectAnimator animator;
    private boolean increasing = true;/** 默认增加*/
    /** 画笔绘制速度，根据这个速度改变角度 */
    private float increaseSpeed = 0;
    private float decreaseSpeed = 0;

    public void setIncreasing(boolean increasing)
    {
        this.increasing = increasing;
    }

    public CircularAnimatedDrawable(int color, float strokeWidth)
    {

        this.strokeWidth = strokeWidth;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        createAnimator();
    }

    public void setProgressChangeListener(onProgressChangeListener progressChangeListener)
    {
        this.progressListener = progressChangeListener;
    }

    @Override
    public void draw(Canvas canvas)
    {
        if (running)
        {
            if (increasing)
            {
                // The step is added per draw call, so fill time depends on how often the animator
                // ticks rather than on its 3000 ms duration.
                sweepAngle += increaseSpeed;
                if (sweepAngle >= 360f)
                {
                    sweepAngle = 360f;
                    // fullNotified limits onProgressFull to one call while the ring stays full; it
                    // is cleared as soon as draining starts.
                    if (!fullNotified && progressListener != null)
                    {
                        fullNotified = true;
                        progressListener.onProgressFull();
                    }
                }
            } else
            {
                fullNotified = false;
                sweepAngle -= decreaseSpeed;
                if (sweepAngle <= 0f)
                {
                    sweepAngle = 0f;
                    running = false;
                    // Reaching empty ends the cycle: running is cleared and the animator is
                    // cancelled, so later draws repeat the empty arc and start() can begin a new
                    // fill.
                    animator.cancel();
                    if (progressListener != null)
                    {
                        progressListener.onProgressEmpty();
                    }
                }
            }
        }
        // Start angle 270 is the top of the oval; the negative sweep draws counter-clockwise.
        canvas.drawArc(arcRect, 270, -sweepAngle, false, paint);
    }

    private boolean fullNotified;

    @Override
    public void setAlpha(int alpha)
    {

        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter)
    {

        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity()
    {

        return PixelFormat.TRANSPARENT;
    }

    @Override
    public void onBoundsChange(Rect bounds)
    {

        super.onBoundsChange(bounds);
        // Insets by half the stroke plus half a pixel so the stroke stays inside the bounds; e.g.
        // bounds 0..100 with stroke 8 gives 4.5..95.5.
        arcRect.left = bounds.left + strokeWidth / 2f + .5f;
        arcRect.right = bounds.right - strokeWidth / 2f - .5f;
        arcRect.top = bounds.top + strokeWidth / 2f + .5f;
        arcRect.bottom = bounds.bottom - strokeWidth / 2f - .5f;
    }

    /**
     * Animated property whose setter ignores the animated value and only calls initSpeeds; the
     * getter returns the step, not an arc.
     */
    private Property<CircularAnimatedDrawable, Float> arcProperty = new Property<CircularAnimatedDrawable, Float>(
            Float.class, "arc"
    )
    {

        @Override
        public Float get(CircularAnimatedDrawable object)
        {
            return getArc(object);
        }

        @Override
        public void set(CircularAnimatedDrawable object, Float value)
        {
            setArc(object, value);
        }

        public Float getArc(CircularAnimatedDrawable d)
        {
            return d.getIncreaseSpeed();
        }

        public void setArc(CircularAnimatedDrawable d, Float f)
        {
            d.initSpeeds(f);
        }
    };

    private void createAnimator()
    {
        // Runs forever from 0 to 360; only its ticks matter, each one invalidating the drawable
        // through arcProperty.
        animator = ObjectAnimator.ofFloat(this, arcProperty, 0, 360);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        animator.setInterpolator(linearInterpolator);
        animator.setDuration(3000L);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    public void start()
    {
        if (isRunning())
        {
            return;
        }
        // running must be set before the first draw, because draw only moves the angle while it is
        // true.
        running = true;
        animator.start();
        invalidateSelf();
    }

    @Override
    public void stop()
    {
        if (!isRunning())
        {
            return;
        }
        running = false;
        // Unlike reaching empty in draw, stop clears the angle at once and does not notify the
        // listener.
        sweepAngle = 0f;
        animator.cancel();
        invalidateSelf();
    }

    @Override
    public boolean isRunning()
    {

        return running;
    }

    private onProgressChangeListener progressListener;

    public void initSpeeds(float speed)
    {
        // Speeds are computed on the first tick only; both come from the same interpolated
        // fraction of 0..360, so filling and draining move at the same rate.
        if (increaseSpeed == 0)
        {
            FloatEvaluator numberEvaluator = new FloatEvaluator();
            float increaseFraction = new DecelerateInterpolator().getInterpolation(0.0033333334f);
            float decreaseFraction = new DecelerateInterpolator().getInterpolation(0.0033333334f);
            increaseSpeed = numberEvaluator.evaluate(increaseFraction, 0, 360);
            decreaseSpeed = numberEvaluator.evaluate(decreaseFraction, 0, 360);
        }
        invalidateSelf();

    }

    public float getIncreaseSpeed()
    {
        return increaseSpeed;
    }

    interface onProgressChangeListener
    {

        /**完成了*/
        void onProgressFull();

        /**进度空了*/
        void onProgressEmpty();
    }
}
