/*
 * Stand-in for the application context holder of the vendor's WebRTC build (com.baijiayun, not
 * served): the SDK is given the context once and reads it back where it has none.
 */
package com.baijiayun;

import android.content.Context;

public class ContextUtils {

    private static Context applicationContext;

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
