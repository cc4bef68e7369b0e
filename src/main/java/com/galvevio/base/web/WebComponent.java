/*
 * Stacks an SszWebView with a loading overlay, an error view and a hidden refresh button, and
 * routes events between the page and a WebObserver. The constructor builds the views and then
 * wires the listeners. A call from the JavaScript bridge goes first to handleBridgeEvent and then
 * to the observer. The web view's loading-state changes show or hide the overlay.
 * loadUrlWithParams resets the overlays, marks the two login URLs in the user agent, loads the
 * page and sends event 15 to the observer when it finishes. setWebObserver depends on the
 * webBinder created during construction.
 */
package com.galvevio.base.web;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.statistics.LogUtil;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.service.web.js.LoginJsObject;

import java.util.Map;

public abstract class WebComponent extends FrameLayout implements WebViewErrorView.OnRetryListener {

    private final int timeoutSeconds = 20;
    protected SszWebView webView = null;
    private WebObserver observer = null;
    private WebViewLoadingView loadingView;
    private WebViewErrorView errorView;
    private RefreshButton refreshButton;
    private NetErrorUpload netErrorUpload;

    private WebBinder webBinder;

    public WebComponent(Context context, NetErrorUpload netErrorUpload) {
        super(context);

        // Must be assigned before createViews, which hands it to the new web view.
        this.netErrorUpload = netErrorUpload;

        // createViews must run first because bindListeners uses webView and refreshButton.
        createViews();
        bindListeners();
    }

    public void setWebObserver(WebObserver webObserver) {
        observer = webObserver;

        // Binds a new LoginJsObject under "zyAppAuthentication" on every call, using the binder
        // created in bindListeners.
        webBinder.bind(webView, "zyAppAuthentication", new LoginJsObject());
    }

    private void createViews() {
        Context context = getContext();

        webView = new SszWebView(context);
        webView.setNetErrorUpload(netErrorUpload);
        FrameLayout.LayoutParams webViewParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webViewParams);

        loadingView = new WebViewLoadingView(context);
        errorView = new WebViewErrorView(context);
        refreshButton = new RefreshButton(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                ResourcesManager.getInstance().dpToPx(36.0F));
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        refreshButton.setLayoutParams(params);
        // Stays hidden until bridge event 12 shows it; reloadPage hides it again.
        refreshButton.setVisibility(View.GONE);

        errorView.setOnRetryListener(this);

        // Children are drawn in the order they are added, so the refresh button is on top, then
        // the error view, then the loading overlay, with the web view underneath.
        addView(webView);
        addView(loadingView);
        addView(errorView);
        addView(refreshButton);
    }

    private void bindListeners() {
        // The component's own handling comes before the observer's, and without an observer the
        // call reports false, meaning unhandled.
        WebBridge webBridge = new WebBridge() {
            @Override
            public boolean handleCall(int eventId, IContainer params, IContainer results) {
                if (handleBridgeEvent(eventId, params, results)) {
                    return true;
                }

                if (observer != null) {
                    return observer.handleMessage(eventId, params, results);
                }

                return false;
            }
        };

        webBinder = new WebBinder<>(webBridge);
        // Runs during the WebComponent constructor, so a subclass override executes before the
        // subclass's own field initializers.
        setBindJsInjectObjs(webBinder);

        webView.setSszWebListener(new SszWebView.SszWebListener() {
            @Override
            public void onPageStarted(String url) {
                if (observer != null) {
                    observer.onPageStarted(url);
                }
            }

            @Override
            public void onLoadingStateChanged(boolean isLoading) {
                // Shows or hides the loading overlay to match the web view's loading state.
                if (loadingView != null) {
                    if (isLoading) {
                        loadingView.show();
                    } else {
                        loadingView.hide();
                    }
                }
            }

        });

        webView.setLoginListener(new SszWebView.LoginListener() {});

        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadPage();
            }
        });
    }

    /**
     * Always returns false, so every bridge event, including 12, is passed on to the observer.
     */
    private boolean handleBridgeEvent(int eventId, IContainer params, IContainer results) {
        // event 12 shows the refresh button; the event is still passed on to the observer
        if (eventId == 12) {
            showRetryButton();

            return false;
        }

        return false;
    }

    public void loadUrl(final String url) {
        webView.loadUrl(url);
    }

    public void loadUrlSimple(final String url) {
        loadUrlWithParams(url, null, false);
    }

    public void loadUrlWithParams(final String baseUrl,
                                   final Map<String, String> params,
                                   final boolean clearHistory) {
        // Hides the overlays left over from a previous load, then shows the loading view for this
        // one.
        loadingView.hide();
        errorView.hide();

        final long startTime = System.currentTimeMillis();

        loadingView.show();

        LogUtil.info("WebComponent", "url: " + baseUrl);

        // For either login URL, ",ZY_APP" is appended to the current user agent string before the
        // load starts, unless an earlier load already appended it.
        if (ConstDef.LOGIN_WEB.studentLoginUrl.equals(baseUrl) || "https://school.example/lv".equals(baseUrl)) {
            String ua = webView.getSettings().getUserAgentString();
            if (ua == null || !ua.contains(",ZY_APP")) {
                webView.getSettings().setUserAgent(ua + ",ZY_APP");
            }
        }

        webView.load(baseUrl, params,
                new SszWebView.LoadListener() {
                    @Override
                    public void onPageFinished(String url) {
                        if (observer != null) {
                            Cargo cargo = Cargo.create();
                            // event 15 tells the observer that the page has loaded
                            observer.handleMessage(15, null, null);
                            cargo.clear();
                        }

                        loadingView.hide();

                        // Clears history only after the new page finishes, so a back step cannot
                        // return to pages from before this load.
                        if (clearHistory) {
                            webView.clearHistory();
                        }
                    }

                    @Override
                    public void onError(int code, String desc, String url) {
                        // On a load error only the loading overlay is hidden; the error view is
                        // not shown here.
                        loadingView.hide();
                    }
                });
    }

    private void showRetryButton() {
        refreshButton.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads the page, then hides the refresh button until bridge event 12 shows it again.
     */
    private void reloadPage() {
        webView.reload();
        refreshButton.setVisibility(View.GONE);
    }

    public void setWebBackgoundColor(int color) {
        webView.setBackgroundColor(color);
        // Makes the container transparent so that only the web view's colour shows.
        setBackgroundColor(0x00000000);
    }

    public abstract void setBindJsInjectObjs(WebBinder webBinder);

    public void clearPage() {
        // History is cleared only in the finish callback, after this load completes.
        webView.load("", new SszWebView.LoadListener() {
            @Override
            public void onPageFinished(String url) {
                webView.clearHistory();
            }

            @Override
            public void onError(int code, String desc, String url) {

            }
        });
        webView.resetChromeClient();
    }

    public boolean goBack() {
        // Returns true when a back step was taken and false when the web view has no history, so
        // the caller can fall back to its own handling.
        if (webView.canGoBack()) {
            String url = webView.getUrl();

            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    public void loadUri(Uri result) {
        // Passes the chosen file to the web view's file-chooser delivery, or null when the user
        // cancelled.
        webView.deliverFileChooserResult(result);
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public String getTitle() {
        return webView.getTitle();
    }

    public SszWebView getWebView() {
        return webView;
    }
}
