/*
 * Acts as an Rx OnSubscribe that, on subscription, GETs the config at url and emits the parsed
 * ConfigBean. The manager and url fields must be set first.
 */
package com.galvevio.common.config;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

//网站配置
public class ConfigFetcher implements Observable.OnSubscribe<ConfigManager.ConfigBean> {
    ConfigManager manager;
    String url;

    /**
     * Blocks the subscribing thread until the request finishes. A successful status emits the
     * parsed bean, which is null for an empty body. Any other status, or any exception from the
     * network or the body read, goes to onError.
     */
    public void fetchConfig(Subscriber<? super ConfigManager.ConfigBean> subscriber) {
        OkHttpClient httpClient = manager.newClientBuilder().build();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        try {
            Response response = httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                ConfigManager.ConfigBean configBean = ConfigManager.ConfigBean.parse(result);
                subscriber.onNext(configBean);
                subscriber.onCompleted();
            } else {
                response.close();
                subscriber.onError(new Exception("response  fail. code is " + response.code()));
            }

        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    @Override
    public void call(Subscriber<? super ConfigManager.ConfigBean> subscriber) {
        fetchConfig(subscriber);
    }
}
