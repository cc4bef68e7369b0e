/*
 * Reply payload for JS callbacks. It is a HashMap holding exactly errorCode and errorMessage,
 * serialized with the controller's shared Gson. success() builds code 0 with an empty message.
 */
package com.alvivel.android.jsvideorecording.model;

import androidx.annotation.NonNull;

import com.alvivel.android.jsvideorecording.VideoRecordingController;

import java.util.HashMap;

public class CallBackParam<T> extends HashMap<String, Object> {

    public static final int CODE_SUCCESS = 0;

    public CallBackParam(int errorCode, String errorMessage) {
        super();
        put("errorCode", errorCode);
        put("errorMessage", errorMessage);
    }

    public static CallBackParam success() {
        return new CallBackParam(CODE_SUCCESS, "");
    }

    @NonNull
    @Override
    public String toString() {
        // toString gives the same JSON text the handlers send through their callbacks.
        return VideoRecordingController.getGson().toJson(this);
    }
}
