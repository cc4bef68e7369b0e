package com.alvivel.android.frameworkbase.jsbridge;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The bridge web view as the class screen's layout places it.
 */
public class WebViewWrapper extends BridgeWebView {
    public WebViewWrapper(Context context) {
        super(context);
    }

    public WebViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
