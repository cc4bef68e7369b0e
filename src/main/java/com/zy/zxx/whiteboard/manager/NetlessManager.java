/*
 * Adapts an SDK Promise to two abstract hooks: on success, callback stores the result in value
 * before calling onResult, and it passes errors to onError.
 */
package com.zy.zxx.whiteboard.manager;

import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.SDKError;

public abstract class NetlessManager<T> {

    T value;

    NetlessManager() {

    }

    abstract void onResult(T value);

    abstract void onError(SDKError error);

    Promise<T> callback = new Promise<T>() {

        @Override
        public void then(T t) {
            value = t;
            onResult(t);
        }

        @Override
        public void catchEx(SDKError t) {
            onError(t);
        }
    };
}
