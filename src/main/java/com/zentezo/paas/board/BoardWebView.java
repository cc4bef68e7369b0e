/*
 * Hosts a full-size WebView inside a ConstraintLayout and bridges it to native code for a board
 * page. Native code sends events into the page by turning a JsEventRequest into JSON and
 * evaluating it on the UI thread, while page scripts reach native code through the "nativeProxy"
 * interface. The URL given to loadUrl is used as the origin in two places. When a page with the
 * same scheme, host and port finishes loading, the registered BoardConfigInfo is pushed to it as
 * an "init" event, and load errors reach the error listener only for that URL. Detaching from the
 * window destroys the WebView, so an instance cannot load pages after that.
 */
package com.zentezo.paas.board;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentezo.paas.board.bean.JsEventRequest;
import com.zentezo.paas.board.bean.JsonBean;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BoardWebView extends ConstraintLayout {

    private static final String TAG = "BoardWebView";

    /**
     * Receives the failing URL when handleError decides the error belongs to the origin page.
     */
    private Callback<String> mOnWebViewErrorListener;
    private OnWebViewListener mOnWebViewListener;
    private OnWebViewEventListener mOnWebViewEventListener;

    /**
     * Last URL passed to loadUrl. It is null until then, and while null any http error URL is
     * reported.
     */
    private String mOriginUrl;

    private Callback<Integer> mProgressListener;

    private WebClient mWebClient;

    private BaseWebView mWebView;


    /**
     * Callbacks keyed by identifier; NormalCallback looks them up and removes them so each fires
     * at most once.
     */
    private Map<String, Callback<String>> mNormalCallbackMap;

    private BoardConfigInfo mInfo;

    public BoardWebView(Context context) {
        this(context, null);
    }

    public BoardWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The WebView is built in code and inserted at index 0, so children from layout XML, which
        // are appended later, draw above it.
        mWebView = new BaseWebView(getContext());
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mWebView, 0);
        initWebView();

        mNormalCallbackMap = new HashMap<>();
    }

    // 注册配置信息
    public void registerConfig(BoardConfigInfo info){
        // The config is read only in onPageFinished, so it must be registered before the origin
        // page finishes loading or the init event is never sent.
        mInfo = info;
    }

    /**
     * Builds a request from the event name, a fresh callback key and the parameters, then sends
     * its JSON through the string overload.
     */
    public void sendEvent(String name, JsonBean params) {
        JsEventRequest request = new JsEventRequest();
        request.setName(name);
        request.setCbKey(getCbKey());
        request.setParams(params);
        sendEvent(request.toJson());
    }

    /**
     * Hands a named result from the page to the event listener; it is dropped when no listener is
     * set.
     */
    public void onCallback(String name, String data) {
        if (mOnWebViewEventListener != null) {
            mOnWebViewEventListener.onCallback(name, data);
        }
    }

    /**
     * BoardJsEvaluator.wrap turns the JSON into the script that is evaluated; nothing happens once
     * mWebView is null.
     */
    public void sendEvent(String json) {
        if (mWebView != null) {
            Log.i(TAG, "call JS >>> " + json);
            saveCallJsMethod(mWebView, BoardJsEvaluator.wrap(json));
        }
    }

    /**
     * Takes the current time in milliseconds modulo the same time in whole seconds, so the key
     * lies between 0 and the seconds count minus one; for example 10500 ms gives 10500 % 10 = 0
     * and 10503 ms gives 3.
     */
    private int getCbKey() {
        return (int) (new Date().getTime() % (new Date().getTime() / 1000));
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // The WebView fills the layout and would otherwise hide the layout's own background, so it
        // gets the same color.
        mWebView.setBackgroundColor(color);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the listener stops progress callbacks from reaching a host that may already be
        // gone.
        mProgressListener = null;
        if (mWebView != null) {
            mWebView.setKeepScreenOn(false);
            // After this the WebView is destroyed and this instance cannot load pages again.
            destroyWebView();
        }
    }

    private void destroyWebView() {
        if (mWebClient != null) {
            mWebClient = null;
        }
        // The WebView is destroyed first and its clients are cleared afterwards, which releases
        // the ChromeClient and WebClient inner classes that hold a reference to this layout.
        mWebView.destroy();
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
    }

    private void saveCallJsMethod(BaseWebView webView, String data) {
        // evaluateJavascript must run on the UI thread, so calls from other threads are posted to
        // the view's queue; the result callback is null because the script's return value is not
        // used.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(data, null);
        } else {
            webView.post(() -> webView.evaluateJavascript(data, null));
        }
    }

    public Callback<String> handleNormalCallback(String id) {
        // Returns null when no callback is registered under the id.
        return mNormalCallbackMap.get(id);
    }

    public void removeNormalCallback(String id) {
        mNormalCallbackMap.remove(id);
    }

    public void setProgressListener(Callback<Integer> listener) {
        mProgressListener = listener;
    }

    public void setOnWebViewErrorListener(Callback<String> listener) {
        this.mOnWebViewErrorListener = listener;
    }

    public void setOnWebViewListener(OnWebViewListener listener) {
        this.mOnWebViewListener = listener;
    }

    public void setOnWebViewEventListener(OnWebViewEventListener listener) {
        this.mOnWebViewEventListener = listener;
    }

    public interface OnWebViewListener {
        void onPageStarted(String url);

        void onPageFinished(String url);
    }

    public interface OnWebViewEventListener {
        void onCallback(String name, String data);
    }

    private void initWebView() {
        if (mWebView == null) {
            return;
        }
        WebSettings settings = mWebView.getSettings();
        // Pinch zoom is enabled but the on-screen zoom buttons are hidden; wide viewport plus
        // overview mode lets the page's viewport meta tag size the content and fit it to the
        // screen width.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Lets the page start audio or video without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        mWebView.setWebChromeClient(new ChromeClient());
        mWebClient = new WebClient();
        mWebView.setWebViewClient(mWebClient);
        // DOM storage gives the page localStorage and sessionStorage.
        settings.setDomStorageEnabled(true);
        // Exposes BoardJsInterface to page scripts as the global nativeProxy object; under
        // Android's rules, only its methods annotated with @JavascriptInterface can be called.
        mWebView.addJavascriptInterface(new BoardJsInterface(this), "nativeProxy");
    }

    private class ChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i(TAG, "Title：" + title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (mProgressListener != null) {
                // The value comes from WebChromeClient and runs from 0 to 100.
                mProgressListener.onCall(newProgress);
            }
        }
    }

    private class WebClient extends WebViewClient {
        /**
         * 非 http/https 链接交给外部应用打开，其余在当前 WebView 中加载
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    view.getContext().startActivity(intent);
                    return true;
                } catch (Throwable e) {
                    // If no app handles the URI, startActivity throws; returning false then lets
                    // the WebView try the URL itself.
                    e.printStackTrace();
                    return false;
                }
            } else {
                view.loadUrl(url);
                // Returning true tells the WebView that the load was already started here, so it
                // does not load the URL a second time.
                return true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The bundled error page is skipped, so showing it neither makes the layout visible
            // nor reports a page start.
            if ("file:///android_asset/html/error.html".equals(url)) {
                return;
            }
            super.onPageStarted(view, url, favicon);
            BoardWebView.this.setVisibility(View.VISIBLE);
            if (mOnWebViewListener != null) {
                mOnWebViewListener.onPageStarted(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //注册config
            if(mInfo != null && isSameOrigin(url, mOriginUrl)){
                JsEventRequest request = new JsEventRequest();
                request.setName("init");
                ConfigParams params = new ConfigParams();
                params.setAccessCode(mInfo.getAccessCode());
                params.setAccessType(mInfo.getAccessType());
                params.setToken(mInfo.getToken());
                params.setRoomId(mInfo .getRoomId());
                params.setUid(mInfo .getUid());
                params.setResourceHost(mInfo .getResourceHost());
                request.setParams(params);
                sendEvent(request.toJson());
            }

            if (mOnWebViewListener != null) {
                mOnWebViewListener.onPageFinished(url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // isRedirect needs API 24, hence the N check for this log.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Log.e(TAG, "[request] " + request.getUrl() + " MainFrame: " + request.isForMainFrame() + " Redirect: " + request.isRedirect());
            }
            // getErrorCode needs API 23; on older devices the legacy overload below handles errors
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                handleError(error.getErrorCode(), request.getUrl().toString());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The newer overload's super call forwards main-frame errors to this overload, so on
            // API 23 and above it does nothing; otherwise the same error would be handled twice.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (errorCode != -1) {
                    Log.i(TAG, failingUrl + "[code] " + errorCode + " [description]] " + description);
                }
                handleError(errorCode, failingUrl);
            }
        }
    }

    private void handleError(int errorCode, String url) {
        // -1 is the generic unknown error code, which is ignored
        if (errorCode == -1) {
            return;
        }

        if (url.endsWith("#")) {
            url = url.substring(0, url.length() - 1);
        }

        Log.i(TAG, "mOriginUrl = " + mOriginUrl + " url = " + url);
        // Non-http(s) URLs, such as file assets, never reach the error listener.
        if (!url.startsWith("http")) {
            return;
        }

        // Errors for other URLs, such as subresources, are ignored; only the exact origin URL
        // reports, or any http URL before loadUrl has been called.
        if (mOriginUrl == null || mOriginUrl.equals(url)) {
            showErrorView(url);
        }
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
        // The URL is stored exactly as given, so handleError makes exact string comparisons
        // against it.
        this.mOriginUrl = url;
    }

    private void reload() {
        // Loads the origin again only when the WebView has no current URL; otherwise it does
        // nothing.
        if (TextUtils.isEmpty(mWebView.getUrl())) {
            loadUrl(mOriginUrl);
        }
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public void postBackButton() {
        // Sends back navigation to the hosting Activity rather than through the WebView history.
        getActivity().onBackPressed();
    }

    public Activity getActivity() {
        // Requires the view to be created with an Activity context; with any other context the
        // cast throws ClassCastException.
        return (Activity) getContext();
    }

    private void showErrorView(String url) {
        if (mOnWebViewErrorListener != null) {
            mOnWebViewErrorListener.onCall(url);
        }
    }

    private static boolean isSameOrigin(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        Uri ua = Uri.parse(a);
        Uri ub = Uri.parse(b);
        return TextUtils.equals(ua.getScheme(), ub.getScheme())
                && TextUtils.equals(ua.getHost(), ub.getHost())
                && ua.getPort() == ub.getPort();
    }
}
