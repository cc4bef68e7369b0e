/*
 * Shows a strip holding a single text view that slides in from the left and slides back out when
 * that text is tapped. showWithAnimation and hideWithAnimation each build their translate
 * animation on first use and reuse it afterwards, switching visibility and the enabled state at
 * the start or end of each slide. An optional AnimationCallBack hears the start and end of both
 * slides. The view must be inflated from layout, since onFinishInflate finds the text view, and
 * its parent must give it RelativeLayout.LayoutParams.
 */
package com.zy.zxx.module.smallclass.answer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.zxx.R;

/**
 * 直播间中“继续投票”的视图，带滑入滑出动画
 */
public class ScLiveRoomShowKeepVotingView extends ConstraintLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView keepVotingText;

    /**
     * Both animations are created lazily and kept, so their travel distance is fixed by the width
     * and margin at the first call.
     */
    private TranslateAnimation showAnimation;

    private TranslateAnimation hideAnimation;

    /**
     * May be null; every callback call checks for it.
     */
    private ScLiveRoomVotingView.AnimationCallBack callBack;

    public ScLiveRoomShowKeepVotingView(Context context) {
        super(context);
    }

    public ScLiveRoomShowKeepVotingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScLiveRoomShowKeepVotingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // setText relies on this lookup, so it must not be called before inflation finishes.
        keepVotingText = findViewById(R.id.tv_keep_voting);
        keepVotingText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8609, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A tap on the text slides the strip out.
        hideWithAnimation();
    }

    public void setText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 8610, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        keepVotingText.setText(text);
    }

    //外部进入
    public void showWithAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8611, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (showAnimation == null) {
            // Distance that puts the view just past the parent's start edge: with a width of 300
            // and a start margin of 20 it is 320, so the slide begins with the right edge at the
            // parent's left edge. The cast throws if the parent uses another LayoutParams type.
            float toX = getWidth() + ((RelativeLayout.LayoutParams) getLayoutParams()).getMarginStart();
            showAnimation = new TranslateAnimation(-toX, 0, 0, 0);
            showAnimation.setDuration(200);
            showAnimation.setAnimationListener(new Animation.AnimationListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationStart(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 8613, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Made visible at the start so the slide-in can be seen even after a previous
                    // hide set it to GONE.
                    setVisibility(VISIBLE);
                    if (callBack != null) {
                        callBack.onShowStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 8614, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Re-enables the view once the slide-in ends, undoing the setEnabled(false)
                    // made at the start of hideWithAnimation.
                    setEnabled(true);
                    if (callBack != null) {
                        callBack.onAnimationRepeat(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        startAnimation(showAnimation);
    }

    //外部退出
    public void hideWithAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8612, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Disabled before the slide starts; it stays disabled until a later slide-in finishes.
        setEnabled(false);
        if (hideAnimation == null) {
            float toX = getWidth() + ((RelativeLayout.LayoutParams) getLayoutParams()).getMarginStart();
            hideAnimation = new TranslateAnimation(0, -toX, 0, 0);
            hideAnimation.setDuration(200);
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationStart(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 8615, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (callBack != null) {
                        callBack.onHideStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 8616, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Set to GONE only after the slide ends, so the strip stays drawn while moving
                    // out and then frees its layout space.
                    setVisibility(GONE);
                    if (callBack != null) {
                        callBack.onAnimationEnd(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        startAnimation(hideAnimation);
    }

    /**
     * Replaces any earlier callback; passing null silences all four notifications.
     */
    public void setAnimationCallBack(ScLiveRoomVotingView.AnimationCallBack callBack) {
        this.callBack = callBack;
    }
}
