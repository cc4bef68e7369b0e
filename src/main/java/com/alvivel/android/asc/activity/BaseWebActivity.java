/*
 * Base activity that hosts a bridge-enabled WebView. It builds the page URL with session
 * parameters, wires up the JS bridge and two speech plugins, answers file-chooser and permission
 * requests from the page, and ends slow loads with a timeout dialog. Each lifecycle callback also
 * emits a matching ASCHostEvent on a BehaviorSubject, which observeHostEvents exposes read-only.
 * initServices reads the webView field, so that field must be set before it runs. loadUrl and
 * LoadTimeoutTask cast the activity to StreamingClassActivity, so the concrete host must be that
 * class. onDestroy unlinks the bridge and speech helpers from the activity and view before it
 * destroys the WebView.
 */
package com.alvivel.android.asc.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.alvivel.android.asc.ASCError;
import com.alvivel.android.asc.ASCHostEvent;
import com.alvivel.android.asc.ASCHostEventSource;
import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.asc.R;
import com.alvivel.android.asc.kibana.KibanaReporter;
import com.alvivel.android.asc.util.SdkUtils;
import com.alvivel.android.asc.web.FileChooserHandler;
import com.alvivel.android.asc.web.ResultCallback;
import com.alvivel.android.asc.web.WebBridge;
import com.alvivel.android.asc.web.WebPlayerListener;
import com.alvivel.android.frameworkbase.jsbridge.BridgeEventListener;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHost;
import com.alvivel.android.frameworkbase.jsbridge.BridgeWebView;
import com.alvivel.android.frameworkbase.jsbridge.PermissionCallback;
import com.alvivel.android.frameworkbase.jsbridge.PermissionResultListener;
import com.alvivel.android.kibana.model.KibanaBaseEvent;
import com.alvivel.android.kibana.model.KibanaPage;
import com.alvivel.android.kibana.model.PageEvent;
import com.alvivel.android.rxpermissions.RxPermissions;
import com.alvivel.android.singsound.PermissionResultCallback;
import com.alvivel.android.singsound.SingSoundPlugin;
import com.alvivel.android.speechsdk.SpeechEngine;
import com.xs.SingEngine;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.ref.WeakReference;

