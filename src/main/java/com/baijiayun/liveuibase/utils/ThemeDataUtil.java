/*
 * Colours and backgrounds of the room's theme: theme attributes, with the colour resource of the
 * same name where the theme does not set one.
 */
package com.baijiayun.liveuibase.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;

public class ThemeDataUtil {
    public static int getColorFromThemeConfigByAttrId(Context context, int attrId) {
        TypedValue value = new TypedValue();
        // Resolving references follows the attribute through to its final value.
        if (context.getTheme().resolveAttribute(attrId, value, true)) {
            // A resource id means the attribute points at a colour resource, which ContextCompat
            // reads; without one the resolved data already is the colour int.
            return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
        }
        // Fallback when the theme lacks the attribute: an attribute named
        // base_theme_window_bg_color looks up the colour resource base_theme_window_bg_color in
        // the app's package, and with neither the result is 0, a fully transparent colour.
        String name = context.getResources().getResourceEntryName(attrId);
        int colorId = context.getResources().getIdentifier(name, "color", context.getPackageName());
        return colorId != 0 ? ContextCompat.getColor(context, colorId) : 0;
    }

    public static int getColorFromThemConfigByColorId(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static Drawable getCommonWindowBg(Context context) {
        // All four corners share the common radius from bjy_base_common_bg_radius.
        return new DrawableBuilder().rectangle()
                .solidColor(getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .build();
    }

    /** The window background with only its top corners rounded, twice as round. */
    public static Drawable getBiggerHalfCornerWindowBg(Context context) {
        // For example, a dimension of 8 px gives 16 px on each top corner.
        int radius = 2 * context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius);
        return new DrawableBuilder().rectangle()
                .solidColor(getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .cornerRadii(radius, radius, 0, 0)
                .build();
    }

    /** White when selected, the window's main text colour otherwise. */
    public static ColorStateList getColorSelectWhite2MainText(Context context) {
        // A selected view shows opaque white.
        return DisplayUtils.getColorStateList(0xFFFFFFFF,
                getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color),
                BaseUIConstant.ResStateType.selected);
    }
}
