/*
 * Retry action for the load-failed dialog: it shows the loading UI and the exit button, then loads
 * the page URL into the WebView again.
 */
package com.alvivel.android.asc.activity;

import android.view.View;

public class ReloadTask implements Runnable {
    public final StreamingClassActivity activity;

    public ReloadTask(StreamingClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLoading();
        activity.exitButton.setVisibility(View.VISIBLE);
        activity.loadUrl(activity.webView, activity.getPageUrl());
    }
}