public abstract class BaseWebActivity<T extends BridgeWebView> extends AppCompatActivity
        implements ASCHostEventSource, WebPlayerListener, ResultCallback, FileChooserHandler, BridgeHost, BridgeEventListener {
    /**
     * Request code that links the chooser started in showFileChooser to its result in
     * onActivityResult.
     */
    private static final int PICK_FILE_REQUEST = 0x100;

    /**
     * A BehaviorSubject replays the most recent lifecycle event to each new subscriber, so a late
     * observer still learns the current state.
     */
    public final BehaviorSubject<ASCHostEvent> lifecycleSubject = BehaviorSubject.create();
    public T webView;
    public Handler handler;
    public String tag = getClass().getSimpleName();
    /**
     * Pending callback for the page's multi-file chooser. It is cleared once answered, so each
     * request gets one answer.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Single-URI callback. onActivityResult answers it only when filePathCallback is null.
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * Set when onCreate hands the page to the browser and finishes. After that, loadUrl does
     * nothing.
     */
    public boolean redirected = false;
    public WebBridge webBridge;
    /**
     * cancelTimeout, onPlayerReady and onDestroy remove this task from the handler, and onError
     * runs it at once.
     */
    public LoadTimeoutTask timeoutTask;
    public long loadTimeoutMillis = 5000;
    public SingSoundPlugin speechHelper;
    public SpeechEngine speechEngine;
    /**
     * Wall-clock time of onCreate. onStop reports the time since then as the page duration.
     */
    public long startTime;

    public void loadUrl(T webView, String url) {
        // After a redirect to the browser the activity is finishing, so nothing is loaded.
        if (redirected) {
            return;
        }
        // With no URL there is nothing to wait for, so the pending load timeout is cancelled.
        if (TextUtils.isEmpty(url)) {
            cancelTimeout();
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            // This cast requires the concrete activity to be StreamingClassActivity.
            url =
                    Uri.parse(url)
                            .buildUpon()
                            .appendQueryParameter(
                                    "sessionId", ((StreamingClassActivity) this).sessionId)
                            .appendQueryParameter("token", ASCSDK.getSession().token)
                            .appendQueryParameter("channel", "sdk")
                            .build()
                            .toString();
        }

        webView.loadUrl(url);
    }

    /**
     * Delivers the file chooser's picks back to the page. A cancelled or failed pick gives the
     * multi-file callback an empty array and the single-file callback Uri.EMPTY.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result is null unless the chooser returned RESULT_OK with data.
        final Uri result =
                data == null || resultCode != RESULT_OK ? null : data.getData();

        if (requestCode == PICK_FILE_REQUEST) {
            if (filePathCallback != null) {
                if (result != null) {
                    Uri[] dataUris = null;
                    if (data != null) {
                        String dataString = data.getDataString();
                        ClipData clipData = data.getClipData();
                        // Multiple selections arrive as ClipData, with one URI per item.
                        if (clipData != null) {
                            dataUris = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                dataUris[i] = item.getUri();
                            }
                        }

                        // A non-null data string replaces any ClipData list with a one-element
                        // array.
                        if (dataString != null) {
                            dataUris = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                    filePathCallback.onReceiveValue(dataUris);
                    filePathCallback = null;
                } else {
                    filePathCallback.onReceiveValue(new Uri[0]);
                }
                // Clearing the callback here covers both branches, so a later result cannot answer
                // the same request twice.
                filePathCallback = null;
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result == null ? Uri.EMPTY : result);
                uploadMessage = null;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        // Sends a page "enter" event named after the runtime class, with no duration.
        KibanaBaseEvent enterEvent = new PageEvent();
        ((KibanaPage) enterEvent.event.get("page")).putEntry("status", "enter");
        enterEvent.withDuration((Long) null).withName(tag).send(false);
        // A main-looper handler runs the timeout task on the UI thread, where it may touch views.
        handler = new Handler(Looper.getMainLooper());
        // If SdkUtils.isAllowedRoute accepts the page URL, the page opens in the browser instead
        // and the activity finishes without emitting CREATE.
        if (SdkUtils.isAllowedRoute(this, getPageUrl())) {
            redirected = true;
            SdkUtils.openInBrowser(this, getPageUrl());
            finish();
        } else {
            lifecycleSubject.onNext(ASCHostEvent.CREATE);
        }
    }

    /**
     * Teardown runs in this order: the bridge and speech helpers lose their activity and view
     * references, the timeout is cancelled, and the WebView is stopped, detached and destroyed.
     * DESTROY is emitted last, after super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (webBridge != null) {
            // Drops queued bridge messages so none of them run against the destroyed activity.
            webBridge.handler.removeCallbacksAndMessages(null);
            webBridge.activity = null;
            webBridge.webView = null;
            webBridge.h5Action = null;
        }
        if (speechHelper != null) {
            SingSoundPlugin.EngineListener engineCallback = speechHelper.engineListener;
            if (engineCallback != null) {
                // Breaks the link between the engine listener and the plugin in both directions.
                engineCallback.plugin = null;
                speechHelper.engineListener = null;
            }
            speechHelper.jsBridge = null;
            speechHelper.activity = null;
            SingEngine singEngine = speechHelper.engine;
            if (singEngine != null) {
                // Releases the native engine before dropping the reference.
                singEngine.deleteSafe();
                speechHelper.engine = null;
            }
        }
        if (speechEngine != null) {
            speechEngine.destroyEngine();
            speechEngine.bridge = null;
        }
        if (handler != null) {
            // Removing the task keeps the timeout from showing a dialog after destroy.
            handler.removeCallbacks(timeoutTask);
        }

        if (webView != null) {
            webView.stopLoading();
            ViewParent parent = webView.getParent();
            if (parent != null) {
                // The view is removed through getActualView, which may be a different object from
                // webView. Any failure here is only logged, so destroy still runs.
                try {
                    ((ViewGroup) parent).removeView(webView.getActualView());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            webView.destroy();
        }
        super.onDestroy();
        lifecycleSubject.onNext(ASCHostEvent.DESTROY);
    }

    @Override
    public void onPause() {
        if (webBridge != null) {
            // The page hears about the pause before the activity pauses, and PAUSE is emitted
            // after super.onPause.
            webBridge.notifyNativePause();
        }
        super.onPause();
        lifecycleSubject.onNext(ASCHostEvent.PAUSE);
    }

    @Override
    public void onResume() {
        if (webBridge != null) {
            // The page is told about the resume first, and RESUME is emitted after super.onResume.
            webBridge.notifyNativeResume();
        }
        super.onResume();
        lifecycleSubject.onNext(ASCHostEvent.RESUME);
    }

    @Override
    public void onStop() {
        // Reports a page "leave" event with the time since onCreate in ms. For example, a
        // 12-second visit sends 12000.
        KibanaBaseEvent leaveEvent = new PageEvent();
        ((KibanaPage) leaveEvent.event.get("page")).putEntry("status", "leave");
        leaveEvent.withDuration(System.currentTimeMillis() - startTime).withName(tag).send(false);
        super.onStop();
        lifecycleSubject.onNext(ASCHostEvent.STOP);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ASCHostEvent.START);
    }

    /**
     * Stores the page's callback and opens a system chooser for openable content, and
     * onActivityResult answers it. Below Lollipop no chooser opens and the callback stays pending.
     */
    @Override
    public void showFileChooser(
            WebView webview,
            ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {
        this.filePathCallback = filePathCallback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            String type = "*/*";
            if (fileChooserParams != null
                    && fileChooserParams.getAcceptTypes() != null
                    && fileChooserParams.getAcceptTypes().length > 0) {
                type = fileChooserParams.getAcceptTypes()[0];
            }
            intent.setType(type);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.asc_select_file)), PICK_FILE_REQUEST);
        }
    }

    /**
     * The bridge is built for the view passed in, but both speech plugins bind to the webView
     * field, so the two should be the same view. Speech keys and the app id come from the SDK
     * parameters.
     */
    public void initServices(T webView) {
        webBridge = new WebBridge(this, webView);
        T baseWebView = this.webView;
        SdkUtils.isDebugMode();
        String singsoundKey = ASCSDK.getParam().singsoundKey;
        String singsoundSecret = ASCSDK.getParam().singsoundSecret;
        speechHelper = new SingSoundPlugin(this, baseWebView, false, singsoundKey, singsoundSecret);
        speechEngine = new SpeechEngine(baseWebView, ASCSDK.getGson(), null, false, ASCSDK.getParam().iflytekAppId);
    }

    /**
     * Asks for RECORD_AUDIO and reports a one-element array: PERMISSION_GRANTED when granted, and
     * -1 when denied or when the request fails. The WebView's context must be a FragmentActivity,
     * or the cast throws.
     */
    @SuppressLint("CheckResult")
    @Override
    public void requestRecordAudioPermission(final PermissionResultListener callback) {
        new RxPermissions((FragmentActivity) this.webView.getContext())
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        callback.onResult(new int[]{granted ? PackageManager.PERMISSION_GRANTED : -1});
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onResult(new int[]{-1});
                    }
                });
    }

    @Override
    public void onBridgeError(Object source, int code, String message, String data) {
        BridgeWebView webView = (BridgeWebView) source;
    }

    @Override
    public void onBridgeMessage(Object source, String data) {
        BridgeWebView webView = (BridgeWebView) source;
    }

    /**
     * Opens the app store page for the given package id, falling back to this app's own package
     * when scheme is null or empty. A missing store app shows a "market not installed" toast, and
     * any other error shows a generic failure toast.
     */
    @Override
    public void onSourceChanged(String scheme) {
        String packageId = scheme;
        if (packageId == null || packageId.length() == 0) {
            packageId = getPackageName();
        }
        if (packageId != null && packageId.length() != 0) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId));
                // The store opens in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.asc_market_not_installed, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.asc_failed_to_open_app_market, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Requests all given permissions together and reports true only if every one is granted. An
     * empty array, a failed request, or a context that is not a FragmentActivity reports false.
     */
    @SuppressLint("CheckResult")
    @Override
    public void requestWebPermissions(String[] permissions, final PermissionCallback callback) {
        if (permissions.length <= 0) {
            callback.onResult(false);
            return;
        }

        Context context = this.webView.getContext();
        if (context instanceof FragmentActivity) {
            final RxPermissions rxPermissions = new RxPermissions((FragmentActivity) context);
            rxPermissions.request(permissions)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            callback.onResult(granted);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            callback.onResult(false);
                        }
                    });
        } else {
            Log.e(getClass().getSimpleName(), "The WebView host must be subclass of FragmentActivity to be able to request permission");
            callback.onResult(false);
        }
    }

    @Override
    public void onPlayerReady() {
        // The player being ready counts as a finished load, so the timeout is cancelled.
        cancelTimeout();
    }

    @Override
    public void onBridgeEvent(Object source, String id) {
        BridgeWebView webView = (BridgeWebView) source;
    }

    @Override
    public void onPlayerError(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return;
        }

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(getString(R.string.asc_default_route_scheme));
        urlBuilder.append("://");
        urlBuilder.append(getString(R.string.asc_default_route_host));
        if (!urlStr.startsWith("/")) {
            urlBuilder.append("/");
        }
        urlBuilder.append(urlStr);

        SdkUtils.openInBrowser(this, urlBuilder.toString());
    }

    @NonNull
    @Override
    public Observable<ASCHostEvent> observeHostEvents() {
        // hide() keeps callers from pushing events into the subject.
        return lifecycleSubject.hide();
    }

    /** The page has loaded; it tells when it is ready through notifyLoadingFinished. */
    @Override
    public void onSuccess(Object view, String url) {
    }

    @Override
    public void onFailure(Object view, String url) {
    }

    /** A page that fails to load ends the wait at once, as the load timeout would. */
    @Override
    public void onError(Object view, int errorCode, String errorMessage, String url) {
        // Removing the task first keeps it from running a second time if it was already scheduled.
        // Posting it runs it on the next main-loop pass.
        if (handler != null && timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            handler.post(timeoutTask);
        }
    }

    /**
     * URL of the page this activity shows. loadUrl adds the session parameters to it.
     */
    public abstract String getPageUrl();

    public void cancelTimeout() {
        // Does nothing before onCreate creates the handler.
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
        }
    }

    // Runs when the web page has not finished loading in time and offers a reload.
    public static class LoadTimeoutTask implements Runnable {

        /**
         * A weak reference, so a queued task does not keep a finished activity in memory.
         */
        public WeakReference<BaseWebActivity> activityRef;

        public LoadTimeoutTask(BaseWebActivity activity) {
            this.activityRef = new WeakReference<BaseWebActivity>(activity);
        }

        /**
         * Removes any queued copy of timeoutTask and hides the loading UI. It then shows a
         * load-failed dialog whose retry runs ReloadTask, and reports a timeout error event.
         */
        @Override
        public void run() {
            SdkUtils.isDebugMode();
            BaseWebActivity a = activityRef.get();
            if (a != null) {
                StreamingClassActivity activity = (StreamingClassActivity) a;
                activity.cancelTimeout();
                if (activity.loadingContainer != null) {
                    activity.loadingContainer.setVisibility(View.GONE);
                }
                if (activity.loadingAnimation != null) {
                    activity.loadingAnimation.stop();
                }
                activity.showLoadFailedDialog(new ReloadTask(activity), ASCError.of(ASCError.LOADING_WEBVIEW_TIMEOUT, "Loading webview timeout"));
                KibanaReporter.reportErrorEvent("asc_interactive_exception", activity.sessionId, "", "WebView loading timeout");
            }
        }
    }
}
