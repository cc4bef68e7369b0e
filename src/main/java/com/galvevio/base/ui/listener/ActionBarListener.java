package com.galvevio.base.ui.listener;

/**
 * Told of the clicks on an action bar's buttons.
 */
public interface ActionBarListener extends ActionButtonListener {
}
