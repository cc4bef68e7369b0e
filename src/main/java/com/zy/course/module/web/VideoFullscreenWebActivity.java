/*
 * Hosts a web page in a WebView with an optional title bar, moves the page's custom (fullscreen
 * video) view into a separate container while it is shown, and lets subclasses take over the
 * page's file chooser. onCreate builds the views and then calls initWebView, the setupExtraViews
 * hook and loadUrlFromIntent in that order, so a subclass hook sees a configured WebView before
 * any page loads. When shouldInterceptFileChooser returns true, the page's ValueCallback is held
 * in filePathCallback until deliverFileResult answers it. That answer can come from the chooser
 * popup, onActivityResult, an error path or onDestroy. Back presses step through WebView history
 * before leaving the activity.
 */
package com.zy.course.module.web;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.listener.MainActionBarListener;
import com.galvevio.base.ui.toast.CommonToast;
import com.galvevio.common.component.popupwindow.BottomOperaSelectPopupWindow;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zy.mvvm.function.permission.PermissionManager;
import com.zy.zxx.R;
import com.zy.zxx.service.storage.file.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses adjust behaviour by overriding setupExtraViews, shouldInterceptFileChooser,
 * onEnterFullscreen, onExitFullscreen and openFileChooser. Here these either do nothing or return
 * false.
 */
