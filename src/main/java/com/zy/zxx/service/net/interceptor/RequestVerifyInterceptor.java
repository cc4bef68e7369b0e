/*
 * Drops a request when its key, the URL followed by the encoded fields of a POST form body, was
 * already let through less than 500 ms earlier. It checks this by hashing the key and asking
 * RequestManager.isDuplicateRequest; every other request goes on down the chain.
 */
package com.zy.zxx.service.net.interceptor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.service.net.manager.RequestManager;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestVerifyInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Response intercept(Chain chain) throws IOException {
        // When a hot-fix patch is installed for this method, the patch's result is returned in
        // place of the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 9807, new Class[]{Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        Request request = chain.request();
        StringBuilder stringBuilder = new StringBuilder();
        try {
            stringBuilder.append(request.url().toString());
            if (request.method().equals("POST")) {
                RequestBody requestBody = request.body();
                // Only a FormBody adds fields to the key, so POSTs that differ only in another
                // body type share one key.
                if (requestBody instanceof FormBody) {
                    FormBody formBody = (FormBody) requestBody;
                    for (int i = 0; i < formBody.size(); i++) {
                        // For URL u with fields a=1 and b=2, the key is u&a=1&b=2.
                        stringBuilder.append("&").append(formBody.encodedName(i)).append("=").append(formBody.encodedValue(i));
                    }
                }
            }
            // The same URL and form fields sent again within a short time are dropped
            if (RequestManager.isDuplicateRequest(stringBuilder.toString().hashCode())) {
                // The duplicate gets null here and is never sent.
                return null;
            }
        } catch (Exception e) {
            // If building the key fails, the error is printed and the request is sent anyway
            // rather than dropped.
            e.printStackTrace();
        }
        return chain.proceed(request);
    }
}
