/*
 * Routes a BridgeWebView's page traffic. Bridge URLs pass through handleUrlLoading to
 * handleMessage or injectBridge, while onPageStarted recreates the pending-message queue so native
 * messages sent during a load wait for the script. onPageFinished injects the script, which also
 * flushes that queue. Both onReceivedError forms funnel into handleReceivedError. Because
 * isBridgeEnabled returns false here, a subclass must override it before any bridge work happens.
 */
package com.alvivel.android.frameworkbase.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

/**
 * Carries a BridgeWebView's bridge: puts the bridge script into each loaded page and hands the
 * page's bridge URLs to the view instead of loading them.
 */
public class BaseBridgeWebViewClient extends WebViewClient {
    public BridgeWebView webView;

    public BaseBridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    /**
     * Returning false turns off both URL interception and script injection; subclasses switch the
     * bridge on by overriding this.
     */
    public boolean isBridgeEnabled() {
        return false;
    }

    /** True when the URL was the bridge's and is handled here. */
    public boolean handleUrlLoading(String url) {
        if (!isBridgeEnabled() || url == null || !url.startsWith(BridgeWebView.SCHEME)) {
            return false;
        }
        if (url.startsWith(BridgeWebView.MESSAGE_PREFIX)) {
            webView.handleMessage(BridgeWebView.messageOf(url));
        } else if (url.startsWith(BridgeWebView.BRIDGE_LOADED)) {
            webView.injectBridge();
        }
        return true;
    }

    /** True when the error is taken care of. */
    public boolean handleReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The default reports the error as not taken care of; subclasses override it to react.
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrlLoading(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUrlLoading(request.getUrl().toString());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The list is created only when injectBridge has set it to null, so messages already
        // queued are kept.
        if (webView.pendingMessages == null) {
            webView.pendingMessages = new ArrayList<>();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (isBridgeEnabled()) {
            webView.injectBridge();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        handleReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only main-frame failures are passed on; failed subresources are ignored.
        if (request.isForMainFrame()) {
            handleReceivedError(view, error.getErrorCode(), String.valueOf(error.getDescription()),
                    request.getUrl().toString());
        }
    }
}
