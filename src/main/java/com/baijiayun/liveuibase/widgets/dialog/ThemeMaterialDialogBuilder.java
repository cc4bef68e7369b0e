/*
 * A dialog builder in the room's theme colours.
 */
package com.baijiayun.liveuibase.widgets.dialog;

import android.content.Context;

import com.baijia.bjydialog.MaterialDialog;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;

public class ThemeMaterialDialogBuilder extends MaterialDialog.Builder {
    public ThemeMaterialDialogBuilder(Context context) {
        super(context);
        // Button text colours come from the theme attributes of the context passed in when the
        // builder is made. Everything else keeps MaterialDialog.Builder's defaults.
        positiveColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_positive_text_color));
        negativeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_text_color));
    }
}
