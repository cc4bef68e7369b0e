/*
 * Shows an overlay while the network is poor: a translucent backdrop with a bad-network icon and a
 * loading icon that spins while visible. The child views and the animation are built once in code
 * at construction. After that, show and hide only toggle visibility and start or stop the spin, so
 * they can be called repeatedly in either order.
 */
package com.zy.zxx.module.smallclass.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zy.zxx.R;

public class BadNetworkRemind extends ConstraintLayout {
    private ImageView loadingImage;
    private Animation rotateAnimation;

    public BadNetworkRemind(Context context) {
        this(context, null);
    }

    public BadNetworkRemind(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadNetworkRemind(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化
        initViews();
    }

    private void initViews() {
        setBackgroundColor(Color.parseColor("#80000000"));
        loadingImage = new ImageView(getContext());
        ConstraintLayout.LayoutParams loadingLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        loadingLayoutParams.topToTop = getId();
        loadingLayoutParams.leftToLeft = getId();
        loadingLayoutParams.rightToRight = getId();
        loadingLayoutParams.bottomToBottom = getId();
        loadingImage.setLayoutParams(loadingLayoutParams);
        loadingImage.setImageResource(R.drawable.ic_rotate_loading);
        addView(loadingImage);

        ImageView bad = new ImageView(getContext());
        ConstraintLayout.LayoutParams badLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        badLayoutParams.rightToRight = getId();
        badLayoutParams.bottomToBottom = getId();
        bad.setLayoutParams(badLayoutParams);
        bad.setImageResource(R.drawable.ic_bad_network);
        addView(bad);

        // The pivot is the image centre (0.5 relative to itself), so the icon turns in place. A
        // repeat count of -1 is Animation.INFINITE, so one full turn every 1000 ms with linear
        // speed loops until hide stops it.
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);
    }

    public void show() {
        setVisibility(VISIBLE);
        // Visibility is set first so the animation runs on a shown view.
        loadingImage.startAnimation(rotateAnimation);
    }

    public void hide() {
        // Cancelling and clearing before hiding stops the endless rotation from continuing on a
        // view that is gone.
        rotateAnimation.cancel();
        loadingImage.clearAnimation();
        setVisibility(GONE);
    }
}
