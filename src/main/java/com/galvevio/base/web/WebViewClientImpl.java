/*
 * Reports page-load progress and failures to a CallbackHandler and runs a 20-second timer for each
 * page. onPageStarted records the URL and start time, marks loading as true, and restarts the
 * timer. If onPageFinished does not cancel the timer first, it calls onPageUpdated with the URL
 * recorded most recently. Errors and SSL failures mark loading as false. The handler is asked
 * first whether it wants to take over each navigation, and resource loads report the view's
 * current URL to an optional listener.
 */
package com.galvevio.base.web;

import android.graphics.Bitmap;
import android.os.Handler;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebViewClientImpl extends WebViewClient {

    private final int timeoutSeconds = 20;

    private CallbackHandler callbackHandler;

    private String currentUrl;
    private Handler handler;
    private Runnable timeoutRunnable;

    private UrlChangeListener urlChangeListener;

    private VisitedHistoryUpdateListener historyListener;

    private long pageStartTime;

    public WebViewClientImpl(CallbackHandler callbackHandler) {
        this.callbackHandler = callbackHandler;
        // A no-argument Handler uses the Looper of the thread that builds the client, so the timer
        // runs on that thread.
        handler = new Handler();
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // currentUrl is read when the timer fires, so it reports the URL of the latest
                // page that started, not the URL present when the timer was posted.
                WebViewClientImpl.this.callbackHandler.onPageUpdated(currentUrl);
            }
        };
    }

    public void setUrlChangeListener(UrlChangeListener listener) {
        urlChangeListener = listener;
    }

    public long getPageStartTime() {
        return pageStartTime;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        currentUrl = url;

        if (callbackHandler != null) {
            callbackHandler.onLoadingStateChanged(true);
        }

        if (handler == null) {
            handler = new Handler();
        }
        if (handler != null && timeoutRunnable != null) {
            // Removing the timer before posting keeps only one pending, so a redirect restarts the
            // full 20 * 1000 = 20,000 ms window.
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, timeoutSeconds * 1000);
        }

        // Read back through getPageStartTime, in milliseconds since the epoch.
        pageStartTime = System.currentTimeMillis();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (callbackHandler != null) {
            callbackHandler.onLoadingStateChanged(false);
        }

        // Cancels the timer so onPageUpdated is not called for a page that finished in time.
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        if (urlChangeListener != null) {
            // Passes on the web view's current URL, not the URL of the resource being loaded.
            urlChangeListener.onUrlChange(webView.getUrl());
        }

        super.onLoadResource(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // If the handler returns true, the navigation is consumed and the web view does not load
        // the URL.
        if (callbackHandler != null && callbackHandler.shouldOverrideUrl(view, url)) {
            return true;
        }


        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        callbackHandler.onError(errorCode, description, failingUrl);

        if (callbackHandler != null) {
            callbackHandler.onLoadingStateChanged(false);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                    WebResourceResponse errorResponse) {
        callbackHandler.onHttpError(view, request, errorResponse);

        if (callbackHandler != null) {
            callbackHandler.onLoadingStateChanged(false);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error cancels the request, and nothing here lets the load proceed.
        handler.cancel();

        if (callbackHandler != null) {
            callbackHandler.onLoadingStateChanged(false);
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);

        if (historyListener != null) {
            historyListener.onVisitedHistoryUpdate(view, url, isReload);
        }
    }

    public interface UrlChangeListener {
        void onUrlChange(String url);
    }

    public interface VisitedHistoryUpdateListener {
        void onVisitedHistoryUpdate(WebView view, String url, boolean isReload);
    }
}
