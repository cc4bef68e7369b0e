/*
 * Shows a titleless activity with a transparent window background that loads the page named by the
 * "url" extra in a WebView with JavaScript enabled. Half a second after each page finishes
 * loading, the WebView's current height in pixels is applied as an explicit layout height. File
 * inputs on the page open a system content chooser with request code 10000.
 * onActivityResult hands the picked Uri, or null, back through the stored filePathCallback and
 * then clears it. The activity finishes when the page closes its window or the close icon is
 * tapped.
 */
package com.zy.zxx.module.main.activity.customerservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.CustomContextWrapper;
import com.zy.zxx.R;

public class LeaveMessageActivity extends Activity {


    public static ChangeQuickRedirect changeQuickRedirect;

    public static Class activityClass = LeaveMessageActivity.class;

    /**
     * Set by onShowFileChooser and consumed once in onActivityResult; null means no file request
     * is pending.
     */
    private ValueCallback<Uri[]> filePathCallback = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3567, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_leave_message);
        // Touches outside the window do not finish the activity; only the close icon or the page
        // closing its window do.
        setFinishOnTouchOutside(false);

        // getExtras() is dereferenced directly, so the starting intent must carry extras that hold
        // a "url" string.
        String loadUrl = getIntent().getExtras().getString("url");


        WebView wv = (WebView) findViewById(R.id.wv_leave_message);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setLoadWithOverviewMode(true);
        // The webChromeClient field is initialized when the instance is constructed, before
        // onCreate runs, so it is non-null here.
        wv.setWebChromeClient(webChromeClient);

        wv.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 3570, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageFinished(view, url);

                // The Handler is created on the thread that runs onPageFinished, and the Runnable
                // runs on that thread 500 ms later, after the page has had time to lay out.
                new Handler().postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {

                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3571, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        int height = wv.getHeight();
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, height);
                        // The new params replace any earlier ones: the width matches the parent,
                        // and the height is the one read just above, already in pixels.
                        wv.setLayoutParams(layoutParams);
                    }
                }, 500);
            }
        });
        wv.loadUrl(loadUrl);

        findViewById(R.id.iv_leave_message_close).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3572, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 3568, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Only the chooser's request code is handled; a result that arrives when no callback is
        // pending is ignored.
        if (requestCode == 10000) {

            if (filePathCallback == null) return;
            Uri[] results = null;
            // A cancelled picker, a missing intent or an intent without a data string all leave
            // results null, which tells the WebView that no file was chosen.
            if (resultCode == RESULT_OK && data != null) {
                String dataString = data.getDataString();
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            // The callback is answered once and then dropped, so a later result cannot answer the
            // same request a second time.
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }


    int counter = 0;

    private WebChromeClient webChromeClient = new WebChromeClient() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCloseWindow(WebView window) {

            if (PatchProxy.proxy(new Object[]{window}, this, changeQuickRedirect, false, 3573, new Class[]{WebView.class}, Void.TYPE).isSupported) {
                return;
            }

            super.onCloseWindow(window);

            LeaveMessageActivity.this.finish();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, 3574, new Class[]{WebView.class, ValueCallback.class, FileChooserParams.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }

            // Stores the WebView's callback on the activity so onActivityResult can answer it; a
            // newer request overwrites an older one that was never answered.
            LeaveMessageActivity.this.filePathCallback = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            // Any MIME type is accepted, and only openable content is offered in the chooser.
            i.setType("*/*");
            LeaveMessageActivity.this.startActivityForResult(
                    Intent.createChooser(i, null),
                    10000);
            // Returning true tells the WebView that this client will deliver the result through
            // filePathCallback.
            return true;

        }
    };

    @Override
    public void attachBaseContext(Context newBase) {
        if (PatchProxy.proxy(new Object[]{newBase}, this, changeQuickRedirect, false, 3569, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        super.attachBaseContext(CustomContextWrapper.normalizeFontScale(newBase));
    }
}
