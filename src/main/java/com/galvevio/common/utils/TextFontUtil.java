/*
 * Computes the baseline y at which text drawn with the paint sits vertically centred on baseY.
 */
package com.galvevio.common.utils;

import android.graphics.Paint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TextFontUtil {
    public static ChangeQuickRedirect quickRedirect;
    public static float getTextBaseline(Paint paint, float baseY) {

        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{paint,new Float(baseY)},null,quickRedirect,true,2055,new Class[]{Paint.class,float.class},float.class);
        if(patchProxyResult.isSupported){
            return ((Float)patchProxyResult.result).floatValue();
        }

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // ascent is negative, so descent minus ascent is the text height; with ascent -30, descent
        // 10 and baseY 100, this gives 100 - 10 + 20 = 110.
        float baseline = (baseY - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2.0F);
        return baseline;
    }
}
