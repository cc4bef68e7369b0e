/*
 * Static helpers for a LottieAnimationView. show configures and starts an animation from a raw
 * resource, and detach takes the view out of its parent.
 */
package com.zy.zxx.utils;

import android.content.Context;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LottieAnimationUtil {
    public static ChangeQuickRedirect patchRedirect;

    public LottieAnimationUtil() {
    }

    public static void show(Context context, LottieAnimationView animationView, String imageFolder, int rawRes) {
        if (!PatchProxy.proxy(new Object[]{context, animationView, imageFolder, rawRes}, (Object)null, patchRedirect, true, 10436, new Class[]{Context.class, LottieAnimationView.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // The image folder is set before setAnimation so that image layers in the raw resource
            // resolve against it when the composition loads.
            animationView.setImageAssetsFolder(imageFolder);
            animationView.setAnimation(rawRes);
            animationView.loop(true);
            animationView.playAnimation();
        }
    }

    public static void detach(LottieAnimationView animationView) {
        if (!PatchProxy.proxy(new Object[]{animationView}, (Object)null, patchRedirect, true, 10437, new Class[]{LottieAnimationView.class}, Void.TYPE).isSupported) {
            // Does nothing when the view is not attached; otherwise the parent is cast to
            // ViewGroup to remove the view.
            if (animationView.getParent() != null) {
                ((ViewGroup)animationView.getParent()).removeView(animationView);
            }

        }
    }
}
