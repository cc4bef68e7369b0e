/*
 * A loading overlay with an animated image and a caption. onFinishInflate loads loading_anim once,
 * sets it to a linear rate and attaches it to the image. showLoading and hideLoading then toggle
 * visibility and restart or cancel that one shared Animation, so both must be called after
 * inflation.
 */
package com.zy.zxx.module.main.screen.playback.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zy.zxx.R;

public class PlaybackLoadingView extends RelativeLayout {
    private ImageView loadingImage;
    private TextView loadingText;
    private Animation loadingAnimation;

    public PlaybackLoadingView(Context context) {
        super(context);
    }

    public PlaybackLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaybackLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        loadingImage = findViewById(R.id.image_loading);
        loadingText = findViewById(R.id.text_loading);

        loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);
        // With a linear interpolator the animation advances at a constant rate instead of easing
        // in and out.
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setInterpolator(lin);
        loadingImage.setAnimation(loadingAnimation);
    }

    public void showLoading(String text) {
        setVisibility(VISIBLE);
        loadingText.setText(text);
        // reset rewinds the animation, so every show starts from its first frame, even after a
        // cancel midway through.
        loadingAnimation.reset();
        loadingAnimation.start();
    }

    public void hideLoading() {
        setVisibility(INVISIBLE);
        loadingAnimation.cancel();
    }
}
