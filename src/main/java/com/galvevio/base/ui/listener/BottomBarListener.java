package com.galvevio.base.ui.listener;

/**
 * Told of the clicks on a bottom bar's buttons.
 */
public interface BottomBarListener extends ActionButtonListener {
}
