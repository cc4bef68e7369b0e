/*
 * WebView client for the SDK's bridge page. It passes page start, page finish and load errors to
 * an optional ResultCallback and leaves bridge handling to BaseBridgeWebViewClient. The listener
 * gets the view cast to JsBridgeView, so this client must only be attached to such views. Errors
 * reach the listener through onError; an SSL failure uses code -10000 and the description
 * SslError.
 */
package com.alvivel.android.asc.web;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.alvivel.android.asc.util.SdkUtils;
import com.alvivel.android.frameworkbase.jsbridge.BaseBridgeWebViewClient;
import com.alvivel.android.frameworkbase.jsbridge.BridgeWebView;
import com.alvivel.android.frameworkbase.jsbridge.JsBridgeView;

public final class BridgeWebViewClient extends BaseBridgeWebViewClient {

    public final String tag = BridgeWebViewClient.class.getSimpleName();

    /**
     * May be null; every path checks it before use.
     */
    public ResultCallback<JsBridgeView> listener;

    public BridgeWebViewClient(BridgeWebView webView, ResultCallback<JsBridgeView> listener) {
        super(webView);
        this.listener = listener;
    }

    @Override
    public boolean isBridgeEnabled() {
        return true;
    }

    @Override
    public boolean handleReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // An error for a URL containing __bridge_loaded__ returns true at once and reaches neither
        // the listener nor the base class.
        if(failingUrl != null && failingUrl.contains("__bridge_loaded__")){
            return true;
        }

        if (listener != null) {
            listener.onError((JsBridgeView) view, errorCode, description, failingUrl);
        }
        return super.handleReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        SdkUtils.isDebugMode();
        // The base class finishes its own handling before the listener hears the page has loaded.
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.onSuccess((JsBridgeView) view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        SdkUtils.isDebugMode();
        super.onPageStarted(view, url, favicon);
        if (listener != null) {
            listener.onFailure((JsBridgeView) view, url);
        }
    }

    @Deprecated
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        SdkUtils.isDebugMode();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        SdkUtils.isDebugMode();
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        SdkUtils.isDebugMode();
        // The listener is told after the base class handles the error, using error.getUrl() as the
        // failing URL.
        super.onReceivedSslError(view, handler, error);
        if (listener != null) {
            listener.onError((JsBridgeView) view, -10000, "SslError", error.getUrl());
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        SdkUtils.isDebugMode();
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        SdkUtils.isDebugMode();
        // Sends URL loads through the base class's handleUrlLoading rather than the default super
        // method.
        return handleUrlLoading(url);
    }
}
