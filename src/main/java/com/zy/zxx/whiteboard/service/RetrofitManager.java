/*
 * Builds an OkHttp client with 30-second connect and read timeouts, whose interceptor forces a
 * JSON Content-Type on each request, and supplies a Retrofit callback that maps responses onto a
 * BaseCallback. Each method first asks PatchProxy whether a replacement is supported and returns
 * early if it is. The callback reports success only for a response with no error body, a non-null
 * body, and a code equal to successCode.
 */
package com.zy.zxx.whiteboard.service;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.BaseCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;

public class RetrofitManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private OkHttpClient client;

    private RetrofitManager(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        // Added with addInterceptor, so it runs once per call before the request reaches the
        // network layers.
        builder.addInterceptor(chain -> proceedWithJsonHeader(chain));
        client = builder.build();
    }

    private static Response proceedWithJsonHeader(Interceptor.Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, null, changeQuickRedirect, true, 10659, new Class[]{Interceptor.Chain.class}, Response.class);
        // When PatchProxy reports support, its result is returned as the response and the request
        // is neither rebuilt nor sent here.
        if (result.isSupported) {
            return (Response) result.result;
        }
        //重新请求
        Request originalRequest = chain.request();
        // header replaces any existing Content-Type value, and the method and body are carried
        // over unchanged.
        Request newRequest = originalRequest.newBuilder()
                .header("Content-Type", "application/json;charset=UTF-8")
                .method(originalRequest.method(), originalRequest.body())
                .build();
        return chain.proceed(newRequest);
    }

    public static class Callback<T extends BaseResponseBody> implements retrofit2.Callback<T>{
        public static ChangeQuickRedirect changeQuickRedirect;
        private int successCode;
        private BaseCallback<T> callback;

        public Callback(int successCode, BaseCallback<T> callback) {
            this.successCode = successCode;
            this.callback = callback;
        }

        @Override
        public void onResponse(@NonNull Call<T> call, @NonNull retrofit2.Response<T> response) {
            if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 10660, new Class[]{Call.class, retrofit2.Response.class}, Void.TYPE).isSupported) {
                return;
            }
            // The error body is checked first; if reading it as a string fails, the resulting
            // IOException is reported instead.
            if (response.errorBody() != null) {
                try {
                    callback.onFailure(new Throwable(response.errorBody().string()));
                } catch (IOException e) {
                    callback.onFailure(e);
                }
            } else {
                T responseBody = response.body();
                if (responseBody == null) {
                    callback.onFailure(new Throwable("response body is null"));
                } else {
                    // Example: with successCode 0, a body whose code is 0 goes to onSuccess whole,
                    // while code 5 yields a BusinessException carrying 5 and the data's string
                    // form.
                    if (responseBody.code != successCode) {
                        callback.onFailure(new BusinessException(responseBody.code, String.valueOf(responseBody.data)));
                    } else {
                        callback.onSuccess(responseBody);
                    }
                }
            }
        }

        @Override
        public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
            if (PatchProxy.proxy(new Object[]{call, t}, this, changeQuickRedirect, false, 10661, new Class[]{Call.class, Throwable.class}, Void.TYPE).isSupported) {
                return;
            }
            // Network or conversion failures from Retrofit are passed to the BaseCallback
            // unchanged.
            callback.onFailure(t);
        }

    }
}
