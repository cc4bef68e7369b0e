/*
 * Specialises the fullscreen web screen for a page that uses a script bridge named "ssz" to ask
 * for sharing to WeChat or QQ or to close the screen. It always intercepts file chooser requests.
 * A loading view shows between page start and page finish, and the system bars switch to
 * fullscreen while a custom video view is displayed. The WebView calls bridge methods off the UI
 * thread, so each one posts its work with runOnUiThread.
 */
package com.zy.course.module.web;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.util.SystemBarCompat;
import com.galvevio.base.web.WebViewLoadingView;
import com.galvevio.common.gson.CustomGson;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zy.zxx.manage.ShareManager;
import com.zy.zxx.service.net.bean.WebShareInfo;

public class WrongBookWebActivity extends VideoFullscreenWebActivity {

    public static ChangeQuickRedirect patchRedirect9;

    private WebViewLoadingView loadingView;

    @Override
    public void setupExtraViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect9, false, 2547, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onPageStarted and onPageFinished toggle the visibility of this view.
        loadingView = new WebViewLoadingView(this);
        contentView.addView(loadingView);

        // Registered while the base onCreate runs setupExtraViews, before loadUrlFromIntent, so
        // the first page can already call the methods of wrongBookJs through "ssz".
        webView.addJavascriptInterface(new wrongBookJs(), "ssz");
        // Replaces the plain client that initWebView installed.
        webView.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{webView, s, bitmap}, this, patchRedirect, false, 2551, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageStarted(webView, s, bitmap);
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                if (PatchProxy.proxy(new Object[]{webView, s}, this, patchRedirect, false, 2552, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageFinished(webView, s);
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onEnterFullscreen() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect9, false, 2548, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the system bars while the custom video view fills the container; onExitFullscreen
        // restores them.
        SystemBarCompat.enterFullScreen(this);
    }

    @Override
    public void onExitFullscreen() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect9, false, 2549, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SystemBarCompat.exitFullScreen(this);
    }

    /**
     * Only methods annotated with JavascriptInterface are visible to page scripts.
     */
    private class wrongBookJs {
        public static ChangeQuickRedirect patchRedirect;

        @JavascriptInterface
        public void shareToWeChat(String infoJson) {
            if (PatchProxy.proxy(new Object[]{infoJson}, this, patchRedirect, false, 2554, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2557, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // An empty payload is ignored. A payload that parses to null is dropped in
                    // shareToChannel.
                    if (!TextUtils.isEmpty(infoJson)) {
                        ShareManager.getInstance().setContext(WrongBookWebActivity.this);
                        WebShareInfo info = CustomGson.getInstance().fromJson(infoJson, WebShareInfo.class);
                        shareToChannel(ShareManager.ShareChannel.WECHAT, info);
                    }
                }
            });
        }

        @JavascriptInterface
        public void shareToQQ(String infoJson) {
            if (PatchProxy.proxy(new Object[]{infoJson}, this, patchRedirect, false, 2555, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2558, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Same flow as shareToWeChat, differing only in the channel passed on.
                    if (!TextUtils.isEmpty(infoJson)) {
                        ShareManager.getInstance().setContext(WrongBookWebActivity.this);
                        WebShareInfo info = CustomGson.getInstance().fromJson(infoJson, WebShareInfo.class);
                        shareToChannel(ShareManager.ShareChannel.QQ, info);
                    }
                }
            });
        }

        @JavascriptInterface
        public void go_back() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2553, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2556, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Closes the activity directly, skipping the page history that handleBack
                    // would step through.
                    finish();
                }
            });
        }
    }

    /**
     * Packs the URL, content type, title and description into a Cargo under fixed numeric keys and
     * hands it to ShareManager for the chosen channel. The cargo is cleared as soon as share
     * returns.
     */
    private void shareToChannel(ShareManager.ShareChannel channel, WebShareInfo info) {
        if (PatchProxy.proxy(new Object[]{channel, info}, this, patchRedirect9, false, 2550, new Class[]{ShareManager.ShareChannel.class, WebShareInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (info == null) {
            return;
        }
        Cargo cargo = Cargo.create();
        cargo.put(127, info.getUrl());
        cargo.put(125, ShareManager.ShareContentType.URL);
        cargo.put(128, info.getTitle());
        cargo.put(129, info.getDesc());
        ShareManager.getInstance().share(channel, this, cargo);
        cargo.clear();
    }

    @Override
    public boolean shouldInterceptFileChooser() {
        // Always true, so onShowFileChooser keeps the page's callback. Image requests open the
        // camera or local-upload popup once permissions are granted; other types go to
        // openFileChooser.
        return true;
    }
}
