/*
 * Shows one seat's audio status with two centred children in a RelativeLayout: a MicPhoneView
 * level meter and an ImageView icon. setState chooses which child is visible and, for the icon,
 * which drawable from micIcons to show. setVolume passes levels on to the meter only while the
 * state is 0. The state starts at -1, so volume updates are dropped until setState(0) is called.
 */
package com.zy.zxx.module.smallclass.widget.seatarea;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.util.ScreenUtil;
import com.zy.zxx.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @description 音频状态view
 */
public class RtcAudioView extends RelativeLayout {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * 状态
     */
    private int state;
    /**
     * 占位麦克风图片
     */
    private ImageView iconView;
    /**
     * 音频图标
     */
    private int[] micIcons = {R.drawable.ic_mic_close, R.drawable.ic_mic_block};
    /**
     * 音频图标索引
     */
    private int iconIndex = 0;
    /**
     * 绘制麦克风view
     */
    private MicPhoneView micPhoneView;

    public RtcAudioView(Context context) {
        this(context, null);
    }

    public RtcAudioView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RtcAudioView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // -1 matches none of the documented states 0, 1 and 2, so setVolume ignores all input
        // until setState runs.
        state = -1;
        iconView = new ImageView(this.getContext());
        micPhoneView = new MicPhoneView(this.getContext());
        LayoutParams iconLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The meter is given a fixed width of 10 dp, the same dp value MicPhoneView uses for
        // barWidth.
        LayoutParams micPhoneLp = new LayoutParams(ScreenUtil.dp2px(this.getContext(), 10), LayoutParams.WRAP_CONTENT);
        micPhoneLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(iconView, iconLp);
        addView(micPhoneView, micPhoneLp);
    }

    private Runnable updateIconRunnable = () -> updateIcon();

    private void updateIcon() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the drawable at iconIndex, which setState has chosen.
        iconView.setImageResource(micIcons[iconIndex]);
    }

    /**
     * 单个状态
     */
    public void setState(@State int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, patchRedirect, false, 9360, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.state = state;
        // State 0 hides the icon with INVISIBLE rather than GONE, so both children keep their
        // space in the layout.
        if (state == 0) {
            // 麦克风打开：显示音量
            micPhoneView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.INVISIBLE);
        } else {
            micPhoneView.setVisibility(View.INVISIBLE);
            iconView.setVisibility(View.VISIBLE);
            // A state other than 0, 1 or 2 leaves iconIndex at its old value, so the previous icon
            // is shown again.
            if (state == 1) {
                // 麦克风关闭
                iconIndex = 0;
            } else if (state == 2) {
                // 禁麦
                iconIndex = 1;
            }
            iconView.setImageResource(micIcons[iconIndex]);
        }
    }

    public int getState() {
        return state;
    }

    /**
     * 设置音量
     */
    public void setVolume(int volume) {
        if (PatchProxy.proxy(new Object[]{new Integer(volume)}, this, patchRedirect, false, 9361, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Levels that arrive while the mic is closed or blocked are dropped, so after reopening
        // the meter shows its last value until the next update.
        if (state == 0) {
            micPhoneView.setVolume(volume);
        }
    }

    /**
     * 0 麦克风打开，1 麦克风关闭，2 禁麦
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }
}
