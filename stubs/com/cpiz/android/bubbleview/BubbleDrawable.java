/*
 * Stand-in for the BubbleView library: draws a bubble, a filled rounded rectangle with a
 * triangular arrow on one edge, as the background of BubbleLinearLayout and BubbleTextView.
 */
package com.cpiz.android.bubbleview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

class BubbleDrawable extends Drawable implements BubbleStyle {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrowDirection direction = ArrowDirection.None;
    private ArrowPosPolicy policy = ArrowPosPolicy.SelfCenter;
    private float arrowHeight;
    private float arrowWidth;
    private float arrowDelta;
    private float cornerRadius;

    BubbleDrawable() {
        paint.setColor(0xCC000000);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF body = new RectF(getBounds());
        // The arrow takes its height off the edge it points from; the body fills the rest.
        switch (direction) {
            case Left: body.left += arrowHeight; break;
            case Up: body.top += arrowHeight; break;
            case Right: body.right -= arrowHeight; break;
            case Down: body.bottom -= arrowHeight; break;
            default: break;
        }
        canvas.drawRoundRect(body, cornerRadius, cornerRadius, paint);
        if (direction == ArrowDirection.None) {
            return;
        }
        boolean horizontalEdge = direction == ArrowDirection.Up || direction == ArrowDirection.Down;
        float begin = horizontalEdge ? body.left : body.top;
        float length = horizontalEdge ? body.width() : body.height();
        // Only SelfBegin and SelfEnd measure the arrow from an end of the edge; any other policy
        // centres it on the edge and shifts it by the delta, so nothing here aims it at a target
        // view as the library's TargetCenter policy does.
        float center = policy == ArrowPosPolicy.SelfBegin ? begin + arrowDelta
                : policy == ArrowPosPolicy.SelfEnd ? begin + length - arrowDelta : begin + length / 2 + arrowDelta;
        float half = arrowWidth / 2;
        Path path = new Path();
        switch (direction) {
            case Down:
                path.moveTo(center - half, body.bottom);
                path.lineTo(center, body.bottom + arrowHeight);
                path.lineTo(center + half, body.bottom);
                break;
            case Up:
                path.moveTo(center - half, body.top);
                path.lineTo(center, body.top - arrowHeight);
                path.lineTo(center + half, body.top);
                break;
            case Left:
                path.moveTo(body.left, center - half);
                path.lineTo(body.left - arrowHeight, center);
                path.lineTo(body.left, center + half);
                break;
            default:
                path.moveTo(body.right, center - half);
                path.lineTo(body.right + arrowHeight, center);
                path.lineTo(body.right, center + half);
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setArrowDirection(ArrowDirection direction) {
        this.direction = direction;
        invalidateSelf();
    }

    @Override
    public void setArrowHeight(float height) {
        arrowHeight = height;
        invalidateSelf();
    }

    @Override
    public void setArrowWidth(float width) {
        arrowWidth = width;
        invalidateSelf();
    }

    @Override
    public void setArrowPosPolicy(ArrowPosPolicy policy) {
        this.policy = policy;
        invalidateSelf();
    }

    @Override
    public void setArrowPosDelta(float delta) {
        arrowDelta = delta;
        invalidateSelf();
    }

    @Override
    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidateSelf();
    }

    @Override
    public void setFillColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }
}
