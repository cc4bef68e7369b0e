/*
 * Shows a submitted count as text above a stream of round avatars that rise, fade and shrink from
 * the two bottom corners. The constructors inflate the layout once and cache the avatar container
 * and the count label. showSubmitNum updates the label and stores the avatar list. If the list is
 * non-empty and the container has no children yet, it starts the flow, which posts one left and
 * one right avatar after a short random delay. Each avatar takes the next URL from the shared
 * list, wrapping round, and then loops its animation until the view leaves its window.
 */
package com.zy.zxx.module.smallclass.answer;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.common.component.roundedimageview.RoundedImageView;
import com.zy.zxx.R;
import com.zy.zxx.module.smallclass.bean.ScSubNumBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 课程提交数view
 */
public class ScSubmitNumView extends FrameLayout {

    /**
     * Static hook passed to PatchProxy.proxy at the top of each method; when the returned result
     * reports isSupported, the method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RelativeLayout headLayout;

    private TextView submitNumText;
    /**
     * Last list given to showSubmitNum; addAvatarView reads it later on the UI thread, so a newer
     * call changes which URLs the avatars still to come will use.
     */
    private List<ScSubNumBean.AvatarBean> avatars;
    /**
     * Index of the next avatar URL. showSubmitNum never resets it; addAvatarView wraps it to 0 at
     * the list size, so with 3 avatars the order is 0, 1, 2, 0.
     */
    private int avatarIndex;
    /**
     * The avatars' endless animations, cancelled when the view leaves its window and started
     * again when it comes back.
     */
    private final List<Animator> avatarAnimators = new ArrayList<>();

    public ScSubmitNumView(@NonNull Context context) {
        this(context, null);
    }

    public ScSubmitNumView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScSubmitNumView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8692, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Inflating with this as root attaches the layout's views to this FrameLayout, so the
        // findViewById calls must come after it.
        LayoutInflater.from(getContext()).inflate(R.layout.live_room_submit_num_view, this);
        headLayout = findViewById(R.id.rl_head_img);
        submitNumText = findViewById(R.id.tv_submit_num);
    }


    /**
     * Can be called many times: each call replaces the stored list and the label, but avatars are
     * added only while the container is empty.
     */
    public void showSubmitNum(List<ScSubNumBean.AvatarBean> avatarBeans, int submitNum) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{avatarBeans, new Integer(submitNum)}, this, changeQuickRedirect, false, 8693, new Class[]{List.class, Integer.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        this.avatars = avatarBeans;
        // The count is shown with a trailing 人, so 12 is shown as "12人".
        submitNumText.setText(String.format("%s人", submitNum));
        if (avatars != null && avatars.size() > 0) {
            if (headLayout.getChildCount() == 0) {
                startAvatarFlow();
            }
        }

    }

    private void startAvatarFlow() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8694, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // One avatar per side, each posted with its own random delay, so the right one may appear
        // before the left.
        scheduleAvatar(headLayout, true);
        scheduleAvatar(headLayout, false);

    }

    /**
     * Plays four animators together over 3000 ms per cycle: the view rises by 100 dp, fades in and
     * out, and shrinks to 30% size. Each animator repeats without end; the set is kept, so that
     * the view stops it when it leaves its window.
     */
    public void animateAvatar(View avatar) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{avatar}, this, changeQuickRedirect, false, 8695, new Class[]{View.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        ObjectAnimator translationY = ObjectAnimator.ofFloat(avatar,
                "translationY",
                0, ScreenUtil.dp2px(getContext(), -100));
        translationY.setRepeatCount(ValueAnimator.INFINITE);
        // Alpha runs 0, 1, 0, so the avatar is fully visible at the 1500 ms midpoint and invisible
        // at both ends, which hides the jump back to the start on each repeat.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(avatar,
                "alpha",
                0, 1f, 0f);
        alpha.setRepeatCount(ValueAnimator.INFINITE);
        // X and Y use the same 1.0 to 0.3 range, so the oval keeps its shape while shrinking.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(avatar,
                "scaleX",
                1.0f, 0.3f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(avatar,
                "scaleY",
                1.0f, 0.3f);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationY).with(alpha).with(scaleX).with(scaleY);
        // AnimatorSet.setDuration applies to every child, so all four stay in step at 3000 ms.
        animatorSet.setDuration(3000);
        avatarAnimators.add(animatorSet);
        animatorSet.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (Animator animator : avatarAnimators) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        for (Animator animator : avatarAnimators) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }


    private void scheduleAvatar(ViewGroup headLayout, boolean isLeft) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{headLayout, new Byte(isLeft ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8696, new Class[]{ViewGroup.class, Boolean.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // nextInt(4) gives 0 to 3, so the delay is 0, 100, 200 or 300 ms; posting on the view runs
        // addAvatarView on the UI thread.
        headLayout.postDelayed(() -> addAvatarView(isLeft, headLayout), new Random().nextInt(4) * 100);
    }

    private void addAvatarView(boolean isLeft, ViewGroup parent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(isLeft ? (byte) 1 : (byte) 0), parent}, this, changeQuickRedirect, false, 8697, new Class[]{Boolean.TYPE, ViewGroup.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Builds a 37 dp oval image pinned to the bottom corner on the chosen side. ic_launcher is
        // set first, so the view still shows an image when the list is empty.
        RoundedImageView headImg = new RoundedImageView(getContext());
        headImg.setOval(true);
        headImg.setImageResource(R.mipmap.ic_launcher);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(getContext(), 37), ScreenUtil.dp2px(getContext(), 37));
        params.addRule(isLeft ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        headImg.setLayoutParams(params);
        if (avatars != null && avatars.size() > 0) {
            // Wrapping here covers both the end of the list and a shorter list from a later
            // showSubmitNum, e.g. index 5 with a new 2-item list restarts at 0.
            if (avatarIndex >= avatars.size()) {
                avatarIndex = 0;
            }
            // The Glide call chain is given the current avatar's URL, ic_default_avatar_s twice,
            // and headImg as its target.
            Glide.with(getContext()).load(avatars.get(avatarIndex).getAvatar_url()).asBitmap().error(R.mipmap.ic_default_avatar_s).placeholder(R.mipmap.ic_default_avatar_s).into(headImg);
            avatarIndex++;
        }
        parent.addView(headImg);
        // The view is added and animated even when no URL was available.
        animateAvatar(headImg);
    }

}
