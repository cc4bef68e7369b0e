/*
 * A fixed-size round badge that draws a filled circle, centered text and an arc ring on top.
 * Values come from XML attributes, with defaults, or from setters that trigger a redraw. The
 * measured size is derived from the circle radius plus half the arc width, and drawing uses the
 * same center. The package-level progress field, driven by CircleTextProgressListener, shortens the arc so
 * that it always ends at the top.
 */
package com.galvevio.common.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galvevio.common.R;
import com.galvevio.common.utils.TextFontUtil;

public class CircleTextView extends View {
    public CircleTextView(Context context) {
        super(context);
        init(context, null);
    }

    public CircleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /*文字*/
    private int textSize;
    private int textColor;
    private String text;
    /*背景圆*/
    private int circleRadius;
    private int circleColor;

    /*圆弧*/
    private int arcWidth;
    private int arcColor;
    /*画笔*/
    private Paint textPaint;
    private Paint circlePaint;
    private Paint arcPaint;

    /**
     * Reads styled attributes when inflated from XML and otherwise uses hard-coded defaults;
     * either way the three paints are created once here and recolored on every draw.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleTextView, 0, 0);
            //文字
            textSize = typedArray.getDimensionPixelSize(R.styleable.CircleTextView_textSize, dpToPx(14));
            textColor = typedArray.getColor(R.styleable.CircleTextView_textColor, 0xCCFFFFFF);
            text = typedArray.getString(R.styleable.CircleTextView_text);
            // Keeps text non-null, because drawText passes it straight to Canvas.drawText.
            if (text == null) {
                text = "";
            }

            //背景圆
            circleRadius = typedArray.getDimensionPixelSize(R.styleable.CircleTextView_circleRadius, dpToPx(25));
            circleColor = typedArray.getColor(R.styleable.CircleTextView_circleColor, 0x4D444444);

            //圆弧
            arcWidth = typedArray.getDimensionPixelSize(R.styleable.CircleTextView_arcWidth, dpToPx(2));
            arcColor = typedArray.getColor(R.styleable.CircleTextView_arcColor, 0xFFFFFFFF);

            // The TypedArray is recycled only after every attribute has been read.
            typedArray.recycle();

        } else {
            textSize = dpToPx(14);
            textColor = Color.parseColor("#CCFFFFFF");
            text = "";

            circleRadius = dpToPx(25);
            circleColor = Color.parseColor("#4D444444");

            arcWidth = dpToPx(2);
            arcColor = Color.parseColor("#FFFFFF");
        }


        // Center alignment makes drawText's x coordinate the horizontal middle of the string.
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
    }



    /*Setter*/
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
    }

    /**
     * Each setter invalidates; those of the circle radius and the arc width, which set the measured
     * size, also request a new layout.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
        requestLayout();
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setArcWidth(int arcWidth) {
        this.arcWidth = arcWidth;
        requestLayout();
        invalidate();
    }

    public void setArcColor(int arcColor) {
        this.arcColor = arcColor;
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's measure specs and always reports a square; radius 50px and arc
        // width 4px give (50 + 2) * 2 = 104px. An odd arc width loses a pixel to integer division.
        int size = (circleRadius + arcWidth / 2) * 2;
        setMeasuredDimension(size, size);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The arc is drawn last, so the ring paints over the circle's edge.
        drawCircle(canvas);

        drawText(canvas);

        drawArc(canvas);
    }

    private PointF getCenterPointF() {
        PointF pointF = new PointF();
        // Offsets the center by half the stroke width so the whole circle fits inside the measured
        // square.
        pointF.x = pointF.y = circleRadius + arcWidth / 2;
        return pointF;
    }


    private void drawCircle(Canvas canvas) {
        circlePaint.setColor(circleColor);
        PointF center = getCenterPointF();
        canvas.drawCircle(center.x, center.y, circleRadius, circlePaint);
    }

    private void drawText(Canvas canvas) {
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        PointF center = getCenterPointF();
        // The baseline is computed from the center y by TextFontUtil, so the text sits vertically
        // centered rather than sitting on the center line.
        float baseY = TextFontUtil.getTextBaseline(textPaint, center.y);
        canvas.drawText(text, center.x, baseY, textPaint);
    }

    /**
     * Fraction of the ring already consumed; written by the animation listener and read only in
     * drawArc.
     */
    float progress = 0;

    private void drawArc(Canvas canvas) {
        // The arc always ends at 270° (the top): progress 0 gives start -90 and sweep 360 (a full
        // ring), progress 0.5 gives start 90 and sweep 180, and progress 1 gives sweep 0.
        float startAngle = -90 + 360 * progress;
        RectF arcRectF = new RectF(arcWidth / 2, arcWidth / 2, circleRadius * 2, circleRadius * 2);
        arcPaint.setColor(arcColor);
        arcPaint.setStrokeWidth(arcWidth);
        canvas.drawArc(arcRectF, startAngle, 270 - startAngle, false, arcPaint);
    }

    public int dpToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
