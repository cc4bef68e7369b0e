/*
 * Base for dialogs that play a Lottie animation. playAnimation switches the given
 * LottieAnimationView to hardware rendering and then makes two further calls on that view; nothing
 * else is added to BaseDialog.
 */
package com.zy.mvvm.widget.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseAnimDialog<T extends DialogGroup> extends BaseDialog<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseAnimDialog(@NonNull Context context) {
        super(context);
    }

    public void playAnimation(LottieAnimationView lottieView) {
        if (PatchProxy.proxy(new Object[]{lottieView}, this, changeQuickRedirect, false, 2691, new Class[]{LottieAnimationView.class}, Void.TYPE).isSupported) {
            return;
        }
        lottieView.setRenderMode(RenderMode.HARDWARE);
        lottieView.loop(true);
        lottieView.playAnimation();
    }
}
