package com.galvevio.base.web;

import com.galvevio.base.controler.IObserver;

/**
 * Told of a web page's bridge events (as messages) and of each page that starts loading.
 */
public interface WebObserver extends IObserver {
    default void onPageStarted(String url) {
    }
}
