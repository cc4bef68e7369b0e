package com.galvevio.base.ui;

import android.content.Context;

import com.galvevio.base.component.actionbar.BaseActionBar;
import com.galvevio.base.ui.listener.ActionBarListener;

/**
 * The row of action buttons on the right of the MainActionBar.
 */
public class ActionBar extends BaseActionBar<ActionButton> {
    public ActionBar(Context context, ActionBarListener listener) {
        super(context, listener);
    }
}
