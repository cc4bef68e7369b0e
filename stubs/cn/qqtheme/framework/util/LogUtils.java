/*
 * Stand-in for AndroidPicker's LogUtils (cn.qqtheme.framework, not served): debug lines go to
 * the Android log under the given tag.
 */
package cn.qqtheme.framework.util;

import android.util.Log;

public class LogUtils {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
