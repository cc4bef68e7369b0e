/*
 * Screen sizes and units of the room UI.
 */
package com.baijiayun.liveuibase.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;

import com.baijiayun.liveuibase.base.BaseUIConstant;

/**
 * Pixel conversion and screen height come from livecore's DisplayUtils of the same name; the other
 * checks read the current configuration.
 */
public class DisplayUtils {
    public static int dip2px(Context context, float dip) {
        return com.baijiayun.livecore.utils.DisplayUtils.dip2px(context, dip);
    }

    public static int getScreenHeightPixels(Context context) {
        return com.baijiayun.livecore.utils.DisplayUtils.getScreenHeightPixels(context);
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isPad(Context context) {
        // Masks out the size bits of screenLayout; large and xlarge screens both count as a pad,
        // normal and small ones do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** stateColor in the given state (enabled or selected), normalColor otherwise. */
    public static ColorStateList getColorStateList(int stateColor, int normalColor, BaseUIConstant.ResStateType stateType) {
        // Any type other than enable picks state_selected.
        int state = stateType == BaseUIConstant.ResStateType.enable ? android.R.attr.state_enabled : android.R.attr.state_selected;
        // The empty state set matches every view, so it must sit last; with the selected type, a
        // selected view gets stateColor and an unselected one normalColor.
        return new ColorStateList(new int[][]{{state}, {}}, new int[]{stateColor, normalColor});
    }
}
