/*
 * Declares a single no-argument callback for navigation clicks.
 */
package com.galvevio.base.ui.listener;

public interface NavigationBarListener {

    void onNavigationClick();
}
