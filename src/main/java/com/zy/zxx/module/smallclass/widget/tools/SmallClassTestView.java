/*
 * Shows a test question or its result page in an embedded WebView and passes messages between that
 * page and the hosting screen. Each load method builds a URL from the test id, the stored access
 * token and the user id, and the load method chosen sets activeMode. The page posts JSON messages
 * through the "zyzxAndroid" bridge, and each one is handled on the UI thread and routed by its op
 * to hiding the panel or to a listener callback. An "openCamera" message stores its id in
 * requestId, and sendResponseToWeb later sends that id back with its value.
 */
package com.zy.zxx.module.smallclass.widget.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.google.gson.reflect.TypeToken;
import com.galvevio.common.gson.CustomGson;
import com.zy.zxx.R;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.smallclass.answer.ScSubmitNumView;
import com.zy.zxx.module.smallclass.bean.ResponseBody;
import com.zy.zxx.module.smallclass.bean.ScSubNumBean;
import com.zy.zxx.module.smallclass.bean.ScVoteResult;
import com.zy.zxx.module.smallclass.bean.rollcall.NativeToWebBean;
import com.zy.zxx.utils.ExceptionUtil;

public class SmallClassTestView extends AnimationFrameLayout {

    /**
     * Optional receiver of page events; every callback site checks it for null, so events with no
     * listener are dropped.
     */
    private SmallClassStemListener listener;

    /**
     * Submit-count strip, visible only while a question page is shown.
     */
    private ScSubmitNumView submitNumView;
    private WebView webView;

    /**
     * Id of the last "openCamera" request from the page; null until one arrives, and each new
     * request replaces the previous one.
     */
    private String requestId;
    /**
     * True only after loadTestWithKey; hideTest then blanks the page before hiding.
     */
    private boolean activeMode;

    public SmallClassTestView(Context context) {
        super(context);
    }

    public SmallClassTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallClassTestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(SmallClassStemListener listener) {
        this.listener = listener;
    }

    @Override
    public void initView() {
        super.initView();
        // The WebView is set up before the count view is looked up, and loadTest checks only
        // webView for null, so both are assumed to be set together here.
        initWebView();
        submitNumView = findViewById(R.id.sub_num_view);
    }

    /**
     * 加载测试题
     */
    public void loadTest(String testId) {
        // Question mode, so a later hideTest keeps the page instead of blanking it.
        activeMode = false;
        if (webView != null) {
            submitNumView.setVisibility(VISIBLE);
            // Uri.Builder encodes each value, giving for example
            // ...?zx_test_id=12&access_token=<token>&uid=34.
            Uri.Builder builder = Uri.parse(ConstDef.WEB_VOTE.questionPanelUrl).buildUpon();
            builder.appendQueryParameter("zx_test_id", testId);
            builder.appendQueryParameter("access_token", PersonManager.getInstance().getStoredToken());
            builder.appendQueryParameter("uid", PersonManager.getInstance().getUserId() + "");
            webView.loadUrl(builder.toString());
        }
    }

    /**
     * 以激活模式加载测试题结果
     *
     * @param activeKey 小于0时不附加到链接中
     */
    public void loadTestWithKey(String testId, int activeKey) {
        // The mode is set before loading so that it already holds when the page asks to hide.
        activeMode = true;
        loadTestResultWithKey(testId, activeKey);
    }

    /**
     * 加载测试题结果
     */
    public void loadTestResult(String testId) {
        // -1 is below zero, so no activeKey parameter is added.
        activeMode = false;
        loadTestResultWithKey(testId, -1);
    }

    /**
     * 加载测试题结果
     *
     * @param testId    测试题id
     * @param activeKey 小于0时不附加到链接中
     */
    private void loadTestResultWithKey(String testId, int activeKey) {
        if (webView != null) {
            // The submit counter belongs to question mode only, so it is hidden on result pages.
            submitNumView.setVisibility(GONE);
            Uri.Builder builder = Uri.parse(ConstDef.WEB_VOTE.answerResultsUrl).buildUpon();
            builder.appendQueryParameter("zx_test_id", testId);
            builder.appendQueryParameter("access_token", PersonManager.getInstance().getStoredToken());
            builder.appendQueryParameter("uid", PersonManager.getInstance().getUserId() + "");
            // A key of 0 is still sent as activeKey=0; only negative keys are skipped.
            if (activeKey >= 0) {
                builder.appendQueryParameter("activeKey", String.valueOf(activeKey));
            }
            webView.loadUrl(builder.toString());
        }
    }

    /**
     * 更新提交人数
     */
    public void updateSubmitNum(ScSubNumBean sbBean) {
        // A null bean or a null avatar list hides the counter, even if a count is present.
        if (sbBean == null || sbBean.getAvatar_list() == null) {
            submitNumView.setVisibility(GONE);
            return;
        }
        submitNumView.setVisibility(VISIBLE);
        submitNumView.showSubmitNum(sbBean.getAvatar_list(), sbBean.getNum());
    }

