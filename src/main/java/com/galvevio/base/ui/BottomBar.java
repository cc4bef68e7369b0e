package com.galvevio.base.ui;

import android.content.Context;

import com.galvevio.base.component.BaseBottomBar;

/**
 * The row of action buttons at the bottom of a Screen.
 */
public class BottomBar extends BaseBottomBar<ActionButton> {
    public BottomBar(Context context) {
        super(context);
    }
}
