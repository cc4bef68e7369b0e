/*
 * Receiver for load and HTTP errors; SszWebView pairs each error with the page start time it reads
 * from its WebViewClientImpl.
 */
package com.galvevio.base.web;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

public interface NetErrorUpload {
    void onError(int errorCode, String description, String failingUrl, long startTime);

    void onHttpError(WebView view, WebResourceRequest request, WebResourceResponse response, long startTime);
}
