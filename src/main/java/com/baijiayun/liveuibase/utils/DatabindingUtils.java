/*
 * Binding adapters of the data-binding layouts: a user's avatar image, and the round background
 * behind it whose colour the user's number picks.
 */
package com.baijiayun.liveuibase.utils;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.baijiayun.glide.Glide;

public class DatabindingUtils {
    private static final int[] AVATAR_BACKGROUNDS = {0xFF5B8FF9, 0xFF5AD8A6, 0xFFF6BD16, 0xFFE8684A, 0xFF6DC8EC, 0xFF9270CA};

    public static void loadImg(ImageView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(view.getContext()).load(url).into(view);
        }
    }

    public static void setCircleBackgroundByUserNumber(View view, String userNumber) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        int hash = userNumber == null ? 0 : userNumber.hashCode();
        background.setColor(AVATAR_BACKGROUNDS[Math.floorMod(hash, AVATAR_BACKGROUNDS.length)]);
        view.setBackground(background);
    }
}
