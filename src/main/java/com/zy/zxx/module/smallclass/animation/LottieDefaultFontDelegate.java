/*
 * Supplies fonts to Lottie by ignoring the requested name and always returning the platform's
 * default typeface.
 */
package com.zy.zxx.module.smallclass.animation;

import android.graphics.Typeface;

import com.airbnb.lottie.FontAssetDelegate;

/**
 * LottieFont
 * ----------------------------
 * Lottie 字体代理，始终返回默认字体
 */
public class LottieDefaultFontDelegate extends FontAssetDelegate {
    @Override
    public Typeface a(String s) {
        return Typeface.DEFAULT;
    }
}
