/*
 * Screen measures that the toast and keyboard helpers need: dp to pixels on the system display,
 * and the height of the navigation bar from the framework's dimension.
 */
package com.renvivex.utils;

import android.content.Context;
import android.content.res.Resources;

public class SystemUtil {

    public static int dipToPixel(int dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
