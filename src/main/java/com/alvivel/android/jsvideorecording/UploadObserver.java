/*
 * Receives the result of an upload Completable and reports it to JavaScript as JSON carrying the
 * request's uuid. Completion reports success, and an error reports code -100504 with the exception
 * message. The callback is held both weakly and directly, and each event first reads the weak
 * reference and does nothing if it has been cleared.
 */
package com.alvivel.android.jsvideorecording;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;
import com.alvivel.android.jsvideorecording.model.CallBackParam;
import com.alvivel.android.jsvideorecording.model.UploadRecordParam;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class UploadObserver implements CompletableObserver {

  public final UploadRecordParam uploadParam;
  public final JsCallback callback;
  public final WeakReference callbackRef;

  @Override public void onComplete() {
    JsCallback tempCallback = (JsCallback) callbackRef.get();
    if (tempCallback == null) return;

    HashMap<String, Object> successParam = CallBackParam.success();
    successParam.put("uuid", uploadParam.uuid);
    tempCallback.onCallback(VideoRecordingController.getGson().toJson(successParam));
  }

  /**
   * The Disposable is not kept, so the upload cannot be cancelled through this observer.
   */
  @Override public void onSubscribe(Disposable disposable) {

  }

  @Override public void onError(Throwable throwable) {
    JsCallback tempCallback = (JsCallback) callbackRef.get();
    if (tempCallback == null) return;
    // getMessage can return null, so the message in the error payload may be null.
    HashMap<String, Object> errParam = new CallBackParam<Object>(
        -100504,
        throwable.getMessage()
    );
    errParam.put("uuid", uploadParam.uuid);
    callback.onCallback(VideoRecordingController.getGson().toJson(errParam));
  }

  public UploadObserver(WeakReference callbackRef, UploadRecordParam uploadParam, JsCallback callback) {
    this.callbackRef = callbackRef;
    this.uploadParam = uploadParam;
    this.callback = callback;
  }
}
