/*
 * Holds process-wide HTTP settings (a base URL, a token path and an access token) and runs
 * blocking GET requests with OkHttp. getInstance lazily creates the single instance; callers set
 * baseUrl, and tokenPath too for fetchOssToken, before fetching. Every fetch builds a fresh client
 * from createClientBuilder, whose TokenInterceptor appends the current token as the access_token
 * query parameter, so setToken affects any request sent afterwards. The two bundle-config fetches
 * throw on network errors and return null on a non-success status, while fetchOssToken catches
 * every exception and returns null.
 */
package com.galvevio.common.net;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.common.gson.CustomGson;
import com.galvevio.common.oss.GetOssTokenResultBean;
import com.galvevio.common.rn.NetRNBundleConfigResultBean;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OKHttpClient管理类
 *
 */

public class NetManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "NetManager";

    private String baseUrl;
    private String tokenPath;
    private String token;
    /**
     * Single shared instance, created on the first getInstance call and kept for the life of the
     * process.
     */
    private static NetManager instance;

    public static NetManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1618, new Class[0], NetManager.class);
        if (proxy.isSupported) {
            return (NetManager) proxy.result;
        }
        if (instance == null) {
            instance = new NetManager();
        }
        return instance;
    }

    /**
     * The value is read by TokenInterceptor each time a request goes out, not when a client is
     * built, so clients built earlier also pick up the new token.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setTokenPath(String tokenPath) {
        this.tokenPath = tokenPath;
    }

    private String getTokenPath() {
        return tokenPath;
    }

    /**
     * Returns a new builder on each call, so callers may add their own settings without affecting
     * other clients.
     */
    public OkHttpClient.Builder createClientBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1619, new Class[0], OkHttpClient.Builder.class);
        if (proxy.isSupported) {
            return (OkHttpClient.Builder) proxy.result;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect timeout is set here; read and write timeouts keep OkHttp's defaults.
        builder.connectTimeout(20, TimeUnit.SECONDS);//设置连接超时时间
        builder.addInterceptor(new TokenInterceptor());
        return builder;
    }

    /**
     * Blocks the calling thread. Returns null when the HTTP status is not successful; IOExceptions
     * from execute propagate to the caller.
     */
    public NetRNBundleConfigResultBean fetchRnBundleConfig(int appId, String userId, int version, int patch_version) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(appId), userId, new Integer(version), new Integer(patch_version)}, this, changeQuickRedirect, false, 1620, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, NetRNBundleConfigResultBean.class);
        if (proxy.isSupported) {
            return (NetRNBundleConfigResultBean) proxy.result;
        }
        OkHttpClient client = createClientBuilder().build();
        // baseUrl must already be an absolute http or https URL: HttpUrl.parse returns null
        // otherwise, and newBuilder then throws a NullPointerException. With app 3, version 5,
        // patch_version 1 and token "t", the query becomes
        // app=3&platform=android&version=5&patch_version=1&uid=...&access_token=t.
        HttpUrl url = HttpUrl.parse(getBaseUrl() + "/api/1/config/rn_bundle_config")
                .newBuilder()
                .addQueryParameter("app", String.valueOf(appId))
                .addQueryParameter("platform", "android")
                .addQueryParameter("version", String.valueOf(version))
                .addQueryParameter("patch_version", String.valueOf(patch_version))
                .addQueryParameter("uid", userId)
                .build();
        Request request = new Request.Builder().url(url).get().build();
        Response response = null;
        NetRNBundleConfigResultBean netRNBundleConfigResultBean = null;
        response = client.newCall(request).execute();
        if (response.isSuccessful()) {
            // The body is read fully into a string before parsing; closing it releases the
            // connection.
            String resultStr = response.body().string();
            response.body().close();
            netRNBundleConfigResultBean = NetRNBundleConfigResultBean.parse(resultStr);
        }
        response.close();
        return netRNBundleConfigResultBean;
    }

    /**
     * Same endpoint as fetchRnBundleConfig, but it sends origin_version and names the user
     * parameter user_id instead of uid.
     */
    public NetRNBundleConfigResultBean fetchRnBundleConfigByOrigin(int appId, String userId, int origin_version) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(appId), userId, new Integer(origin_version)}, this, changeQuickRedirect, false, 1621, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, NetRNBundleConfigResultBean.class);
        if (proxy.isSupported) {
            return (NetRNBundleConfigResultBean) proxy.result;
        }
        OkHttpClient client = createClientBuilder().build();
        HttpUrl url = HttpUrl.parse(getBaseUrl() + "/api/1/config/rn_bundle_config")
                .newBuilder()
                .addQueryParameter("app", String.valueOf(appId))
                .addQueryParameter("platform", "android")
                .addQueryParameter("origin_version", String.valueOf(origin_version))
                .addQueryParameter("user_id", userId)
                .build();
        Request request = new Request.Builder().url(url).get().build();
        Response response = null;
        NetRNBundleConfigResultBean netRNBundleConfigResultBean = null;

        response = client.newCall(request).execute();
        if (response.isSuccessful()) {
            netRNBundleConfigResultBean = NetRNBundleConfigResultBean.parse(response.body().string());
        }
        response.close();
        return netRNBundleConfigResultBean;
    }

    public GetOssTokenResultBean fetchOssToken() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1622, new Class[0], GetOssTokenResultBean.class);
        if (proxy.isSupported) {
            return (GetOssTokenResultBean) proxy.result;
        }
        OkHttpClient client = createClientBuilder().build();
        // tokenPath is appended to baseUrl as it stands, so it must begin with "/" unless baseUrl
        // ends with one.
        HttpUrl url = HttpUrl.parse(getBaseUrl() + getTokenPath())
                .newBuilder()
                .build();
        Request request = new Request.Builder().url(url).get().build();
        Response response = null;
        GetOssTokenResultBean getOssTokenResultBean = null;
        try {
            response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String body = response.body().string();
                // Parsed with CustomGson into GetOssTokenResultBean; a failure here lands in the
                // catch below and leaves the result null.
                getOssTokenResultBean = CustomGson.getInstance().fromJson(body, GetOssTokenResultBean.class);
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getOssTokenResultBean;
    }

    /**
     * Non-static inner class, so it reads the outer instance's current token on every request
     * rather than a copy.
     */
    private class TokenInterceptor implements Interceptor {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Response intercept(Chain chain) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 1623, new Class[]{Chain.class}, Response.class);
            if (proxy.isSupported) {
                return (Response) proxy.result;
            }
            Request request = chain.request();
            // A null or empty token leaves the request untouched. Otherwise access_token is added
            // after the existing query parameters.
            if (!TextUtils.isEmpty(token)) {
                HttpUrl url = request.url().newBuilder()
                        .addQueryParameter("access_token", token)
                        .build();
                request = request.newBuilder()
                        .url(url)
                        .build();
            }
            // Passes the possibly rewritten request down the chain and returns its response
            // unchanged.
            return chain.proceed(request);
        }
    }


}
