/*
 * Animates a view's top margin: on each ValueAnimator frame it writes the current integer value,
 * in pixels, into the view's RelativeLayout parameters.
 */
package com.zy.zxx.module.main.dialog;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

public class TopMarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	View targetView;
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int value=(Integer)animation.getAnimatedValue();
		// targetView must be set and sit in a RelativeLayout, and the animator must yield Integer
		// values, or this throws; setting the params again requests a new layout.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
		layoutParams.topMargin = value;
		targetView.setLayoutParams(layoutParams);
	}
}
