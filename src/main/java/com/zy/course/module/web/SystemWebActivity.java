/*
 * Builds a simple web screen entirely in code: a vertical LinearLayout holding a MainActionBar
 * above a platform WebView with JavaScript enabled. The title and URL come from the launching
 * intent, with a default title when none is given. Loading is posted to the web view's message
 * queue so it runs after onCreate returns. The action bar's button always finishes the activity
 * rather than stepping back through web history.
 */
package com.zy.course.module.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.listener.MainActionBarListener;

public class SystemWebActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2495, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        LinearLayout container = new LinearLayout(this);
        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.setOrientation(LinearLayout.VERTICAL);
        // The container is created in code and set as the whole content view; no layout resource
        // is used.
        setContentView(container);

        MainActionBar actionBar = new MainActionBar(this, new MainActionBarListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onActionButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2496, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The bar button closes the screen directly; web history is not consulted.
                finish();
            }

            @Override
            public void onActionClick(int actionType, View view) {
            }
        });
        container.addView(actionBar);

        WebView webView = new WebView(this);
        // Added after the action bar in a vertical layout, the WebView takes the space left below
        // the bar.
        webView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setDefaultFontSize(16);
        // Text zoom fixed at 100 keeps page text at its declared size.
        webSettings.setTextZoom(100);
        // The page is laid out at its own viewport width and zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        final Intent intent    = getIntent();
        String       title     = intent.getStringExtra("title");
        // The default title is used when the extra is missing or empty.
        actionBar.setTitle(TextUtils.isEmpty(title) ? "课堂助手" : title);
        final String url       = intent.getStringExtra("url");

        // Load once the views have been laid out
        webView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2497, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                int  actionBarHeight = actionBar.getHeight();
                int  webViewHeight = webView.getHeight();
                // A missing or empty URL loads nothing, leaving the web view blank.
                if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                }
            }
        });
    }
}
