/*
 * Stand-in for the vendor engine's web view (com.baijiayun.livecore, not served): the platform
 * WebView.
 */
package com.baijiayun.livecore.ppt.whiteboard.animppt;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {
    public LollipopFixedWebView(Context context) {
        super(context);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
