/*
 * Drives the process-wide ToastUtils toast, using a padded, rounded TextView with white text as
 * its view. The package-private constructors, called by ToastUtil.init, initialise ToastUtils with
 * a short duration and a bottom-centred position, and store the ToastRect that the two-argument
 * showMessage uses. Every show call resets gravity and duration on the shared toast and reinstalls
 * the TextView if another view replaced it, since those settings persist between calls.
 */
package com.renvivex.utils.toast;

import android.app.Application;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.renvivex.log.loglib.R;
import com.renvivex.utils.SystemUtil;

public class CustomToast {

    /**
     * Vertical offset in dp from the anchored edge, converted with SystemUtil.dipToPixel before
     * use.
     */
    private static final int BOTTOM = 100;

    private TextView mTextView;
    private ToastRect mToastRect;

    CustomToast (Application application) {
        initToast(application, ToastRect.DEFAULT);
    }

    CustomToast (Application application, ToastRect toastRect) {
        initToast(application, toastRect);
    }

    private void initToast(Application application, ToastRect toastRect) {
        mToastRect = toastRect;

        ToastUtils.init(application);
        ToastUtils.getToast().setDuration(Toast.LENGTH_SHORT);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, SystemUtil.dipToPixel(BOTTOM));
        mTextView = new TextView(application);
        // The left-padding dimension is applied to all four sides.
        int hp = application.getResources().getDimensionPixelSize(R.dimen.common_toast_padding_left);
        mTextView.setPadding(hp,hp,hp,hp);
        mTextView.setBackgroundResource(R.drawable.common_bg_rounded_square_loading);
        mTextView.setTextColor(Color.WHITE);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTextView.setLayoutParams(layoutParams);
        ToastUtils.setView(mTextView);
    }

    private void setGravity(int gravity, int xOffset, int yOffset) {
        ToastUtils.getToast().setGravity(gravity, xOffset, yOffset);
    }

    void showMessage(String message, int gravity, int duration) {
        if (gravity == Gravity.CENTER) {
            ToastUtils.setGravity(Gravity.CENTER,  0, 0);
        } else {
            int margin = SystemUtil.dipToPixel(BOTTOM);
            // Non-centre gravities are combined with CENTER; BOTTOM and TOP get a positive offset
            // and any other gravity the negated margin, so if the margin converts to 300 px,
            // Gravity.TOP gives 300.
            int yOffset = (gravity == Gravity.BOTTOM || gravity == Gravity.TOP) ? margin : -margin;
            ToastUtils.setGravity(Gravity.CENTER | gravity, 0, yOffset);
        }
        ToastUtils.getToast().setDuration(duration);
        if (ToastUtils.getView() != mTextView) {
            ToastUtils.setView(mTextView);
        }
        ToastUtils.show(message);
    }

    void showMessage (String message, int duration){
        if (mToastRect == ToastRect.CENTER) {
            ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        } else {
            ToastUtils.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, SystemUtil.dipToPixel(BOTTOM) );
        }
        ToastUtils.getToast().setDuration(duration);
        if (ToastUtils.getView() != mTextView) {
            ToastUtils.setView(mTextView);
        }
        ToastUtils.show(message);
    }

    public void cancel () {
        ToastUtils.cancel();
    }

    void showMessageOnCenter(String message, int duration) {
        ToastUtils.setGravity(Gravity.CENTER,  0, 0);
        ToastUtils.getToast().setDuration(duration);
        if (ToastUtils.getView() != mTextView) {
            ToastUtils.setView(mTextView);
        }
        ToastUtils.show(message);
    }

    /**
     * Replaces the shared view with the caller's view; the next call through another show method
     * restores the TextView.
     */
    void showMessageOnCenter(String message, View view) {
        ToastUtils.setGravity(Gravity.CENTER,  0, 0);
        ToastUtils.setView(view);
        ToastUtils.getToast().setDuration(Toast.LENGTH_SHORT);
        ToastUtils.show(message);
    }
}
