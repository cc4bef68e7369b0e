/*
 * Formats colour values as hex strings and RGB arrays.
 */
package com.galvevio.common.utils;

public class ColorUtil {

    /**
     * Alpha is expected in 0..1; an 8-character or '#'-prefixed 9-character colour has its
     * existing alpha pair replaced. Example: 0.5 and "#112233" give round(127.5)=128, hex "80", so
     * "#80112233".
     */
    public static String applyAlpha(float alpha,String color) {
        StringBuilder result = new StringBuilder();
        String aHex = Integer.toHexString(Math.round(alpha * 255));
        if(aHex.length()<2) {
            aHex = "0" + aHex;
        }
        if(color.length() == 8) {
            color = color.substring(2,8);
        } else if(color.length() == 9 && color.startsWith("#")) {
            color = "#" + color.substring(3);
        }
        if(color.contains("#")) {
            String colorHex = color.substring(1);
            result.append("#").append(aHex).append(colorHex);
        } else {
            result.append("#").append(aHex).append(color);
        }
        return result.toString();
    }

    public static int[] toRgbArray(int color) {
        return new int[]{(color >> 16) & 0xff,(color >> 8) & 0xff,color & 0xff};
    }
}
