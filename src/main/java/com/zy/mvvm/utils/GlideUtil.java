/*
 * Glide refuses to start a load for an activity that is finishing or destroyed; callers check the
 * context here first and skip the load.
 */
package com.zy.mvvm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class GlideUtil {

    public static boolean isValidContext(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == null || base == context) {
                break;
            }
            context = base;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
