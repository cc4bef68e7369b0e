/*
 * Stand-in for the BubbleView library: a TextView drawn on a BubbleDrawable background.
 */
package com.cpiz.android.bubbleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BubbleTextView extends TextView implements BubbleStyle {
    private final BubbleDrawable bubble = new BubbleDrawable();

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The bubble attributes in attrs are ignored, unlike BubbleView, which reads the arrow and
     * corner settings from XML; only the setters change the bubble here.
     */
    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackground(bubble);
    }

    @Override
    public void setArrowDirection(ArrowDirection direction) {
        bubble.setArrowDirection(direction);
    }

    @Override
    public void setArrowHeight(float height) {
        bubble.setArrowHeight(height);
    }

    @Override
    public void setArrowWidth(float width) {
        bubble.setArrowWidth(width);
    }

    @Override
    public void setArrowPosPolicy(ArrowPosPolicy policy) {
        bubble.setArrowPosPolicy(policy);
    }

    @Override
    public void setArrowPosDelta(float delta) {
        bubble.setArrowPosDelta(delta);
    }

    @Override
    public void setCornerRadius(float radius) {
        bubble.setCornerRadius(radius);
    }

    @Override
    public void setFillColor(int color) {
        bubble.setFillColor(color);
    }
}
