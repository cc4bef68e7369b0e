/*
 * Formats byte counts as short strings using 1024-based units. The two float variants round to one
 * decimal through floatToString. sizeUnitConversion truncates with integer division instead.
 */
package com.renvivex.utils;

public class NumberUtil {

    private static final int UNIT = 1024;
    private static final int MB = UNIT * UNIT;
    /**
     * 1024³ = 1073741824 still fits in an int, whose maximum is 2147483647.
     */
    private static final int GB = UNIT * UNIT * UNIT;

    /**
     * 根据数值，转换单位。小于 1GB，那么显示单位 MB，否则显示单位 GB
     *
     * @param size 以字节为单位
     */
    public static String cloudSizeUnitConversion(final long size) {
        float result;
        String unit;
        if (size < GB) {
            // E.g. 1572864 bytes gives 1.5f and "1.5M"; 2147483648 bytes takes the else branch and
            // gives "2G".
            result = size * 1f / MB;
            unit = "M";
        } else {
            result = size * 1f / GB;
            unit = "G";
        }
        return floatToString(result) + unit;
    }

    /**
     * 根据数值，转换单位。小于 1M , 则转换为 KB 表示。大于 1M，显示为 M
     */
    public static String imageSizeUnitConversion(final long size) {
        float result;
        String unit;
        if (size < UNIT * UNIT) {
            result = size * 1f / UNIT;
            unit = "K";
        } else {
            result = size * 1f / MB;
            unit = "M";
        }
        return floatToString(result) + unit;
    }

    /**
     * 根据数值，转换单位。以 B 为单位，转换为 B、KB、MB
     * @param size 文件大小，以 byte 计
     */
    public static String sizeUnitConversion(long size) {
        String unit;
        if (size < UNIT) {
            unit = "B";
        } else if (size < MB) {
            // Integer division truncates, so 1536 bytes gives "1K", not 1.5.
            size = size / UNIT;
            unit = "K";
        } else {
            size = size / MB;
            unit = "M";
        }
        return size + unit;
    }

    private static String floatToString(float result) {
        // %.1f follows the default locale. A trailing ".0" is cut so 2.0 prints as "2", while 2.5
        // stays "2.5".
        String resultStr = String.format("%.1f", result);
        if (resultStr.endsWith(".0")) {
            resultStr = resultStr.substring(0, resultStr.indexOf(".0"));
        }
        return resultStr;
    }
}
