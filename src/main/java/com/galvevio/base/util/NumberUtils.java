/*
 * Rounds a float to a given number of fraction digits by formatting it with a DecimalFormat
 * pattern and parsing the text back.
 */
package com.galvevio.base.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * <p>Description : 数字工具类</p>
 */
public class NumberUtils {
public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 截取小数点后保留位数。
     * @param f 数字
     * @param num 需要保留的位数
     * @return 返回截取小数点后保留位数后的值
     */
    public static float formatDecimal(float f, int num) {
PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{new Float(f),new Integer(num)},null,changeQuickRedirect,true,447,new Class[]{float.class,int.class},float.class); if(proxyResult.isSupported)return (Float)proxyResult.result;
        // The pattern is eleven '#' plus, for num > 0, a point and num more '#'; num 2 gives
        // ###########.##, and num 0 or below rounds to a whole number.
        StringBuilder builder = new StringBuilder("###########");//用原本的数拼接出来
        for (int i = 0; i < num; i++) {
            if (i == 0) {
                builder.append(".");//在原本的数拼接点
            }
            builder.append("#");
        }
        DecimalFormat dForamt = new DecimalFormat(builder.toString(), new DecimalFormatSymbols(Locale.US));//小数点后保留num位，不足时不会补零
        // DecimalFormat rounds half-even by default, so 0.125f with num 2 becomes 0.12, and 2.5f
        // with num 0 becomes 2.
        return Float.valueOf(dForamt.format(f)).floatValue();
    }
}
