/*
 * Shows a web page from the launching intent's "web_url" extra in a WebView, with an optional
 * native action bar whose title comes from the intent or, failing that, from the loaded page. The
 * chrome client drives the progress bar, moves full-screen video into a separate container, and
 * grants microphone requests from the page after a runtime permission check. For image file inputs
 * it offers camera or gallery through a bottom popup. The page's file callback waits in a field
 * until deliverFileUri, onActivityResult, a popup cancel or onDestroy answers it, and
 * deliverFileUri clears it so it is answered at most once.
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
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.listener.MainActionBarListener;
import com.galvevio.base.ui.toast.CommonToast;
import com.galvevio.base.util.SystemBarCompat;
import com.galvevio.common.component.popupwindow.BottomOperaSelectPopupWindow;
import com.tencent.bugly.crashreport.CrashReport;
import com.zy.mvvm.function.permission.PermissionManager;
import com.zy.zxx.R;
import com.zy.zxx.service.storage.file.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Set-up order in onCreate matters: the action bar and title exist before the chrome client reads
 * them, and the clients are installed before the first URL loads.
 */
public class TaskWebActivity extends AppCompatActivity {

    protected ConstraintLayout webContentView;
    protected WebView webView;
    protected MainActionBar actionBar;
    /**
     * Title from the "web_title" extra; while it is empty, the progress callback shows the page's
     * own title instead.
     */
    private String title;

