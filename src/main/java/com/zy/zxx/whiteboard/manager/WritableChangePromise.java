/*
 * A Promise<Boolean> for a writable change that passes the result to the empty onWritableChanged
 * hook and ignores errors.
 */
package com.zy.zxx.whiteboard.manager;

import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.SDKError;

public class WritableChangePromise implements Promise<Boolean> {
    public void onWritableChanged(Boolean aBoolean) {

    }

    @Override
    public void then(Boolean aBoolean) {
        onWritableChanged(aBoolean);
    }

    @Override
    public void catchEx(SDKError t) {

    }
}
