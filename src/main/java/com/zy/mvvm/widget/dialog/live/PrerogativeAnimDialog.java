/*
 * Holds the views of a live-room animation dialog: a start and an end Lottie animation, an image
 * and a container placed over an area taken from PrerogativeHelper, and an optional listener for
 * when the end animation finishes. Separate listener classes in this package read these
 * package-private fields to swap the animations and to dismiss afterwards.
 */
package com.zy.mvvm.widget.dialog.live;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.mvvm.widget.dialog.BaseAnimDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.zxx.module.main.screen.liveroom.helper.PrerogativeHelper;

public class PrerogativeAnimDialog extends BaseAnimDialog<DialogGroup.Live> {
    public static ChangeQuickRedirect patchRedirect;
    private ImageView animImage;
    LottieAnimationView endAnim;
    OnAnimEndListener animEndListener;
    LottieAnimationView startAnim;
    RelativeLayout containerLayout;

    public interface OnAnimEndListener {
        void onAnimEnd();

    }

    /**
     * The image and the container share one LayoutParams built from PrerogativeHelper's static
     * area values, so they stack exactly. Those values and both views must be set before this is
     * called.
     */
    public void applyLayoutParams() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout.LayoutParams animParams = new RelativeLayout.LayoutParams(PrerogativeHelper.boxWidth, PrerogativeHelper.boxHeight);
        animParams.leftMargin = PrerogativeHelper.boxLeft;
        animParams.topMargin = PrerogativeHelper.boxTop;
        this.animImage.setLayoutParams(animParams);
        this.containerLayout.setLayoutParams(animParams);
    }

    protected PrerogativeAnimDialog(@NonNull Context context) {
        super(context);
    }
}
