/*
 * Fits a chat image's size between a minimum and a maximum side.
 */
package com.baijiayun.liveuibase.widgets.chat;

public class ChatImageUtil {
    /** Scales wh (width, height) in place so the longer side is at most max and the shorter at least min. */
    public static void calculateImageSize(int[] wh, int max, int min) {
        if (wh[0] <= 0 || wh[1] <= 0) {
            wh[0] = wh[1] = min;
            return;
        }
        float scale = Math.min(1f, (float) max / Math.max(wh[0], wh[1]));
        scale = Math.max(scale, (float) min / Math.min(wh[0], wh[1]));
        wh[0] = Math.min(max, Math.round(wh[0] * scale));
        wh[1] = Math.min(max, Math.round(wh[1] * scale));
    }
}
