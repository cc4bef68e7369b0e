/*
 * Maps a combo level to drawable ids for a badge, a seat-area background and a chat background,
 * all on the same bands: below 2, 2 to 10, 11 to 24, and 25 or more.
 */
package com.zy.zxx.module.smallclass;

import androidx.annotation.DrawableRes;

import com.zy.zxx.R;

public class ScComboBadgeUtil {
    /**
     * Returns 0 for levels below 2, negatives included; level 10 still gets the star, while 11
     * gets the diamond and 25 the crown.
     */
    @DrawableRes
    public static int getBadgeIcon(int currentLevel) {
        if (currentLevel < 2) {
            return 0;
        } else if (currentLevel <= 10) {
            return R.drawable.ic_sc_badge_star;
        } else if (currentLevel < 25) {
            return R.drawable.ic_sc_badge_diamond;
        } else {
            return R.drawable.ic_sc_badge_crown;
        }
    }

    @DrawableRes
    public static int getSeatAreaComboBackground(int currentLevel) {
        if (currentLevel >= 2 && currentLevel <= 10) {
            return R.drawable.bg_seat_area_combo_type_1;
        } else if (currentLevel >= 11 && currentLevel < 25) {
            return R.drawable.bg_seat_area_combo_type_2;
        } else if (currentLevel >= 25) {
            return R.drawable.bg_seat_area_combo_type_3;
        }
        // Reached only for levels below 2; 0 is never a valid Android resource id, so callers can
        // treat it as no background.
        return 0;
    }

    @DrawableRes
    public static int getComboChatBackground(int currentLevel) {
        if (currentLevel >= 2 && currentLevel <= 10) {
            return R.drawable.bg_sc_chat_combo_type_1;
        } else if (currentLevel >= 11 && currentLevel < 25) {
            return R.drawable.bg_sc_chat_combo_type_2;
        } else if (currentLevel >= 25) {
            return R.drawable.bg_sc_chat_combo_type_3;
        }
        return 0;
    }
}
