/*
 * Stand-in for the vendor engine's toast helper (com.baijiayun.livecore, not served).
 */
package com.baijiayun.livecore.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastCompat {
    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void showToast(Context context, int messageRes, int duration) {
        Toast.makeText(context, messageRes, duration).show();
    }
}
