/*
 * Animation update listener bound to one CircleTextView: each frame copies the animator's Float
 * value into the view's progress and forces a redraw, which shrinks the arc.
 */
package com.galvevio.common.component;

import android.animation.ValueAnimator;

public class CircleTextProgressListener implements ValueAnimator.AnimatorUpdateListener {
    CircleTextView circleTextView;

    CircleTextProgressListener(CircleTextView circleTextView) {
        this.circleTextView = circleTextView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        this.circleTextView.progress = ((Float)animation.getAnimatedValue()).floatValue();
        this.circleTextView.invalidate();
    }
}
