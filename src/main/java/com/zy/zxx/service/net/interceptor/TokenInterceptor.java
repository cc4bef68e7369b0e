/*
 * Adds the stored token to every request as an access_token query parameter while a token is
 * stored; with an empty or null token the request passes on unchanged.
 */
package com.zy.zxx.service.net.interceptor;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.manage.PersonManager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 9808, new Class[]{Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        Request request = chain.request();
        String storedToken = PersonManager.getInstance().getStoredToken();
        if (!TextUtils.isEmpty(storedToken)) {
            // The zyzx-token header goes onto a throwaway request and only that request's URL is
            // kept, so the request that is sent carries the token only in its query string.
            HttpUrl url = request.newBuilder().addHeader("zyzx-token", storedToken).build().url().newBuilder()
                    .addQueryParameter("access_token", storedToken).build();
            // Rebuilding from the original request keeps its method, headers and body, and swaps
            // only the URL.
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
