/*
 * Wraps a pull-stream ping test in an RxJava Observable that starts work only when subscribed. The
 * stream address comes from stored user preferences, and an empty one ends in onError without
 * pinging. Otherwise LDNetPing runs synchronously, and the observable emits 1 when its result
 * equals 1 and 0 for any other result, then completes. Any thrown exception also ends in onError.
 */
package com.zy.zxx.utils;

import android.text.TextUtils;

import com.example.ping.service.LDNetPing;
import com.zy.zxx.service.storage.StorageService;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 设备检测工具
 */

public class DeviceTestUtil {

    /**
     * 网络拉流检测接口，成功发送1，否则发送0。
     */
    public static Observable<Integer> createPingTest(){
        Observable<Integer> observable = Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    String address = StorageService.getInstance().getUserPreferences().getLiveUrl();
                    if (!TextUtils.isEmpty(address)) {
                        // The progress callback is left empty, so only the return value of the
                        // ping is used.
                        LDNetPing ping = new LDNetPing(new LDNetPing.LDNetPingListener() {
                            @Override
                            public void onPingLog(String s) {

                            }
                        }, 4);
                        int ret = ping.ping("ping 网校拉流", address,false);
                        if (ret == 1) {
                            //拉流成功
                            subscriber.onNext(1);
                        } else {
                            //拉流失败
                            subscriber.onNext(0);
                        }
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new RuntimeException("网校拉流为空"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
        // The blocking ping runs on the io scheduler; subscribers receive results on that thread
        // unless they add observeOn.
        return observable.subscribeOn(Schedulers.io());
    }

}
