/*
 * Runnable that tells the page playback of one video ended, by calling the onVideoPlaybackStop JS
 * handler with a success payload plus the uuid. The uuid is fixed at construction, so later
 * changes to the controller's fields do not alter it. It does nothing when webView is null.
 */
package com.alvivel.android.jsvideorecording;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;
import com.alvivel.android.jsvideorecording.model.CallBackParam;

import java.util.Map;

public class PlaybackStopNotifier implements Runnable {

    public final VideoRecordingController controller;
    public final String uuid;

    @Override
    public void run() {
        if (controller.webView == null) {
            return;
        }
        Map<String, Object> params = CallBackParam.success();
        params.put("uuid", uuid);
        controller.webView.callHandler("onVideoPlaybackStop", VideoRecordingController.getGson().toJson(params), new JsCallback() {
            @Override
            public void onCallback(String value) {
                // ignore return value
            }
        });
    }

    public PlaybackStopNotifier(VideoRecordingController controller, String uuid) {
        this.controller = controller;
        this.uuid = uuid;
    }
}
