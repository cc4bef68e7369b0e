/*
 * Connects an activity to a bridge web view by registering the general page handlers: share,
 * device and network info, page and store navigation, permissions, and cache. It also exposes
 * calls that tell the page about native pause and resume. Handlers reach the activity through
 * h5Action, which is set only when the activity implements WebPlayerListener, so each of them has
 * to cope with null.
 */
package com.alvivel.android.asc.web;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.frameworkbase.jsbridge.BridgeWebView;
import com.alvivel.android.frameworkbase.jsbridge.CallBackFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implement interface WebPlayerListener in your Activity to receive H5 request.<br/>
 */
public final class WebBridge {

  public final String tag = WebBridge.class.getSimpleName();
  public Activity activity;
  public BridgeWebView webView;

  /**
   * Bound to the main looper, so anything posted through it runs on the UI thread.
   */
  public Handler handler;
  public WebPlayerListener h5Action;

  public WebBridge(Activity activity, BridgeWebView webView) {
    this.activity = activity;
    // Construction continues without the listener; handlers that need it then ignore their
    // requests.
    if (activity instanceof WebPlayerListener) {
      this.h5Action = (WebPlayerListener) activity;
    } else {
      Log.w(tag, activity.getClass().getCanonicalName()
          + " does NOT implement interface H5Action");
    }

    this.webView = webView;

    this.handler = new Handler(Looper.getMainLooper());

    // Registration happens in the constructor, so the web view must be non-null when the bridge is
    // built.
    registerHandlers();
  }

  public void registerHandlers() {
    // 分享
    webView.registerHandler("invokeNativeShare", new EmptyBridgeHandlerA(this));
    webView.registerHandler("getAppInfo", new AppInfoHandler(this));
    webView.registerHandler("alo7_invokeNativeShare", new EmptyBridgeHandlerH(this));
    webView.registerHandler("getScreenResolution", new ScreenResolutionHandler(this));
    webView.registerHandler("getNetworkStat", new NetworkStatHandler(this));
    webView.registerHandler("getDeviceInfo", new DeviceInfoHandler(this));
    webView.registerHandler("closePage", new ClosePageHandler(this));
    webView.registerHandler("openPage", new OpenPageHandler(this));
    webView.registerHandler("openAppStore", new OpenAppStoreHandler(this));
    // The "notifyLoadingFinished" call is served by LoadingFinishedHandler.
    webView.registerHandler("notifyLoadingFinished", new LoadingFinishedHandler(this));
    webView.registerHandler("checkUpdate", new EmptyBridgeHandlerI(this));
    webView.registerHandler("getUserInfo", new UserInfoHandler(this));
    // 摄像头授权
    webView.registerHandler("requestPermission", new PermissionRequestHandler(this));
    webView.registerHandler("checkPermission", new PermissionHandler(this));
    webView.registerHandler("gotoPermissionSetting", new OpenSettingsHandler(this));
    webView.registerHandler("clearWebViewCache", new CacheClearHandler(this));
  }

  public void notifyNativePause() {
    if (webView == null) {
      return;
    }
    // Sends an empty payload and ignores the page's reply; a null web view skips the call.
    webView.callHandler("onNativePause", "", new CallBackFunction() {
      @Override
      public void onCallBack(String s) {
        // NOOP
      }
    });
  }

  public void notifyNativeResume() {
    if (webView == null) {
      return;
    }
    webView.callHandler("onNativeResume", "", new CallBackFunction() {
      @Override
      public void onCallBack(String s) {
        // NOOP
      }
    });
  }

  /**
   * Builds one boolean per requested type, in input order. "camera" and "microphone" match
   * case-insensitively and map to CAMERA and RECORD_AUDIO, and any other type is false. For
   * ["Camera", "gps"] with camera granted, the reply is {"permission":[true,false]}. A null list
   * yields an empty array.
   */
  public void checkPermissions(List<String> permissions, CallBackFunction callback) {
    List<Boolean> results = new ArrayList<>();

    if (permissions != null) {
      for (String type : permissions) {
        boolean allowed = false;
        if ("camera".equalsIgnoreCase(type)) {
          allowed = ContextCompat.checkSelfPermission(webView.getContext(),
              Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        } else if ("microphone".equalsIgnoreCase(type)) {
          allowed = ContextCompat.checkSelfPermission(webView.getContext(),
              Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        }
        results.add(allowed);
      }
    }

    Map<String, Object> map = new HashMap<>();
    map.put("permission", results);
    callback.onCallBack(ASCSDK.getGson().toJson(map));
  }
}
