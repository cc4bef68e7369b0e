/*
 * Adapts a ResponseBody callback to the wrapped callback: the payload's data field is passed on
 * success, and failures are passed through unchanged.
 */
package com.zy.zxx.whiteboard.manager;

import com.galvevio.base.BaseCallback;
import com.zy.zxx.whiteboard.service.bean.ResponseBody;

public class ResponseDataCallback implements BaseCallback<ResponseBody> {
    /**
     * Must be assigned before either method runs, or the forwarding calls throw
     * NullPointerException.
     */
    BaseCallback callback;

    // Forwards the response payload to the wrapped callback
    @Override
    public void onSuccess(ResponseBody data) {
        callback.onSuccess(data.data);
    }

    @Override
    public void onFailure(Throwable error) {
        callback.onFailure(error);
    }
}
