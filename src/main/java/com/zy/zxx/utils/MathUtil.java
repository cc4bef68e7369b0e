/*
 * Formats the ratio of two numbers as locale-aware text, with at most a given number of decimal
 * places rounded half-up.
 */
package com.zy.zxx.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class MathUtil {
    public static ChangeQuickRedirect patchRedirect;

    public static String formatRatio(double numerator, double denominator, int digit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(numerator), new Double(denominator), new Integer(digit)}, (Object)null, patchRedirect, true, 10438, new Class[]{Double.TYPE, Double.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // A zero numerator or denominator yields 0 instead of a division, so formatRatio(5, 0,
            // 2) gives "0" rather than infinity.
            double ratio = 0.0;
            if (numerator != 0.0 && denominator != 0.0) {
                ratio = numerator / denominator;
            }

            NumberFormat format = NumberFormat.getInstance();
            DecimalFormat decimalFormat = (DecimalFormat)format;
            // digit is only a maximum, so trailing zeros drop: formatRatio(2, 3, 2) gives "0.67"
            // and formatRatio(1, 2, 2) gives "0.5".
            decimalFormat.setMaximumFractionDigits(digit);
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            return decimalFormat.format(ratio);
        }
    }
}
