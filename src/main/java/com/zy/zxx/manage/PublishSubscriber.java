/*
 * Ends a publish stream by passing failures to callBack as Exceptions; a null emission means
 * success and is ignored, and a null callBack hears nothing.
 */
package com.zy.zxx.manage;

import rx.Subscriber;

public class PublishSubscriber extends Subscriber<RuntimeException> {

    NATSManager.CallBack callBack;

    @Override
    public void onNext(RuntimeException e) {
        if (callBack != null && e != null) {
            callBack.onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (callBack != null && e != null) {
            callBack.onError(new Exception(e));
        }
    }

    @Override
    public void onCompleted() {

    }
}
