/*
 * Draws a gauge made of a thick track arc, a thinner progress arc on top of it, and the progress
 * number placed over the arc's box. setProgress resets the shown values to zero and starts two
 * 3-second animators: one eases the sweep angle and one moves the integer text linearly. Each
 * animator update stores its value in a field and posts a redraw, and onDraw only reads those
 * fields. Colours and text size come from XML attributes and are copied into the paints once, at
 * construction.
 */
package com.zy.zxx.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.zy.zxx.R;

public class ArcView extends View {
    /**
     * Android angles run clockwise from 3 o'clock. Starting at 150 and sweeping 240 ends at 30,
     * which leaves a 120-degree gap centred on the bottom.
     */
    private final int totalAngle = 240; // 总角度
    private final int startAngle = 150; // 起始角度
    private final int defaultMaxProgress = 100; // 默认最大进度
    private final int defaultProgressColor = Color.RED; // 默认进度条颜色
    private final int defaultBackgroundColor = Color.DKGRAY; // 默认背景条颜色
    private final int defaultTextColor = Color.BLACK; // 默认文本颜色
    /**
     * The constructor reads this value as sp and converts it to pixels.
     */
    private final int defaultTextSize = 40; // 默认文本大小

    private int progressColor = defaultProgressColor; // 进度条颜色
    private int backgroundColor = defaultBackgroundColor; // 背景条颜色
    private int textColor = defaultTextColor; // 文本颜色
    private int textSize = defaultTextSize; // 文本大小

    private Paint progressPaint;
    private Paint backgroundPaint;
    private Paint textPaint;

    private int maxProgress = defaultMaxProgress; // 最大进度值
    private int currentProgress; // 当前进度值
    /**
     * onDraw shows currentSweep and currentProgress, and the animators move them toward
     * targetSweep and targetProgress.
     */
    private float currentSweep; // 当前扫描角度
    private float targetSweep; // 目标圆心角度
    private int targetProgress; // 目标进度

    private final Rect textBounds = new Rect();
    private Listener listener;
    private ValueAnimator progressAnimator;
    private ValueAnimator textAnimator;

    public interface Listener {
        void onProgressFinished();
    }


    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 读取自定义属性
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ArcView);
        // Each lookup falls back to the field's current value, which is its default, when the
        // attribute is absent.
        progressColor = ta.getColor(R.styleable.ArcView_progressColor, progressColor);
        backgroundColor = ta.getColor(R.styleable.ArcView_backgroundColor, backgroundColor);
        textColor = ta.getColor(R.styleable.ArcView_textColor, textColor);
        textSize = (int) ta.getDimension(R.styleable.ArcView_textSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
        // The attributes must be read before initPaints, because the paints copy the colours and
        // size only once.
        ta.recycle();

        // 初始化Paint
        initPaints();
    }

    private void initPaints() {
        // 进度条
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        // The 8 px progress stroke is narrower than the 20 px track, so it sits inside the track
        // band.
        progressPaint.setStrokeWidth(8);
        progressPaint.setDither(true); // 抖动出来的颜色更细腻
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE); // 设置空心，只画边框
        // 背景条
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStrokeWidth(20);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE); // 设置空心，只画边框
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND); // 设置画笔顿角为圆角

        // 文本Paint
        textPaint = new Paint();
        textPaint.setStrokeWidth(4);
        // textSize already holds pixels; for example, the default 40 with a scaled density of 2 gives 80 px.
        int textSizePx = textSize;
        textPaint.setTextSize(textSizePx);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor );
        // Text is left-aligned, so onDraw centres it by subtracting half the measured width.
        textPaint.setTextAlign(Paint.Align.LEFT);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 控件宽高（除去padding）
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        // 取最小边
        int minSize = Math.min(viewWidth, viewHeight);
        int radius = minSize / 2; // 半径
        // 弧形左边
        int arcLeft = getPaddingLeft();
        int arcRight = arcLeft + 2 * radius;
        // 弧形顶部
        int arcTop = getPaddingTop();
        int arcBottom = arcTop + 2 * radius;

        // 绘制背景弧形
        canvas.drawArc(new RectF(arcLeft, arcTop, arcRight, arcBottom), startAngle, totalAngle, false, backgroundPaint);
        // 绘制进度弧形
        canvas.drawArc(new RectF(arcLeft, arcTop, arcRight, arcBottom), startAngle, currentSweep, false, progressPaint);
        // 绘制文本
        String progressText = "" + currentProgress;
        textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);
        // This centres the measured glyph box on the arc box. A box from 0 to 200 with text 40
        // wide and 30 tall gives x 80 and baseline 115.
        canvas.drawText(progressText, (arcLeft + arcRight) / 2  - textBounds.width() / 2, (arcTop + arcBottom) / 2 + textBounds.height() / 2 , textPaint);
    }

    /**
     * 设置弧形进度
     * @param progress 弧形进度
     */
    public void setProgress(int progress) {
        // Out-of-range values are ignored and nothing changes.
        if (progress < 0 || progress > maxProgress) {
            return;
        }
        // The maths is done in integers before widening to float. 50 of 100 gives 120 degrees, and
        // 1 of 7 gives 34.
        targetSweep = (progress * totalAngle) / maxProgress;
        targetProgress = progress;
        // startAnimation animates from these fields, so zeroing them makes every call sweep up
        // from an empty arc.
        currentProgress = 0;
        currentSweep = 0;
        startAnimation();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 设置弧形最大进度
     * @param maxProgress 最大进度
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * 进度条动画效果
     */
    public void startAnimation() {
        // 控制圆心角度
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (textAnimator != null) {
            textAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofFloat(currentSweep, targetSweep);
        // The sweep eases in and out over 3 seconds while the number moves linearly over the same
        // time, so the two finish together.
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.setDuration(3000);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentSweep = (float) animation.getAnimatedValue();
                // This schedules onDraw, which then draws with the new sweep.
                postInvalidate();
            }
        });
        progressAnimator.start();

        // 控制文本进度
        textAnimator = ValueAnimator.ofInt(currentProgress, targetProgress);
        textAnimator.setDuration(3000);
        textAnimator.setInterpolator(new LinearInterpolator());
        textAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentProgress = (int) animation.getAnimatedValue();
                postInvalidate();
                // IntEvaluator truncates, so for a positive target the shown number reaches it
                // only on the final frame and the listener fires there.
                if (currentProgress == targetProgress && listener != null) {
                    listener.onProgressFinished();
                }
            }
        });
        textAnimator.start();
    }
}
