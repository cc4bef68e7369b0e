/*
 * Shows a web page whose URL and title come from the launching intent, sending the stored access
 * token as a header, and reacts to what the page does. Every page URL change goes to
 * reportLearningResult. On a success result page it requests bonus-coin info and shows it in the
 * bonus dialog. The resultReported flag limits this to one request until the request fails or the
 * dialog is dismissed. Each onUrlLoaded callback opens a bottom popup for camera or gallery. The
 * chosen image, or null when cancelled or failing, is returned to the web component through
 * loadUri, with onActivityResult telling request code 1 (camera) from 2 (gallery).
 */
package com.zy.course.module.web;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.listener.MainActionBarListener;
import com.galvevio.base.ui.toast.CommonToast;
import com.galvevio.base.web.WebComponent;
import com.galvevio.common.component.popupwindow.BottomOperaSelectPopupWindow;
import com.galvevio.statistics.LogUtil;
import com.zy.mvvm.BaseMvvmActivity;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.mvvm.widget.view.web.WebContentView;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.smallclass.bean.LearnMaterialIconInfo;
import com.zy.zxx.module.smallclass.bean.LearnMaterialIconParam;
import com.zy.zxx.module.smallclass.bean.ResponseBody;
import com.zy.zxx.module.smallclass.dialog.LearningMaterialBonusCoinDialog;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.storage.file.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LearningMaterialWebActivity extends BaseMvvmActivity<WebViewModel> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in createContentView and used by onCreate right after super.onCreate, so it must exist
     * by then. It is nulled in onDestroy.
     */
    private WebContentView webContentView;
    private LearningMaterialBonusCoinDialog bonusCoinDialog;
    private BottomOperaSelectPopupWindow imageSourcePopup;
    private String pageTitle;
    /**
     * Set before the bonus request starts and cleared when that request fails or the bonus dialog
     * is dismissed. This lets a later success page ask again.
     */
    private boolean resultReported;

    @Override
    public MainActionBar createActionBar() {
        // If the proxy handled the call, its result is returned instead of building a new bar.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2474, new Class[0], MainActionBar.class);
        if (proxyResult.isSupported) {
            return (MainActionBar) proxyResult.result;
        }
        MainActionBar mainActionBar =
                new MainActionBar(this, new MainActionBarListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onActionButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2486, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        WebComponent webComponent = webContentView.getWebComponent();
                        // Steps back through web history first and finishes only when there is
                        // nothing to go back to, the same rule onBackPressed uses.
                        if (webComponent.getWebView().canGoBack()) {
                            webComponent.goBack();
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onActionClick(int i, View view) {
                    }
                });
        mainActionBar.setTitle("课堂助手");
        mainActionBar.setTitleTextColor(ContextCompat.getColor(getBaseContext(), R.color._5A5A5A));
        // The close button finishes at once, whatever the web history holds.
        mainActionBar.getCloseBtn().setOnClickListener(this::onCloseClicked);
        mainActionBar.getCloseBtn().setVisibility(View.VISIBLE);
        mainActionBar.requestLayout();
        return mainActionBar;
    }

    private void onCloseClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2485, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    @Override
    public ViewGroup createContentView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2475, new Class[0], ViewGroup.class);
        if (proxyResult.isSupported) {
            return (ViewGroup) proxyResult.result;
        }
        webContentView = new WebContentView(this);
        return webContentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2476, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        Intent intent     = getIntent();
        // A non-empty title from the intent replaces the default title. onTitleAvailable applies
        // it again whenever the page reports a title.
        pageTitle = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(pageTitle)) {
            actionBar.setTitle(pageTitle);
        }
        // Missing extras fall back to 0.
        int    clazzId    = intent.getIntExtra("clazzId", 0);
        int    clazzPlanId = intent.getIntExtra("clazzPlanId", 0);
        int    type         = intent.getIntExtra("type", 0);
        String url           = intent.getStringExtra("url");

        // The homework type in the URL overrides the one passed in the intent
        if (url.contains("homeworkType=")) {
            // Example: a URL containing "homeworkType=2&x=1" splits into a second part "2&x=1".
            // Its first character gives type 2. Only one digit is read, so "homeworkType=12"
            // yields 1.
            String[] temp = url.split("homeworkType=");
            if (temp.length > 1) {
                type = Integer.parseInt(temp[1].substring(0, 1));
            }
        }

        Map<String, String> header = new HashMap<>();
        // The token travels as an access-token header on this initial load.
        header.put("access-token", PersonManager.getInstance().getStoredToken());
        webContentView.load(url, header, true);
        webContentView.setActivityCallback(activityCallback);
        bonusCoinDialog = new LearningMaterialBonusCoinDialog(this);
        bonusCoinDialog.setOnDismissListener(this::onBonusDialogDismissed);
        // An effectively final copy is needed because type may be reassigned above and the lambda
        // below captures it.
        int resultType  = type;
        webContentView.getWebComponent().getWebView().getWebViewClient().setUrlChangeListener(pageUrl -> {
            reportLearningResult(clazzId, clazzPlanId, resultType, pageUrl);
        });
    }

    /**
     * Clearing the flag on dismissal lets the next success page trigger another bonus request.
     */
    private void onBonusDialogDismissed(DialogInterface dialog) {
        this.resultReported = false;
    }

    private void reportLearningResult(int clazzId, int clazzPlanId, int resultType, String url) {
        if (PatchProxy.proxy(new Object[]{clazzId, clazzPlanId, resultType, url}, this, changeQuickRedirect, false, 2484, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.info("Webview", url);
        // Request the bonus only once per successful result page
        if (!resultReported) {
            // Both conditions must hold. For example, a URL ending
            // "pages/success?examId=77&success=1" passes, while one ending "success=1&k=2" does
            // not.
            if (url.contains("results.example/pages/success") && url.endsWith("success=1")) {
                // Set before the asynchronous request, so URL changes arriving while it runs start
                // no second request.
                resultReported = true;

                // Example: for "...?examId=77&success=1", temp[1] is "77&success=1" and index is
                // 2, giving examId "77". If there is no examId, or no '&' follows it, examId is
                // the empty string.
                String[] temp = url.split("examId=");
                int index = temp.length > 1 ? temp[1].indexOf("&") : -1;
                String examId = index != -1 ? temp[1].substring(0, index) : "";
                LearnMaterialIconParam param = new LearnMaterialIconParam(clazzId, clazzPlanId, resultType, examId);
                // The request runs on the io scheduler and its result is delivered on the main
                // thread, where the dialog can be shown.
                NetService
                        .getInstance().getSecondaryBusinessService().getLearningMaterialIconInfo(param)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NetworkSubscriber() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess(@NonNull ResultBean resultBean) {
                                handleResponse((ResponseBody) resultBean);
                            }

                            public void handleResponse(@NonNull ResponseBody<LearnMaterialIconInfo> body) {
                                if (PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 2487, new Class[]{ResponseBody.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // bonusCoinDialog is nulled in onDestroy, so a response that
                                // arrives after destruction shows nothing.
                                if (body.data != null && bonusCoinDialog != null) {
                                    bonusCoinDialog.showBonus(body.data);
                                }
                            }

                            @Override
                            public void onFail(int code, String message) {
                                if (PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 2488, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Clearing the flag on failure lets the next qualifying URL change
                                // retry the request.
                                resultReported = false;
                            }
                        });
            }
        }
    }

    /**
     * Initialised as a field, so it already exists when onCreate passes it to setActivityCallback.
     */
    WebContentView.OnActivityCallback activityCallback = new WebContentView.OnActivityCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTitleAvailable(String title) {
            if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 2489, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The page's own title is ignored; only the intent title, if any, is shown.
            if (!TextUtils.isEmpty(pageTitle) ) {
                actionBar.setTitle(pageTitle);
            }
        }

        @Override
        public void onUrlLoaded(String url) {
            if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2490, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The popup opens on every onUrlLoaded call.
            showImageSourcePopup();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 2477, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // With RESULT_OK, code 1 reads the photo the camera wrote to cameraTempPath, and code 2
        // uses the content Uri the picker returned. RESULT_OK with another code, or code 2 without
        // data, calls loadUri not at all. Any other result code passes null.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                Uri uri = Uri.fromFile(new File(FileUtil.Path.cameraTempPath));
                webContentView.getWebComponent().loadUri(uri);
            } else if (requestCode == 2 && data != null) {
                Uri uri = data.getData();
                webContentView.getWebComponent().loadUri(uri);
            }
        } else {
            webContentView.getWebComponent().loadUri(null);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2478, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WebComponent webComponent = webContentView.getWebComponent();
        if (webComponent.getWebView().canGoBack()) {
            webComponent.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Windows still showing are dismissed, and their references are dropped along with
        // webContentView.
        if (bonusCoinDialog != null) {
            if (bonusCoinDialog.isShowing()) {
                bonusCoinDialog.dismiss();
            }
            bonusCoinDialog = null;
        }

        if (imageSourcePopup != null) {
            if (imageSourcePopup.isShowing()) {
                imageSourcePopup.dismiss();
            }
            imageSourcePopup = null;
        }
        webContentView = null;
        LogUtil.info("Webview", "onDestory");
    }

    private void showImageSourcePopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The popup, its two items and its listener are created once and reused on later calls.
        if (imageSourcePopup == null) {
            imageSourcePopup = new BottomOperaSelectPopupWindow(this);
            List<BottomOperaSelectPopupWindow.SelectItemBean> items = new ArrayList<>();
            items.add(new BottomOperaSelectPopupWindow.SelectItemBean(2, "拍照"));
            items.add(new BottomOperaSelectPopupWindow.SelectItemBean(3, "本地上传"));
            imageSourcePopup.setItems(items);
            imageSourcePopup.setOnOperaListener(new BottomOperaSelectPopupWindow.OnOperaListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSelect(BottomOperaSelectPopupWindow.SelectItemBean item) {
                    if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 2491, new Class[]{BottomOperaSelectPopupWindow.SelectItemBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The ids match the items added above: 2 starts the camera and 3 the gallery.
                    // Other ids do nothing.
                    switch (item.getItemId()) {
                        case 2:
                            takePhoto();
                            break;
                        case 3:
                            openGallery();
                            break;
                    }
                }

                @Override
                public void onCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2492, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Cancelling the popup hands null back to the web component.
                    webContentView.getWebComponent().loadUri(null);
                }
            });
            imageSourcePopup.setAnimationStyle(R.style.BottomPopupAnim);
        }
        imageSourcePopup.showAtLocation(webContentView, Gravity.BOTTOM, 0, 0);
    }

    private void openGallery() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2481, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without mounted external storage only a toast appears, and loadUri is not called.
        if (!FileUtil.isExternalStorageMounted()) {
            showToast("请检查是否授予该应用存储权限或SD卡是否可用！");
            return;
        }
        Intent intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT); // 打开相册的Intent
        intentFromGallery.addCategory(Intent.CATEGORY_OPENABLE); //设置Intent的类别为可开的
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); //设置Intent类型为图片格式
        try {
            startActivityForResult(intentFromGallery, 2); // 跳转到相册
        } catch (Exception e) {
            // If starting the picker throws, for example because no app handles the intent, null
            // is passed back instead.
            webContentView.getWebComponent().loadUri(null);
        }
    }

    private void takePhoto() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2482, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!FileUtil.isExternalStorageMounted()) {
            showToast("请检查是否授予该应用存储权限或SD卡是否可用！");
            return;
        }
        try {
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // createFile prepares the temp file the camera writes to. onActivityResult reads the
            // same path for request code 1. The authority string must match a FileProvider the app
            // declares.
            Uri uri = FileProvider.getUriForFile(
                    getApplicationContext(),
                    "com.zy.zxx.fileProvider",
                    FileUtil.createFile(FileUtil.Path.cameraTempPath));
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intentFromCapture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            // The grants let the camera app write through the content Uri.
            intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentFromCapture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intentFromCapture, 1);
        } catch (Exception e) {
            // On any failure the exception message is shown and null is passed to loadUri.
            showToast(e.getMessage());
            webContentView.getWebComponent().loadUri(null);
        }
    }

    private void showToast(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2483, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        CommonToast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