public class VideoFullscreenWebActivity extends AppCompatActivity {
    /**
     * PatchProxy checks this at the start of each method. When it reports the call as supported,
     * the method returns at once without running its own body, and this holds for every method
     * below that opens with the same check.
     */
    public static ChangeQuickRedirect patchRedirect;
    // 内容区域
    protected ConstraintLayout contentView;
    // 标题栏
    protected MainActionBar actionBar;
    // 网页组件
    protected WebView         webView;
    // 视频播放区域
    private   FrameLayout     videoContainer;
    /**
     * Non-null only between onShowCustomView and onHideCustomView. Whether it is set decides if a
     * show request enters fullscreen or hides the current view instead.
     */
    private   View            customView;
    /**
     * Kept together with customView. onHideCustomView invokes it so the page learns the custom
     * view is gone, then drops it.
     */
    private   IX5WebChromeClient.CustomViewCallback customViewCallback;
    // 页面标题
    private String pageTitle;
    /**
     * Pending answer to the page's file input, set only when the chooser is intercepted.
     * deliverFileResult answers it once and clears it, so a later delivery finds null and does
     * nothing.
     */
    private ValueCallback<Uri[]> filePathCallback;// 文件回调
    /**
     * Built on the first showChooserPopup call and reused for later requests.
     */
    private BottomOperaSelectPopupWindow operaPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 2522, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_fullscreen_web);
        contentView = findViewById(R.id.web_content_view);
        webView = findViewById(R.id.wv_content);
        videoContainer = findViewById(R.id.fl_video);
        FrameLayout flActionBar = findViewById(R.id.fl_main_action_bar);
        // Defaults to showing the bar. When the extra is false, actionBar and pageTitle stay null,
        // and that also stops onProgressChanged from setting a title.
        boolean showActionBar = getIntent().getBooleanExtra("show_nav", true);
        if (showActionBar) {
            actionBar = new MainActionBar(this, new MainActionBarListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onActionClick(int id, View view) {

                }

                @Override
                public void onActionButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2534, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    handleBack();
                }
            });
            flActionBar.addView(actionBar);
            // A non-empty title from the intent is kept. Otherwise onProgressChanged fills the bar
            // from the document title once loading reaches 100.
            pageTitle = getIntent().getStringExtra("web_title");
            if (!TextUtils.isEmpty(pageTitle)) {
                actionBar.setTitle(pageTitle);
            }
        }
        // setupExtraViews may replace the client set by initWebView and add script bridges. Both
        // run before loadUrlFromIntent, so they are in place when the first load starts.
        initWebView();
        setupExtraViews();
        loadUrlFromIntent();
    }

    /**
     * Hook that runs after initWebView and before the URL loads; it is empty here.
     */
    public void setupExtraViews() {
    }

    /**
     * Returning true makes onShowFileChooser keep the page's callback and send the request to the
     * permission popup or to openFileChooser. Returning false leaves the request to the default
     * chooser handling.
     */
    public boolean shouldInterceptFileChooser() {
        return false;
    }

    /**
     * Called just before the custom view is added to videoContainer.
     */
    public void onEnterFullscreen() {

    }

    /**
     * Called first in onHideCustomView, before the container is hidden.
     */
    public void onExitFullscreen() {

    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2523, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handleBack();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2524, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Any pending file request is answered with null before the WebView is torn down, so the
        // page is not left waiting.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        if (webView != null) {
            // Both clients are cleared before destroy, and the field is set to null afterwards.
            // This releases the anonymous clients, which hold this activity, along with the view.
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
    }

    public void deliverFileResult(Uri uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, patchRedirect, false, 2525, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no pending request this does nothing, so a second call for the same request has no
        // effect. A null uri tells the page the choice was cancelled.
        if (filePathCallback != null) {
            if (uri == null) {
                filePathCallback.onReceiveValue(null);
            } else {
                // The callback takes an array, so the single chosen Uri is wrapped in one element.
                Uri[] results = new Uri[]{uri};
                filePathCallback.onReceiveValue(results);
            }
            filePathCallback = null;
        }
    }

    /**
     * Shared by the system back key and the title bar's back button. For example, after following
     * two links, the first two presses go back and the third closes the activity.
     */
    public void handleBack() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2526, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // super is called because this class's onBackPressed calls handleBack, and calling it
            // here would recurse.
            super.onBackPressed();
        }
    }

    /**
     * Receives the first accept type when the chooser is intercepted and that type does not
     * contain "image". It is empty here, so unless it is overridden the held callback stays
     * pending until the next chooser request or onDestroy answers it with null.
     */
    public void openFileChooser(String acceptType) {

    }

    public void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2527, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WebView.setWebContentsDebuggingEnabled(false);
        WebSettings webSettings = webView.getSettings();
        // Pages may run scripts, open windows and read content and file URIs. Pages loaded from
        // file URLs may not reach other file URLs or cross-origin URLs.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);

        // A plain client keeps navigation inside this WebView. Subclasses may swap it in
        // setupExtraViews.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                if (PatchProxy.proxy(new Object[]{webView, new Integer(newProgress)}, this, changeQuickRedirect, false, 2535, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onProgressChanged(webView, newProgress);
                // The title is only filled when the bar exists and the intent gave none. It runs
                // each time a load reaches 100, so the bar follows the current page, and an empty
                // document title leaves the bar unchanged.
                if (actionBar != null && TextUtils.isEmpty(pageTitle) && newProgress >= 100) {
                    // The outer webView is named explicitly because the parameter shadows the
                    // field.
                    String title = VideoFullscreenWebActivity.this.webView.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        actionBar.setTitle(title);
                    }
                }
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                if (PatchProxy.proxy(new Object[]{view, callback}, this, changeQuickRedirect, false, 2536, new Class[]{View.class, IX5WebChromeClient.CustomViewCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // A second show request while one view is displayed hides the current view
                    // rather than showing the new one.
                    if (customView != null) {
                        onHideCustomView();
                    } else {
                        onEnterFullscreen();
                        customView = view;
                        customViewCallback = callback;
                        // Clearing the container first removes the previous custom view, which
                        // onHideCustomView leaves attached, so only one child remains.
                        if (videoContainer.getChildCount() > 0) {
                            videoContainer.removeAllViews();
                        }
                        videoContainer.setVisibility(View.VISIBLE);
                        videoContainer.addView(customView, new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        ));
                    }
                } catch (Exception e) {
                    // Failures go to the crash reporter instead of being thrown back into the
                    // WebView callback.
                    CrashReport.postCatchedException(e);
                }
            }

            @Override
            public void onHideCustomView() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2537, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    onExitFullscreen();
                    // The container is hidden and customView is cleared, so the next show request
                    // enters fullscreen again. The saved callback then tells the page the view is
                    // gone.
                    videoContainer.setVisibility(View.GONE);
                    customView = null;
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{webView, valueCallback, fileChooserParams}, this, changeQuickRedirect, false, 2538, new Class[]{WebView.class, ValueCallback.class, WebChromeClient.FileChooserParams.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return (boolean) proxy.result;
                }
                if (shouldInterceptFileChooser()) {
                    // An older request that was never answered is cancelled with null before the
                    // new callback replaces it.
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                    }
                    filePathCallback = valueCallback;
                    String type = "*/*";
                    if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                        type = fileChooserParams.getAcceptTypes()[0];
                    }
                    // Any type containing "image" first asks for storage and camera permissions
                    // and shows the camera or local-upload popup only once they are granted.
                    if (type.contains("image")) {
                        PermissionManager.requestPermissions(VideoFullscreenWebActivity.this,
                                new PermissionManager.OnSimplePermissionListener() {
                                    public static ChangeQuickRedirect patchRedirect;

                                    @Override
                                    public void onGranted() {
                                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2539, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        showChooserPopup();
                                    }
                                }, new PermissionManager.Model("", "拍照功能", "无法正常使用"),
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA);
                    } else {
                        VideoFullscreenWebActivity.this.openFileChooser(type);
                    }
                    // Returning true tells the WebView that this code handles the request and that
                    // the answer will arrive through filePathCallback.
                    return true;
                } else {
                    // When the request is not intercepted, it is left to the WebChromeClient
                    // default.
                    return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
                }
            }
        });
    }

    private void loadUrlFromIntent() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2528, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing loads when the "web_url" extra is missing or empty.
        String url = getIntent().getStringExtra("web_url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 2529, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        //回调文件选择
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 comes from openCamera and 2 from openGallery. The camera result is
            // read from the fixed temp path the camera was told to write to, not from data.
            if (requestCode == 1) {
                //拍照选择文件
                File file = new File(FileUtil.Path.cameraTempPath);
                // A file Uri for that path is handed to the page, even though the camera itself
                // was given a content Uri for the same file.
                Uri result = Uri.fromFile(file);
                deliverFileResult(result);
            } else if (requestCode == 2 && data != null) {
                //本地文件选择
                Uri uri = data.getData();
                deliverFileResult(uri);
            }
        } else {
            //取消文件选择
            deliverFileResult(null);
        }
    }

    private void showChooserPopup() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2530, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Item ids 2 and 3 are matched in onSelect. They are separate from the request codes 1 and
        // 2 used when starting the activities.
        if (operaPopup == null) {
            operaPopup = new BottomOperaSelectPopupWindow(this);
            List<BottomOperaSelectPopupWindow.SelectItemBean> beans = new ArrayList<>();
            beans.add(new BottomOperaSelectPopupWindow.SelectItemBean(2, "拍照"));
            beans.add(new BottomOperaSelectPopupWindow.SelectItemBean(3, "本地上传"));
            operaPopup.setItems(beans);
            operaPopup.setOnOperaListener(new BottomOperaSelectPopupWindow.OnOperaListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSelect(BottomOperaSelectPopupWindow.SelectItemBean bean) {
                    if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 2540, new Class[]{BottomOperaSelectPopupWindow.SelectItemBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    int id = bean.getItemId();
                    switch (id) {
                        case 2:
                            openCamera();
                            break;
                        case 3:
                            openGallery();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onCancel() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2541, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Cancelling the popup answers the page with null.
                    deliverFileResult(null);
                }
            });
            operaPopup.setAnimationStyle(R.style.BottomPopupAnim);
        }
        // webView only supplies the window for showAtLocation; the popup sits at the bottom edge.
        operaPopup.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
    }

    private void openGallery() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2531, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without mounted external storage only a toast is shown, and the pending request is left
        // unanswered.
        if (!FileUtil.isExternalStorageMounted()) {
            showToast("请检查是否授予该应用存储权限或SD卡是否可用！");
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // If no app handles the intent, startActivityForResult throws and the catch
                // cancels the request.
                startActivityForResult(intent, 2);
            } catch (Exception e) {
                deliverFileResult(null);
            }
        }
    }

    private void openCamera() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2532, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!FileUtil.isExternalStorageMounted()) {
            showToast("请检查是否授予该应用存储权限或SD卡是否可用！");
        } else {
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to the fixed temp path, which onActivityResult reads back for
                // request code 1.
                File imageFile = FileUtil.ensureParentDirectory(FileUtil.Path.cameraTempPath);
                // A FileProvider content Uri is passed, and the grant flags let the camera app
                // read and write it. getUriForFile throws when no provider matches the authority,
                // and that ends in the catch.
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.zy.zxx.fileProvider", imageFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, 1);
            } catch (Exception e) {
                // On failure the exception message is shown as a toast and the page's request is
                // cancelled.
                showToast(e.getMessage());
                deliverFileResult(null);
            }
        }
    }

    private void showToast(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 2533, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        CommonToast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