    public boolean isActiveMode() {
        return activeMode;
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        webView = findViewById(R.id.wb_stem);
        // Both overrides defer to the default WebViewClient, which returns false, so links open
        // inside this WebView rather than an external browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // A transparent background lets the layout behind the panel show through the page.
        webView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        // Wide viewport plus overview mode scale the page to fit the view width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");

        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);

        //添加User-Agent
        String webSettings = settings.getUserAgentString() + "/zyzxstudentandroid/2.20.10";
        settings.setUserAgentString(webSettings);
        // Exposes the bridge to the page as window.zyzxAndroid; only methods marked
        // @JavascriptInterface are callable from script.
        webView.addJavascriptInterface(new MyJavascriptInterface(), "zyzxAndroid");
    }

    /**
     * 向web端发送消息
     */
    public void sendResponseToWeb(String value) {
        // Replies are tagged with the stored request id, which is null if the page never sent
        // "openCamera".
        NativeToWebBean nativeToWebBean = new NativeToWebBean();
        nativeToWebBean.setId(requestId);
        nativeToWebBean.setValue(value);
        // The JSON is escaped so it fits inside the single-quoted argument of
        // window.zyzxMobileResponse.
        String url = String.format("javascript:window.zyzxMobileResponse('%s')", escapeJsString(CustomGson.getInstance().toJson(nativeToWebBean)));
        // evaluateJavascript exists from API 19; older devices run the same script as a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4 以上API
            webView.evaluateJavascript(url, null);
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * 转义为js单引号字符串内容
     */
    private static String escapeJsString(String value) {
        // A null value yields an empty argument, zyzxMobileResponse('').
        if (value == null) {
            return "";
        }
        // Escaped characters grow from one to six chars each, so the extra 16 only reduces early
        // resizing.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<' || c == '>'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 用于js与原生交互
     */
    private class MyJavascriptInterface {

        @JavascriptInterface
        public void postMessage(final String message) {
            {
                // Bridge calls do not arrive on the UI thread, so all handling is moved there; the
                // view's context must be an Activity for this cast.
                if (getContext() != null) {
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Malformed JSON throws here and is caught below, so that message
                                // is dropped.
                                NativeToWebBean bean = CustomGson.getInstance().fromJson(message, NativeToWebBean.class);
                                if (bean != null) {
                                    // A null op makes the string switch throw, which is caught
                                    // below, and unknown ops fall through with no effect.
                                    switch (bean.getOp()) {
                                        // Both cases hide the panel, which fires onHide, but only
                                        // closeWindow also fires onClose.
                                        case "closeWindow":
                                            hideTest();
                                            if (listener != null) {
                                                listener.onClose();
                                            }
                                            break;
                                        case "hideWindow":
                                            hideTest();
                                            break;
                                        case "response":
                                            break;
                                        case "submitQuizAnswer":
                                            // The value is converted back to JSON and parsed again
                                            // with a TypeToken to get a typed
                                            // ResponseBody<ScVoteResult>; a null value only hides
                                            // the panel.
                                            if (bean.getValue() != null) {
                                                String json = CustomGson.getInstance().toJson(bean.getValue());
                                                ResponseBody<ScVoteResult> resultBean = CustomGson.getInstance().fromJsonOfType(json, new TypeToken<ResponseBody<ScVoteResult>>() {
                                                }.getType());
                                                if (listener != null && resultBean != null) {
                                                    listener.onVoteResult(resultBean);
                                                }
                                            } else {
                                                hideTest();
                                            }
                                            break;
                                        case "openCamera":
                                            if (listener != null) {
                                                // The id is stored only when a listener exists to
                                                // open the camera, so a later reply answers this
                                                // request.
                                                requestId = bean.getId();
                                                listener.onOpenCamera();
                                            }
                                            break;
                                    }
                                }
                            } catch (Exception e) {
                                ExceptionUtil.report(e);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    int getLayoutResId() {
        return R.layout.live_room_small_class_stem;
    }

    public void hideTest() {
        // Ignored while hidden or animating, so repeated hide requests fire onHide once per hide.
        if (getVisibility() == VISIBLE && !isAnimating) {
            if (activeMode) {
                // In active mode the page is blanked before the panel hides.
                webView.loadUrl("");
            }
            hide();
            if (listener != null) {
                listener.onHide();
            }
        }
    }

    /**
     * Callbacks triggered from the page run on the UI thread, because the bridge hands messages to
     * runOnUiThread.
     */
    public interface SmallClassStemListener {
        /**
         * 收起
         */
        void onHide();

        /**
         * 关闭
         */
        void onClose();

        /**
         * 提交问卷结果
         */
        void onVoteResult(ResponseBody<ScVoteResult> result);

        /**
         * web请求上传图片时调用
         */
        void onOpenCamera();
    }
}
