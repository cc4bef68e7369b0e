package com.galvevio.base.ui;

import com.galvevio.base.component.BaseBottomBar;

/**
 * The row of action buttons at the bottom of a Screen.
 */
public class BottomBar extends BaseBottomBar<ActionButton> {
}