    private FrameLayout videoContainer;
    /**
     * Non-null while a full-screen video view is shown; together with its callback it lets
     * onHideCustomView undo onShowCustomView.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    private ProgressBar progressBar;

    /**
     * The pending answer for a page file input, held across the permission prompt, the popup and
     * the camera or gallery activity.
     */
    private ValueCallback<Uri[]> filePathCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_task_web);

        webContentView = findViewById(R.id.web_content_view);
        webView = findViewById(R.id.wv_content);
        videoContainer = findViewById(R.id.fl_video);
        progressBar = findViewById(R.id.wb_progress);
        FrameLayout mainActionBarContainer = findViewById(R.id.fl_main_action_bar);

        // Leaves actionBar null when "show_nav" is false, so every later use of actionBar checks
        // for null.
        initActionBar();
        // the action bar is not created when navigation is hidden
        if (actionBar != null) {
            mainActionBarContainer.addView(actionBar);
        }

        initWebSettings();

        loadUrlFromIntent();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A pending chooser is answered with null before teardown so the page is not left waiting
        // on a destroyed activity.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        if (webView != null) {
            // Clients are detached before destroy so no callback reaches this activity afterwards.
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
        // The popup is a separate window tied to this activity and is dismissed before the
        // activity goes away.
        if (operaPopup != null) {
            if (operaPopup.isShowing()) {
                operaPopup.dismiss();
            }
            operaPopup = null;
        }
    }

    /**
     * Wraps one URI in a one-element array, or passes null to mean the user picked nothing. With
     * no pending callback it does nothing, so calls after the first for one request are ignored.
     */
    public void deliverFileUri(Uri uri) {
        if (filePathCallback != null) {
            if (uri == null) {
                filePathCallback.onReceiveValue(null);
            } else {
                Uri[] tempUris = new Uri[]{uri};
                filePathCallback.onReceiveValue(tempUris);
            }
            filePathCallback = null;
        }
    }


    /**
     * Back steps through the WebView's history first; only with no history left does the default
     * back behaviour close the screen. Both the hardware back key and the action bar button use
     * this.
     */
    public void handleBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    public void initWebSettings() {
        WebView.setWebContentsDebuggingEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        // Pages loaded from file URLs may not read other files or cross-origin content.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // For example, progress 40 shows the bar at 40; at 100 it is hidden until the next
                // load starts.
                progressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }

                // fall back to the page title when none was passed in
                if (actionBar != null && TextUtils.isEmpty(title)
                        && newProgress >= 100) {
                    // This local shadows the field, so the field stays empty and every later page
                    // that finishes loading replaces the action bar title again.
                    String title = webView.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        actionBar.setTitle(title);
                    }
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                try {
                    // A second show request while a video is full-screen only hides the current
                    // one; the new view is not shown.
                    if (customView != null) {
                        onHideCustomView();
                        return;
                    }
                    SystemBarCompat.enterFullScreen(TaskWebActivity.this);
                    customView = view;
                    customViewCallback = callback;
                    // Clears any view left in the container so only one video view is attached.
                    if (videoContainer.getChildCount() > 0) {
                        videoContainer.removeAllViews();
                    }
                    videoContainer.setVisibility(View.VISIBLE);
                    videoContainer.addView(customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                            , FrameLayout.LayoutParams.MATCH_PARENT));
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }

            @Override
            public void onHideCustomView() {
                try {
                    SystemBarCompat.exitFullScreen(TaskWebActivity.this);
                    videoContainer.setVisibility(View.GONE);
                    customView = null;

                    // Tells the WebView the video has left full-screen so it can restore its
                    // inline player.
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The WebView expects every chooser callback to be answered, so an earlier
                // unanswered one gets null before it is replaced.
                if (TaskWebActivity.this.filePathCallback != null) {
                    TaskWebActivity.this.filePathCallback.onReceiveValue(null);
                }
                TaskWebActivity.this.filePathCallback = filePathCallback;

                String acceptType = "*/*";
                if (fileChooserParams != null
                        && fileChooserParams.getAcceptTypes() != null
                        && fileChooserParams.getAcceptTypes().length > 0) {
                    acceptType = fileChooserParams.getAcceptTypes()[0];
                }
                if (acceptType.contains("image")) {
                    PermissionManager.requestPermissions(TaskWebActivity.this, new PermissionManager.OnSimplePermissionListener() {
                        @Override
                        public void onGranted() {
                            showOperaPopup();
                        }
                    }, new PermissionManager.Model("", "拍照功能", "无法正常使用")
                            , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
                    );
                } else {
                    deliverFileUri(null);
                }
                // Returning true tells the WebView this activity handles the chooser and will call
                // the callback itself.
                return true;
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Once the audio permission is granted, every resource the page asked for is
                // granted, not only audio capture.
                PermissionManager.requestPermissions(TaskWebActivity.this, new PermissionManager.OnSimplePermissionListener() {
                    @Override
                    public void onGranted() {
                        request.grant(request.getResources());
                    }
                }, new PermissionManager.Model("", "录音功能", "无法正常使用")
                        , Manifest.permission.RECORD_AUDIO
                );
            }
        });
    }

    private void loadUrlFromIntent() {
        // With a missing or empty extra, nothing is loaded and the WebView stays blank.
        String webUrl = getIntent().getStringExtra("web_url");
        if (!TextUtils.isEmpty(webUrl)) {
            webView.loadUrl(webUrl);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 are the ones openCamera and openGallery use. Any result other than
        // OK, such as the user backing out, answers the page with null.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // With EXTRA_OUTPUT set, the camera writes to the temp file and returns no
                    // data URI, so the URI is built from the same path.
                    File file = new File(FileUtil.Path.CAMERA_TEMP_PATH);
                    Uri uri = Uri.fromFile(file);
                    deliverFileUri(uri);
                    break;
                case 2:
                    if (data != null) {
                        deliverFileUri(data.getData());
                    }
                    break;
            }
        } else {
            deliverFileUri(null);
        }
    }

    /**
     * Built on first use and then reused, so its items and listener are set up only once.
     */
    private BottomOperaSelectPopupWindow operaPopup;

    private void showOperaPopup() {
        if (operaPopup == null) {
            operaPopup = new BottomOperaSelectPopupWindow(TaskWebActivity.this);
            List<BottomOperaSelectPopupWindow.SelectItemBean> operas = new ArrayList<>();
            // The ids 2 and 3 are the values onSelect switches on to choose camera or gallery.
            operas.add(new BottomOperaSelectPopupWindow.SelectItemBean(2, "拍照"));
            operas.add(new BottomOperaSelectPopupWindow.SelectItemBean(3, "本地上传"));
            operaPopup.setItems(operas);
            operaPopup.setOnOperaListener(new BottomOperaSelectPopupWindow.OnOperaListener() {
                @Override
                public void onSelect(BottomOperaSelectPopupWindow.SelectItemBean selectItemBean) {
                    switch (selectItemBean.getItemId()) {
                        case 2:
                            openCamera();
                            break;
                        case 3:
                            openGallery();
                            break;
                    }
                }

                @Override
                public void onCancel() {
                    // Dismissing the popup without a choice counts as picking nothing.
                    TaskWebActivity.this.deliverFileUri(null);
                }
            });
            operaPopup.setAnimationStyle(R.style.BottomPopupAnim);
        }
        operaPopup.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
    }

    private void openGallery() {
        // Shows a toast and returns without starting the picker.
        if (!FileUtil.isExternalStorageMounted()) {
            showToast("请检查是否授予该应用存储权限或SD卡是否可用！");
            return;
        }
        try {
            Intent photoGallery = new Intent(Intent.ACTION_GET_CONTENT);
            photoGallery.addCategory(Intent.CATEGORY_OPENABLE);
            // Asks for an openable image from the shared image collection; the chosen URI returns
            // through onActivityResult with request code 2.
            photoGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(photoGallery, 2);
        } catch (Exception e) {
            deliverFileUri(null);
        }
    }

    private void openCamera() {
        if (!FileUtil.isExternalStorageMounted()) {
            showToast("请检查是否授予该应用存储权限或SD卡是否可用！");
            return;
        }
        try {
            Intent photoCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // FileProvider turns the temp file into a content URI that the camera app can write
            // to; the authority has to match a provider declared for this app, or getUriForFile
            // throws and the catch answers the page with null.
            photoCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getApplicationContext(), "com.zy.zxx.fileProvider", FileUtil.ensureParentDirectory(FileUtil.Path.CAMERA_TEMP_PATH)));
            photoCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            // These flags give the camera app read and write access to that content URI.
            photoCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            photoCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(photoCamera, 1);
        } catch (Exception e) {
            showToast(e.getMessage());
            deliverFileUri(null);
        }
    }

    private void showToast(String tips) {
        CommonToast.makeText(this, tips, Toast.LENGTH_SHORT).show();
    }

    private void initActionBar() {
        // The nav bar is shown unless the intent explicitly passes false.
        boolean showNav = getIntent().getBooleanExtra("show_nav", true);
        if (!showNav) {
            return;
        }
        actionBar = new MainActionBar(this, new MainActionBarListener() {
            @Override
            public void onActionClick(int type, View v) {

            }

            @Override
            public void onActionButtonClick() {
                handleBack();
            }
        });
        // The close button finishes the screen at once, skipping the WebView history that back
        // navigation walks.
        actionBar.getCloseBtn().setVisibility(View.VISIBLE);
        actionBar.getCloseBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        actionBar.setNavigationBarBackground(null);

        // The intent title is read only here; when it is missing or empty, the page title is used
        // after loading.
        title = getIntent().getStringExtra("web_title");
        if (!TextUtils.isEmpty(title)) {
            actionBar.setTitle(title);
        }
    }
}
