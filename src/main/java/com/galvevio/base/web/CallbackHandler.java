/*
 * Callback contract for page lifecycle events, load and HTTP errors, and URL overriding;
 * SszWebView implements it and passes itself to its WebViewClientImpl and WebChromeClientImpl,
 * which report events through it.
 */
package com.galvevio.base.web;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

public interface CallbackHandler {
    void onError(int errorCode, String description, String failingUrl);

    void onHttpError(WebView view, WebResourceRequest request, WebResourceResponse response);

    void onPageStarted(String url);

    void onLoadingStateChanged(boolean isLoading);

    void onPageUpdated(String url);

    void onPageFinished(String url);

    boolean shouldOverrideUrl(WebView view, String url);
}
