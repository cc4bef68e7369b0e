/*
 * Handles the JavaScript upload request. After the host-destroyed and param checks, it validates
 * the upload URL, the controller's outputPath, and that the file exists and is not empty. A failed
 * check is answered with -100501, -100502 or -100503, each carrying the uuid. When all checks
 * pass, it starts ASCHelper.uploadFileAsync with content type video/mp4 and passes the outcome to
 * an UploadObserver, which replies with success or -100504.
 */
package com.alvivel.android.jsvideorecording;

import com.alvivel.android.asc.api.ASCHelper;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.JsCallback;
import com.alvivel.android.jsvideorecording.model.CallBackParam;
import com.alvivel.android.jsvideorecording.model.UploadRecordParam;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.JsonParseException;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class UploadHandler implements BridgeHandler {

  public final VideoRecordingController controller;

  public UploadHandler(VideoRecordingController controller) {
    this.controller = controller;
  }

  @Override
  public void handle(String data, JsCallback callback) {
    if (controller.previewParam == null) {
      CallBackParam<Object> errParam =
          new CallBackParam<>(-100505, "host destroyed");
      callback.onCallback(VideoRecordingController.getGson().toJson(errParam));
      return;
    }

    UploadRecordParam uploadParam;
    try {
      uploadParam =
          VideoRecordingController.getGson().fromJson(data, UploadRecordParam.class);
    } catch (JsonParseException e) {
      uploadParam = null;
    }
    if (uploadParam == null) {
      CallBackParam<Object> errParam =
          new CallBackParam<>(-100506, "invalid param");
      callback.onCallback(VideoRecordingController.getGson().toJson(errParam));
      return;
    }

    // The path comes from the shared controller, not from the payload, so the upload sends
    // whatever file outputPath currently names.
    String mediaFilePath = controller.outputPath;
    // An empty string is treated the same as a missing URL.
    if (uploadParam.uploadUrl == null || uploadParam.uploadUrl.length() <= 0) {
      if (callback != null) {
        HashMap<String, Object> errParam = new CallBackParam<Object>(
            -100501,
            "uploadUrl is empty"
        );
        errParam.put("uuid", uploadParam.uuid);
        callback.onCallback(VideoRecordingController.getGson().toJson(errParam));
      }
      return;
    }

    if (mediaFilePath == null || mediaFilePath.length() <= 0) {
      if (callback != null) {
        HashMap<String, Object> errParam = new CallBackParam<Object>(
            -100502,
            "local file path is empty"
        );
        errParam.put("uuid", uploadParam.uuid);
        callback.onCallback(VideoRecordingController.getGson().toJson(errParam));
      }
      return;
    }

    File file = new File(mediaFilePath);
    // A zero-byte file is refused just like a missing one, so an empty recording never reaches the
    // upload.
    if (!file.exists() || file.length() <= 0) {
      if (callback != null) {
        HashMap<String, Object> errParam = new CallBackParam<Object>(
            -100503,
            "local file does not exist or empty"
        );
        errParam.put("uuid", uploadParam.uuid);
        callback.onCallback(VideoRecordingController.getGson().toJson(errParam));
      }
      return;
    }

    WeakReference callbackRef = new WeakReference(callback);
    // The content type is fixed to video/mp4, whatever the file's name or extension.
    String contentType = "video/mp4";
    // The request's uuid is passed on to the observer, so every reply, success or error, names the
    // recording it refers to.
    ASCHelper.uploadFileAsync(uploadParam.uploadUrl, mediaFilePath, contentType)
        .retry(2L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new UploadObserver(callbackRef, uploadParam, callback));
  }
}
