/*
 * WebChromeClient for the SDK's WebView that handles full-screen video, file choosing and runtime
 * permissions. onShowCustomView flips the activity's orientation and adds the page's video view
 * directly to the WindowManager. onHideCustomView flips the orientation back, notifies the saved
 * callback and removes that view, so the two calls pair through customView and customViewCallback.
 * File chooser requests go to the pluggable fileChooser. Camera, microphone and location requests
 * from the page are turned into Android permissions and requested through RxPermissions, which
 * needs the WebView's context to be a FragmentActivity.
 */
package com.alvivel.android.asc.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.alvivel.android.asc.util.SdkUtils;
import com.alvivel.android.rxpermissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public final class CustomWebChromeClient extends WebChromeClient {
  /**
   * Set from outside; when it is null, file chooser requests are accepted but not forwarded
   * anywhere.
   */
  public FileChooserHandler fileChooser;
  public WebChromeClient.CustomViewCallback customViewCallback;
  public View customView;
  public WebView webView;

  public CustomWebChromeClient(WebView webView) {
    this.webView = webView;
  }

  /**
   * Switches portrait to landscape and any other current orientation, including undefined, to
   * portrait, judged from the current configuration. Does nothing unless the WebView's context is
   * an Activity.
   */
  public final void toggleOrientation() {
    if (null == this.webView) {
      return;
    }
    Activity activity = null;
    if (this.webView.getContext() instanceof Activity) {
      activity = (Activity) this.webView.getContext();
    }
    if (null == activity) {
      return;
    }
    Resources resources = activity.getResources();
    Configuration configuration = resources.getConfiguration();
    int crtOrientation = configuration.orientation;
    if (crtOrientation == Configuration.ORIENTATION_PORTRAIT) {
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } else {
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    super.onProgressChanged(view, newProgress);
  }

  @Override
  public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    super.onShowCustomView(view, callback);
    if (null == this.webView) {
      return;
    }
    // The orientation is flipped before the WindowManager check, so it changes even when the view
    // is never shown.
    toggleOrientation();
    WindowManager windowManager = (WindowManager) this.webView.getContext().getSystemService(Service.WINDOW_SERVICE);
    if (null == windowManager) {
      return;
    }
    customView = view;
    view.setBackgroundResource(android.R.color.black);
    customViewCallback = callback;
    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    // The view is added above everything else as a full-screen, hardware-accelerated window that
    // keeps the screen on.
    layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            | WindowManager.LayoutParams.FLAG_FULLSCREEN
            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    windowManager.addView(view, layoutParams);
  }

  @Override
  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
    FileChooserHandler chooser = this.fileChooser;
    if (null != chooser) {
      chooser.showFileChooser(webView, filePathCallback, fileChooserParams);
    }
    // Returning true tells WebView the chooser is handled here, even when fileChooser is null.
    return true;
  }

  @Override
  public void onHideCustomView() {
    super.onHideCustomView();
    if (null == this.webView) {
      return;
    }
    toggleOrientation();
    if (null != this.customViewCallback) {
      this.customViewCallback.onCustomViewHidden();
    }
    // The callback reference is cleared even when it was already null, and the view is removed
    // with removeViewImmediate to undo the addView done on show.
    customViewCallback = null;
    if (null == customView) {
      return;
    }
    WindowManager windowManager = (WindowManager) this.webView.getContext().getSystemService(Service.WINDOW_SERVICE);
    if (null == windowManager) {
      return;
    }
    windowManager.removeViewImmediate(customView);
    customView = null;
  }

  @Override
  public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
    // Both branches return true, so console messages are always treated as handled.
    if (SdkUtils.isDebugMode()) {
      return true;
    }
    return true;
  }

  @SuppressLint("CheckResult")
  @Override
  public void onPermissionRequest(final PermissionRequest request) {
    String[] webResources = request.getResources();
    if (null == webResources || webResources.length == 0) {
      // A null or empty resource list becomes an empty array, so the loop adds nothing and the
      // request is denied below.
      webResources = new String[0];
    }
    List<String> androidPermissions = new ArrayList<>();
    // Only audio and video capture map to RECORD_AUDIO and CAMERA. Other resources add nothing, so
    // a request made only of them is denied.
    for (String res : webResources) {
      if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equalsIgnoreCase(res)) {
        androidPermissions.add(Manifest.permission.RECORD_AUDIO);
      } else if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equalsIgnoreCase(res)) {
        androidPermissions.add(Manifest.permission.CAMERA);
      }
    }
    String[] permissionArray = androidPermissions.toArray(new String[androidPermissions.size()]);
    if (permissionArray.length <= 0) {
      request.deny();
      return;
    }
    if (this.webView.getContext() instanceof FragmentActivity) {
      RxPermissions rxPermissions = new RxPermissions(((FragmentActivity) this.webView.getContext()));
      rxPermissions.request(permissionArray).subscribe(new Consumer<Boolean>() {
        @Override
        public void accept(Boolean aBoolean) throws Exception {
          if (aBoolean) {
            // On a true result, all of the request's resources are granted, not just the mapped
            // ones: a request for audio capture plus another resource grants both.
            request.grant(request.getResources());
          } else {
            request.deny();
          }
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
          request.deny();
        }
      });
    } else {
      Log.e(CustomWebChromeClient.class.getSimpleName(), "The WebView host must be subclass of FragmentActivity to be able to request permission");
      request.deny();
    }
  }

  @SuppressLint("CheckResult")
  @Override
  public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
    if (this.webView.getContext() instanceof FragmentActivity) {
      RxPermissions rxPermissions = new RxPermissions(((FragmentActivity) this.webView.getContext()));
      rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new Consumer<Boolean>() {
        @Override
        public void accept(Boolean aBoolean) throws Exception {
          // The third argument asks WebView to retain the decision for this origin, both when it
          // is granted and when it is refused.
          callback.invoke(origin, aBoolean, true);
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
          callback.invoke(origin, false, true);
        }
      });
    } else {
      Log.e(CustomWebChromeClient.class.getSimpleName(), "The WebView host must be subclass of FragmentActivity to be able to request permission");
      callback.invoke(origin, false, true);
    }
  }
}
