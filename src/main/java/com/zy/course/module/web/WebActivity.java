/*
 * Shows a URL in a WebContentView under a title bar and sends the stored access token as a request
 * header. The base activity calls createActionBar and createContentView. After super.onCreate,
 * onCreate reads the "title" and "url" extras and uses the webContentView that only
 * createContentView assigns. A title from the intent takes priority over any title the page later
 * reports.
 */
package com.zy.course.module.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.listener.MainActionBarListener;
import com.zy.mvvm.BaseMvvmActivity;
import com.zy.mvvm.widget.view.web.WebContentView;
import com.zy.zxx.manage.PersonManager;

import java.util.HashMap;
import java.util.Map;

public class WebActivity extends BaseMvvmActivity<WebViewModel> {
    /**
     * PatchProxy checks this at the start of each method below; when it reports the call as
     * supported, the method returns without running its body.
     */
    public static ChangeQuickRedirect patchRedirect8;
    private WebContentView webContentView;
    private String         title;

    @Override
    public MainActionBar createActionBar() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect8, false, 2542, new Class[0], MainActionBar.class);
        if (proxy.isSupported) {
            return (MainActionBar) proxy.result;
        }
        MainActionBar actionBar = new MainActionBar(this, new MainActionBarListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onActionButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2545, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The bar's back button closes the activity outright, without stepping back
                // through page history.
                finish();
            }

            @Override
            public void onActionClick(int actionId, View view) {
            }
        });
        // Default title. onCreate replaces it with a non-empty "title" extra; otherwise
        // onTitleAvailable replaces it later with the page title.
        actionBar.setTitle("示例课堂");
        return actionBar;
    }

    @Override
    public ViewGroup createContentView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect8, false, 2543, new Class[0], ViewGroup.class);
        if (proxy.isSupported) {
            return (ViewGroup) proxy.result;
        }
        webContentView = new WebContentView(this);
        return webContentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect8, false, 2544, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            actionBar.setTitle(title);
        }
        String url = intent.getStringExtra("url");
        Map<String, String> header = new HashMap<>();
        // The initial load carries the token from PersonManager under the "access-token" header.
        header.put("access-token", PersonManager.getInstance().getStoredToken());
        webContentView.load(url, header, true);
        webContentView.setActivityCallback(activityCallback);
    }

    WebContentView.OnActivityCallback activityCallback = new WebContentView.OnActivityCallback() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onTitleAvailable(String title) {
            if (PatchProxy.proxy(new Object[]{title}, this, patchRedirect, false, 2546, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The page title is used only when the intent supplied no title, so an explicit title
            // is never overwritten.
            if (TextUtils.isEmpty(WebActivity.this.title)) {
                actionBar.setTitle(title);
            }
        }

        @Override
        public void onUrlLoaded(String url) {

        }
    };
}
