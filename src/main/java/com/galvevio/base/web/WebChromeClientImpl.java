/*
 * Turns a finished page load into a handler call and connects the page's file-chooser requests to
 * the host app. Each chooser entry point stores the page's callback in one of two pending slots:
 * mUploadMessage takes a single Uri and mFilePathCallback takes a Uri array. It then passes a MIME
 * type to the handler's onPageStarted and waits for notifyFileChooser or reset to answer. Before a
 * new request is stored, any callback still pending in the same slot is answered with null, so the
 * page that made the earlier request gets a reply.
 */
package com.galvevio.base.web;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

public class WebChromeClientImpl extends WebChromeClient {

    private CallbackHandler mHandler;

    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mFilePathCallback;

    WebChromeClientImpl(CallbackHandler handler) {
        mHandler = handler;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Fires only once progress reaches 100 or more, reporting the view's current URL rather
        // than any URL passed in by the caller.
        if (newProgress >= 100) {
            mHandler.onPageFinished(view.getUrl());
        }
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                        long currentQuota, long estimatedSize,
                                        long totalUsedQuota,
                                        WebStorage.QuotaUpdater quotaUpdater) {
        Log.e("SszWebView", "onExceededDatabaseQuota");
        // Always grants 5 * 1024 * 1024 = 5,242,880 bytes, whatever estimatedSize or
        // totalUsedQuota the page reports.
        quotaUpdater.updateQuota(5 * 1024 * 1024);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        // Answers the earlier pending callback with null before overwriting it, so that request is
        // cancelled instead of left waiting.
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
        }
        mUploadMessage = uploadMsg;

        // This overload receives no accept type, so the handler always gets the wildcard.
        mHandler.onPageStarted("*/*");
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
        }
        mUploadMessage = uploadMsg;

        String type;
        if (TextUtils.isEmpty(acceptType)) {
            type = "*/*";
        } else {
            type = acceptType;
        }

        mHandler.onPageStarted(type);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                String acceptType, String capture) {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
        }
        mUploadMessage = uploadMsg;

        String type;
        if (TextUtils.isEmpty(acceptType)) {
            type = "*/*";
        } else {
            type = acceptType;
        }

        mHandler.onPageStarted(type);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;

        String type;
        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
            type = fileChooserParams.getAcceptTypes()[0];
        } else {
            type = "*/*";
        }

        mHandler.onPageStarted(type);

        // Returning true means this client takes over the chooser and mFilePathCallback must later
        // be answered through notifyFileChooser or reset.
        return true;
    }

    /**
     * Delivers the same uri to whichever slots are pending and clears each one, so a callback is
     * answered once; a null uri is passed on as null to both kinds.
     */
    public void notifyFileChooser(Uri uri) {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;

        }

        if (mFilePathCallback != null) {

            if (uri == null) {
                mFilePathCallback.onReceiveValue(null);
            } else {
                // The array-style callback expects an array, so a single chosen file is wrapped in
                // a one-element array.
                Uri[] results = new Uri[]{uri};
                mFilePathCallback.onReceiveValue(results);
            }

            mFilePathCallback = null;
        }
    }

    /**
     * Cancels both pending requests with null and clears them, so a later notifyFileChooser does
     * nothing until a new chooser request arrives.
     */
    public void reset() {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }

        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }
}
