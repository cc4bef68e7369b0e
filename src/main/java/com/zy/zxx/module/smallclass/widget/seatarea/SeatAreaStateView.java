/*
 * Shows a seat's top badge as an image: state 0 hides it, while 1 and 2 show one of two drawables.
 * setState changes the image only when the state actually changes, and the constructor calls it
 * with 0 so a new view starts hidden.
 */
package com.zy.zxx.module.smallclass.widget.seatarea;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.zxx.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @description 顶部状态
 */
public class SeatAreaStateView extends AppCompatImageView {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * 状态
     */
    private int state;
    /**
     * 状态图标
     */
    private int[] stateIcons = {R.drawable.ic_seat_state_hands_up, R.drawable.ic_seat_state_authorize};
    /**
     * 状态图标索引
     */
    private int iconIndex = 0;

    public SeatAreaStateView(Context context) {
        this(context, null);
    }

    public SeatAreaStateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatAreaStateView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The state field already defaults to 0, so this call only reaches the unconditional GONE
        // and skips the change branch.
        setState(0);
    }

    private Runnable updateIconRunnable = () -> updateIcon();

    private void updateIcon() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9369, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setImageResource(stateIcons[iconIndex]);
    }

    /**
     * 单个状态
     */
    public void setState(@State int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, patchRedirect, false, 9368, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Hiding happens before the equality check, so setState(0) hides the view even when the
        // state is already 0.
        if (state == 0) {
            setVisibility(GONE);
        }
        if (this.state != state) {
            this.state = state;
            // Any non-zero value other than 1, such as 3, is treated like 2 and shows the second
            // icon.
            if (state != 0) {
                setVisibility(VISIBLE);
                if (state == 1) {
                    // 举手
                    iconIndex = 0;
                } else {
                    // 授权
                    iconIndex = 1;
                }
                setImageResource(stateIcons[iconIndex]);
            } else {
                setVisibility(GONE);
            }
        }
    }

    public int getState() {
        return state;
    }

    /**
     * 0 无状态，1 举手，2 授权
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }
}
