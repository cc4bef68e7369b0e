/*
 * X5 WebView that configures itself at construction: JavaScript, storage and cache paths, a custom
 * user agent, its client objects, and a download handler. The download handler saves base64 image
 * data URLs to the gallery and downloads all other URLs to external storage. The view implements
 * CallbackHandler and hands itself to WebViewClientImpl and WebChromeClientImpl, which call back
 * into it. Those callbacks fan out to three optional listeners: the LoadListener passed to load,
 * which gets errors and the first finished page; SszWebListener, which gets start and
 * loading-state events; and NetErrorUpload, which gets errors with the page start time.
 */
package com.galvevio.base.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.galvevio.base.util.AppUtil;
import com.galvevio.statistics.LogUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.utils.BitmapUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class SszWebView extends WebView
        implements CallbackHandler {
    /**
     * Both clients are created in initSettings and kept so that getWebViewClient,
     * resetChromeClient, deliverFileChooserResult and the start-time lookup in the error methods
     * can reach them.
     */
    private WebViewClientImpl webViewClientImpl;
    private WebChromeClientImpl webChromeClientImpl;
    private static final String TAG = "SszWebView";
    /**
     * Listener for the current load; each load call replaces it, and it is set to null after the
     * first onPageFinished it receives.
     */
    private LoadListener loadListener;

    private LoginListener loginListener;
    private SszWebListener sszWebListener;

    public void setSszWebListener(SszWebListener sszWebListener) {
        this.sszWebListener = sszWebListener;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void load(String url, LoadListener loadListener) {
        load(url, null, loadListener);
    }

    /**
     * The listener is swapped before loading starts, so callbacks still arriving from an earlier
     * load go to the new listener.
     */
    public void load(String url, Map<String, String> header, LoadListener listener) {
        Log.d(TAG, "load Url : " + url);
        this.loadListener = listener;
        this.loading = false;
        // A null header map falls back to the plain loadUrl overload.
        if (header != null) {
            loadUrl(url, header);
        } else {
            loadUrl(url);
        }
    }


    private boolean loading;

    public SszWebView(Context context) {
        super(context);
        this.initSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        WebView.setWebContentsDebuggingEnabled(false);

        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);//如果访问的页面中有Javascript，则webview必须设置支持Javascript。
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowContentAccess(true); // 是否可访问Content Provider的资源
        settings.setAllowFileAccess(true); // 是否可访问本地文件

        settings.setAllowFileAccessFromFileURLs(false);//Sets whether JavaScript running in the
        // context of a file scheme URL should be allowed to access content from any origin.
        // This includes access to content from other file scheme URLs or content URLs.
        settings.setAllowUniversalAccessFromFileURLs(false);
        //设置文本缩放方式
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setDefaultFontSize(16);//设置默认字体大小
        settings.setTextZoom(100);//设置文本缩放百分比

        // Together with overview mode, the page is laid out at its viewport width and then zoomed
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //开启DOM storage API 功能
        settings.setDomStorageEnabled(true);
        //开启database storage API功能
        settings.setDatabaseEnabled(true);

        settings.setAppCacheEnabled(true);

        // setMediaPlaybackRequiresUserGesture exists only from API 17, so older devices skip it;
        // on newer ones, media may start without a tap.
        if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        //设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // getDir returns (and creates if needed) a private app directory; its path becomes the app
        // cache path on every API level.
        String cacheDirPath = getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        Log.d(TAG, "path: " + cacheDirPath);

        // Below API 19, file access is set again and the database path is set under the package's
        // data directory. The app cache is also capped at 8 * 1024 * 1024 = 8,388,608 bytes.
        if (Build.VERSION.SDK_INT < 19) {
            Log.d(TAG, "allow file access: : " + settings.getAllowFileAccess());
            settings.setAllowFileAccess(true);
            settings.setAppCacheMaxSize(8 * 1024 * 1024);
            settings.setDatabasePath("/data/data/" + getContext().getPackageName() + "/databases/");
        }

        settings.setAppCachePath(cacheDirPath);

        // The clients receive this view as their CallbackHandler, which routes their events back
        // into onError, onPageStarted and the other overrides below.
        webViewClientImpl = new WebViewClientImpl(SszWebView.this);
        webChromeClientImpl = new WebChromeClientImpl(SszWebView.this);
        this.setWebViewClient(webViewClientImpl);
        this.setWebChromeClient(webChromeClientImpl);
        CookieManager.getInstance().setAcceptCookie(true);

        // setCustomUA reads the engine's current user agent string, so the custom agent is built
        // on top of that default.
        setCustomUA(settings);

        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (!TextUtils.isEmpty(url)) {
                    // URLs with exactly this data-URL prefix are decoded locally instead of being
                    // downloaded.
                    if (url.startsWith("data:image/octet-stream;base64,")) {
                        //去掉 data URL 头部，只解码 base64 数据并保存为图片
                        Observable.empty().subscribeOn(Schedulers.io()).doOnCompleted(new Action0() {
                            @Override
                            public void call() {
                                try {
                                    // Everything after the first comma is the base64 payload;
                                    // malformed base64 makes Base64.decode throw
                                    // IllegalArgumentException, which is caught below.
                                    byte[] decode = Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT);
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                                    // decodeByteArray returns null when the bytes are not a
                                    // decodable image, and in that case nothing is saved.
                                    if (bitmap != null) {
                                        BitmapUtil.saveToGallery(getContext(), bitmap);
                                    }
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).subscribe();
                    } else {

                        // Every other URL is downloaded into the external storage root directory.
                        final String baseFileDir = Environment.getExternalStorageDirectory().getAbsolutePath();
                        final String urlPath = Uri.parse(url).getPath();
                        // For a null path, both indices are -1, so the comparison below fails and
                        // the substring on a null path is never reached.
                        final int dotIndex = urlPath == null ? -1 : urlPath.lastIndexOf('.');
                        final int slashIndex = urlPath == null ? -1 : urlPath.lastIndexOf('/');
                        // The file name is the current time in millis, plus the extension only
                        // when the last dot comes after the last slash. For "/files/app.apk", dot
                        // 10 > slash 6 gives "<millis>.apk"; for "/v1.2/get", dot 3 < slash 5
                        // gives "<millis>".
                        final String baseFileName = System.currentTimeMillis() + (dotIndex > slashIndex ? urlPath.substring(dotIndex) : "");
                        // Progress callbacks are spaced at least 30 ms apart, and
                        // passIfAlreadyCompleted(false) makes the task download again rather than
                        // skip a file recorded as complete.
                        DownloadTask task = new DownloadTask.Builder(url, baseFileDir, baseFileName)
                                .setMinIntervalMillisCallbackProcess(30)
                                .setPassIfAlreadyCompleted(false)
                                .build();
                        // Only taskStart and taskEnd act; the other okdownload callbacks are left
                        // empty.
                        task.enqueue(new com.liulishuo.okdownload.DownloadListener() {
                            @Override
                            public void taskStart(@NonNull DownloadTask task) {
                                Toast.makeText(getContext(), "下载中...", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {
                            }

                            @Override
                            public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {
                            }

                            @Override
                            public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
                            }

                            @Override
                            public void connectStart(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

                            }

                            @Override
                            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int requestCount, @NonNull Map<String, List<String>> requestHeaderFields) {

                            }

                            @Override
                            public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> responseHeaderFields) {

                            }

                            @Override
                            public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long currentOffset) {

                            }

                            @Override
                            public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {

                            }

                            @Override
                            public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {

                            }

                            @Override
                            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                                try {
                                    // Any end cause other than COMPLETED shows the failure toast
                                    // and stops, so no scan is requested.
                                    if (cause != EndCause.COMPLETED) {
                                        Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    Toast.makeText(getContext(), "下载成功", Toast.LENGTH_SHORT).show();
                                    // Rebuilds the target file from the same directory and name
                                    // given to the Builder; the broadcast asks the media scanner
                                    // to index it.
                                    final Uri data = Uri.fromFile(new File(baseFileDir, baseFileName));
                                    getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
                                } catch (Exception e) {
                                    // Catching here keeps a failure in the toast or the broadcast
                                    // from escaping the download callback.
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        });

    }

    private void setCustomUA(WebSettings settings) {
        // Built in three steps: the escaped engine default, then AppUtil.buildUserAgent, then "
        // isX5/TRUE" or " isX5/FALSE" depending on whether an X5 extension object exists. The same
        // flag is stored in app preferences.
        String ua = AppUtil.escapeUnicode(settings.getUserAgentString());
        ua = AppUtil.buildUserAgent(getContext(), ua);
        ua = ua + " isX5/" + (this.getX5WebViewExtension() == null ? "FALSE" : "TRUE");
        StorageService.getInstance().getAppPreferences().setX5Enabled(getX5WebViewExtension() != null);
        LogUtil.info("ua", ua);
        settings.setUserAgentString(ua);
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageStarted(String url) {
        if (sszWebListener != null) {
            sszWebListener.onPageStarted(url);
        }
    }

    @Override
    public void onPageUpdated(String url) {

    }

    @Override
    public void onPageFinished(String url) {
        // Clearing after the first call means later finished pages do not reach this listener
        // until the next load sets one.
        if (loadListener != null) {
            loadListener.onPageFinished(url);
            this.loadListener = null;
        }
    }

    public NetErrorUpload netErrorUpload;

    public void setNetErrorUpload(NetErrorUpload netErrorUpload) {
        this.netErrorUpload = netErrorUpload;
    }

    @Override
    public void onError(int errorCode, String description, String failingUrl) {
        // Each error is recorded in statistics first, whether or not any listener is set.
        SszStatisticsManager.ErrorReport()
                .WebView()
                .setEventName("error_received")
                .setCode(errorCode)
                .setErrorMessage(description)
                .setUrl(failingUrl)
                .record();
        if (loadListener != null) {
            loadListener.onError(errorCode, description, failingUrl);
        }

        if (netErrorUpload != null) {
            // The start time comes from the client's getPageStartTime, so the receiver can relate
            // the error to when the page began loading.
            netErrorUpload.onError(errorCode, description, failingUrl, webViewClientImpl.getPageStartTime());
        }
    }

    @Override
    public void onHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        // The status code and reason phrase come from the response, and the URL from the request.
        SszStatisticsManager.ErrorReport()
                .WebView()
                .setEventName("error_received_http")
                .setCode(response.getStatusCode())
                .setErrorMessage(response.getReasonPhrase())
                .setUrl(request.getUrl().toString())
                .record();
        // The load listener gets HTTP errors only on API 21 and above, while statistics and
        // netErrorUpload get them on every version.
        if (loadListener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loadListener.onError(response.getStatusCode(), response.getReasonPhrase(), request.getUrl().toString());
        }

        if (netErrorUpload != null) {
            netErrorUpload.onHttpError(view, request, response, webViewClientImpl.getPageStartTime());
        }
    }

    @Override
    public void onLoadingStateChanged(boolean isLoading) {
        if (sszWebListener != null) {
            sszWebListener.onLoadingStateChanged(isLoading);
        }
    }

    /**
     * Passes a chosen file URI to the chrome client's notifyFileChooser.
     */
    public void deliverFileChooserResult(Uri uri) {
        webChromeClientImpl.notifyFileChooser(uri);
    }

    public interface SszWebListener {

        void onPageStarted(String url);

        void onLoadingStateChanged(boolean isLoading);
    }

    public interface LoadListener {
        void onPageFinished(String url);

        /**
         * 此方法会执行多次
         */
        void onError(int errorCode, String description, String failingUrl);
    }

    public interface LoginListener {

    }

    public void resetChromeClient() {
        webChromeClientImpl.reset();
    }

    /**
     * The covariant return type gives callers the concrete client, including its getPageStartTime.
     */
    @Override
    public WebViewClientImpl getWebViewClient() {
        return webViewClientImpl;
    }
}
