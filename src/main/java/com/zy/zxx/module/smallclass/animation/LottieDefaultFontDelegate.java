/*
 * Supplies fonts to Lottie by ignoring the requested name: it returns the family set through
 * setFontFamily, or the platform's default typeface when none is set.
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
    private String fontFamily;

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    @Override
    public Typeface fetchFont(String s) {
        return fontFamily == null ? Typeface.DEFAULT : Typeface.create(fontFamily, Typeface.NORMAL);
    }
}
