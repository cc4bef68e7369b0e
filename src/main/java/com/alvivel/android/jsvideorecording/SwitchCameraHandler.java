/*
 * JS bridge handler that switches the active camera. After the same host check as the other
 * handlers, it parses the JSON argument into a map and reads camFacing from it. If that value
 * equals the controller's current cameraFacing, it answers success at once. Otherwise it stores
 * the callback in switchCameraCallback and runs SwitchCameraAction on the controller's scheduler,
 * handing the completion to SwitchCameraObserver on the main thread.
 */
package com.alvivel.android.jsvideorecording;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;
import com.alvivel.android.frameworkbase.jsbridge.JsHandler;
import com.alvivel.android.jsvideorecording.model.CallBackParam;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

public class SwitchCameraHandler implements JsHandler {
    public final VideoRecordingController recorder;

    public SwitchCameraHandler(VideoRecordingController recorder) {
        this.recorder = recorder;
    }

    @Override
    public void handle(final String param, final JsCallback callback) {

        if (recorder.previewParam == null) {
            CallBackParam callBackParam = new CallBackParam(-100505, "host destroyed");
            callback.onCallback(VideoRecordingController.getGson().toJson(callBackParam));
            return;
        }

        Map<String, Object> map = null;
        try {
            // Parse failures are swallowed here, so a bad string reaches the null check below and
            // is answered with -100506.
            map = VideoRecordingController.getGson().fromJson(param, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (map == null) {
            CallBackParam callBackParam = new CallBackParam(-100506, "invalid param");
            callback.onCallback(VideoRecordingController.getGson().toJson(callBackParam));
            return;
        }
        //切换 camera
        int cameraFacing = -1;
        try {
            // Gson reads untyped JSON numbers as Double, hence the cast; for example,
            // {"camFacing":0} gives 0.0 and then 0. If the key is missing or not a number, this
            // throws and cameraFacing stays -1.
            cameraFacing = ((Double) map.get("camFacing")).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No switch is started for the facing already in use; the reply still carries
        // CODE_SUCCESS, with an explanatory message.
        if (cameraFacing == recorder.cameraFacing) {
            CallBackParam callBackParam = new CallBackParam(CallBackParam.CODE_SUCCESS, "switching to the same camFacing");
            callback.onCallback(VideoRecordingController.getGson().toJson(callBackParam));
            return;
        }
        // Stored before the Completable is subscribed, so the callback is already set on the
        // controller when the switch runs.
        recorder.switchCameraCallback = callback;
        // The switch action runs on the controller's own scheduler, and observeOn moves completion
        // or error back to the Android main thread for the observer.
        Completable
                .fromAction(new SwitchCameraAction(recorder, cameraFacing))
                .subscribeOn(recorder.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SwitchCameraObserver(recorder, cameraFacing));
    }
}
