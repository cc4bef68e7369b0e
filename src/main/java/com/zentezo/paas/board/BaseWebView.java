/*
 * A WebView subclass that configures itself when constructed. It keeps every link inside the view,
 * enables JavaScript, DOM storage and caching, and treats a bundled error page specially. reload
 * and canGoBack both check the current and history URLs against ERROR_HTML, so a failed page is
 * stepped over rather than reloaded or returned to. destroy clears the content before the platform
 * releases the view.
 */
package com.zentezo.paas.board;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

public class BaseWebView extends WebView {

    /**
     * Local asset page. reload and canGoBack match URLs against it by exact string equality.
     */
    public static final String ERROR_HTML = "file:///android_asset/html/error.html";

    @SuppressLint("SetJavaScriptEnabled")
    public BaseWebView(Context context) {
        super(context);
        // Both constructors run the same setup, so a view built in code and one inflated from
        // layout behave alike.
        initView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link is loaded back into this same view, and returning true stops the
                // platform from handing the URL to an outside app. The load also goes through the
                // overridden loadUrl, so it gets logged.
                view.loadUrl(url);
                return true;
            }

        });
        initWebViewSettings();
        setClickable(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings() {
        WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        // File URLs may be opened, but scripts running in them cannot read other files or
        // cross-origin content.
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setAcceptThirdPartyCookies exists only from Lollipop onward, hence the version
            // guard.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        // A wide viewport plus built-in zoom with the on-screen controls hidden leaves pinch zoom
        // as the only zoom gesture.
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setGeolocationEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setAppCachePath(getContext().getFilesDir().getAbsolutePath() + "cache/");
        webSetting.setAppCacheMaxSize(200 * 1024 * 1024);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets some insecure subresources load inside secure pages. The API
            // is Lollipop-only.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSetting.setBlockNetworkImage(false);
    }

    @Override
    public void destroy() {
        try {
            // Loading a blank page and then stopping drops the shown document and halts its
            // scripts. Any exception during this teardown is printed and ignored, so super.destroy
            // always runs.
            loadUrl("about:blank");
            stopLoading();
            getSettings().setJavaScriptEnabled(false);
            removeAllViews();
            clearHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.destroy();
    }

    @Override
    public void loadUrl(String url) {
        Log.i("", "Browser >>> " + url);
        super.loadUrl(url);
    }

    private WebResourceRequest parseRequest(final String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return true;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return null;
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
    }

    @Override
    public void reload() {
        // Reloading the error page would only show it again, so the view steps back one history
        // entry instead.
        if (ERROR_HTML.equals(getUrl())) {
            Log.e("", "ERROR_HTML");
            goBack();
        } else {
            Log.e("", "super.reload: " + getUrl());
            super.reload();
        }
    }

    /**
     * Walks back from the current entry, skipping error pages; going back is
     * possible only if the first non-error entry is not the oldest one.
     */
    @Override
    public boolean canGoBack() {
        WebBackForwardList list = copyBackForwardList();
        boolean ret = false;
        // A null or empty history means there is nowhere to go back to.
        int size = list != null ? list.getSize() : 0;
        if (size == 0) {
            return false;
        }
        // Scan from the current entry toward the oldest, skipping error pages. The first other
        // entry decides the result. Example: with history [A, B, error] and current index 2, B is
        // found at 1, giving true. With [A, error, error], A is found at 0, giving false. If every
        // entry is an error page, the result is false.
        for (int i = list.getCurrentIndex(); i >= 0; i--) {
            WebHistoryItem item = list.getItemAtIndex(i);
            String url = item.getUrl();
            if (ERROR_HTML.equals(url)) {
            } else {
                if (i != 0) {
                    ret = true;
                }
                break;
            }
        }

        return ret;
    }
}
