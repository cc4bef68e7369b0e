/*
 * Lazily builds and caches one Retrofit-backed S3ApiService for the whole process, with JSON
 * conversion through Gson and call adapters for RxJava 2 types. timeoutMillis must be set before
 * the first getService call, because it is read only while the client is built. A value of zero or
 * below falls back to 2000 ms.
 */
package com.alvivel.android.s3uploader;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class S3Client {

    private static final String ENDPOINT = "https://s3.cn-north-1.amazonaws.com.cn/";
    private static final long DEFAULT_TIMEOUT_MILLIS = 2000;

    public static volatile S3ApiService service;
    public static long timeoutMillis;

    public static S3ApiService getService() {
        // Double-checked so that only the first caller builds the service; later calls return the
        // cached one.
        if (service == null) {
            synchronized (S3Client.class) {
                if (service == null) {
                    service = createService();
                }
            }
        }
        return service;
    }


    public static S3ApiService createService() {
        // Example: a timeoutMillis left at 0 becomes 2000, and that value is used for the read,
        // connect and write timeouts.
        if (timeoutMillis <= 0) {
            timeoutMillis = DEFAULT_TIMEOUT_MILLIS;
        }
        // Redirects are disabled on the client built below, so a 3xx response reaches the caller
        // as it is.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ENDPOINT)
                .client(new OkHttpClient.Builder()
                        .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                        .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                        .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                        .addInterceptor(new Interceptor() {
                            @Override
                            public okhttp3.Response intercept(Chain chain) throws IOException {
                                // Each request is rebuilt with no changes and passed on.
                                Request request = chain.request()
                                        .newBuilder()
                                        .build();
                                return chain.proceed(request);
                            }
                        })
                        .followRedirects(false)
                        .followSslRedirects(false)
                        .build()
                )
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        return retrofit.create(S3ApiService.class);
    }
}
