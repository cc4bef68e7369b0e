/*
 * Animation update listener bound to one CircleTextView: each frame copies the animator's Float
 * value into the view's progress and forces a redraw, which shrinks the arc.
 */
package com.galvevio.common.component;

import android.animation.ValueAnimator;

public class CircleTextView$1 implements ValueAnimator.AnimatorUpdateListener {
    CircleTextView val$circleTextView;

    CircleTextView$1(CircleTextView circleTextView) {
        this.val$circleTextView = circleTextView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        this.val$circleTextView.progress = ((Float)animation.getAnimatedValue()).floatValue();
        this.val$circleTextView.invalidate();
    }
}
