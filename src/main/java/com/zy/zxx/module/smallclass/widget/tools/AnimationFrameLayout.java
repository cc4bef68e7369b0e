/*
 * Base for tool panels that slide up from the bottom when shown and slide down when hidden. Every
 * constructor reaches initView, which inflates the subclass layout named by getLayoutResId into
 * this frame and loads both animations. show and hide only start an animation. The listeners keep
 * isAnimating true while an animation runs and set the final visibility when it ends. After a hide
 * they also notify the registered hide listener. Because initView runs inside the base
 * constructor, subclass overrides of initView and getLayoutResId run before the subclass's own
 * field initializers.
 */
package com.zy.zxx.module.smallclass.widget.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.zy.zxx.R;
import com.zy.zxx.module.smallclass.widget.ScToolView;

public abstract class AnimationFrameLayout<T> extends FrameLayout {
    /**
     * True from the start to the end of either the show or the hide animation, as set by the
     * listeners in initView.
     */
    public boolean isAnimating = false;
    private Animation showAnimation;
    abstract int getLayoutResId();
    private Animation hideAnimation;
    private ScToolView.OnChildViewHideListener hideListener;

    public AnimationFrameLayout(Context context) {
        this(context, null);
    }

    public AnimationFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All constructors chain here, so inflation and animation setup happen once per instance.
        initView();
    }

    public void show() {
        // Visibility is not changed here; the show listener makes the view VISIBLE only when the
        // animation ends.
        startAnimation(showAnimation);
    }

    public void hide() {
        startAnimation(hideAnimation);
    }

    public void setOnHideListener(ScToolView.OnChildViewHideListener listener) {
        this.hideListener = listener;
    }

    public void initView() {
        inflate(getContext(), getLayoutResId(), this);

        showAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.multext_move_bottom_to_top);
        hideAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.multext_move_top_to_bottom);

        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view becomes GONE only at the end of the slide, so it stays visible while it
                // moves out.
                isAnimating = false;
                setVisibility(GONE);

                // The hide listener fires only after the panel is already GONE, and only if one
                // was set.
                if (hideListener != null) {
                    hideListener.onHide();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
