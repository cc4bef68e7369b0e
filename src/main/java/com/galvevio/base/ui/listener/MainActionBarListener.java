/*
 * Declares one no-argument click callback on top of ActionButtonListener.
 */
package com.galvevio.base.ui.listener;

public interface MainActionBarListener extends ActionButtonListener {
    void onActionButtonClick();
}
