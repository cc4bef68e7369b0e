/*
 * The app's own flags, kept across accounts: whether the user agreement still has to be accepted
 * (which also makes a launch the first one), the one-time novice guides, the web engine in use.
 */
package com.zy.zxx.service.storage.perferences;

import android.content.Context;

public class APPSharedPreferences extends BaseSharedPreferences {
    private static final String KEY_SHOW_AGREEMENT = "show_agreement";
    private static final String KEY_HAS_LOGGED_IN = "has_logged_in";
    private static final String KEY_X5_ENABLED = "x5_enabled";
    private static final String KEY_NOVICE_GUIDE_RN = "novice_guide_rn";
    private static final String KEY_NOVICE_GUIDE_PERSON = "novice_guide_person";

    public APPSharedPreferences(Context context) {
        super(context);
    }

    @Override
    public String getPreferenceName() {
        return "app";
    }

    public boolean isShowAgreement() {
        return proxy.get(KEY_SHOW_AGREEMENT, true);
    }

    public void setShowAgreement(boolean show) {
        proxy.put(KEY_SHOW_AGREEMENT, show);
    }

    /** A launch is the first one until the user agreement has been accepted. */
    public boolean isFirstLaunch() {
        return isShowAgreement();
    }

    public void setHasLoggedIn(boolean loggedIn) {
        proxy.put(KEY_HAS_LOGGED_IN, loggedIn);
    }

    public boolean isX5Enabled() {
        return proxy.get(KEY_X5_ENABLED, false);
    }

    public void setX5Enabled(boolean enabled) {
        proxy.put(KEY_X5_ENABLED, enabled);
    }

    /** True once: the React Native pages' guide shows the first time it is asked for. */
    public boolean shouldShowNoviceGuide() {
        return takeOnce(KEY_NOVICE_GUIDE_RN);
    }

    /** True once: the person page's guide shows the first time it is asked for. */
    public boolean needShowNoviceGuide() {
        return takeOnce(KEY_NOVICE_GUIDE_PERSON);
    }

    private boolean takeOnce(String key) {
        boolean show = proxy.get(key, true);
        if (show) {
            proxy.put(key, false);
        }
        return show;
    }
}
