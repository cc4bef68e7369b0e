/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves.
 */
package com.iflytek.cloud;

import android.content.Context;

/** Holds the app id that the recognizers are made for; null without one. */
public class SpeechUtility {
    private static SpeechUtility utility;

    public static SpeechUtility createUtility(Context context, String params) {
        utility = params != null && params.matches("(.*,)?appid=[^,]+.*") ? new SpeechUtility() : null;
        return utility;
    }

    public static SpeechUtility getUtility() {
        return utility;
    }

    public boolean destroy() {
        utility = null;
        return true;
    }
}
