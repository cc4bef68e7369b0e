/*
 * Small helpers of the room UI: the soft keyboard and the app's name.
 */
package com.baijiayun.liveuibase.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class BaseUIUtils {
    public static void hideSoftInput(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
