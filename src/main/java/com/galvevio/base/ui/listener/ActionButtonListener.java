package com.galvevio.base.ui.listener;

import android.view.View;

/**
 * Told of a click on an action button, by the button's action id.
 */
public interface ActionButtonListener {
    void onActionClick(int actionId, View view);
}
