/*
 * OkHttp interceptor that sends two Kibana network events per request: one before the request goes
 * out, and one afterwards with status code, elapsed time and any error text. createEvent builds
 * both events with the same url, method and path fields. Network failures are recorded and then
 * rethrown, so callers still receive the original IOException.
 */
package com.alvivel.android.asc.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alvivel.android.asc.network.ApiObserver;
import com.alvivel.android.kibana.model.KibanaBaseEvent;
import com.alvivel.android.kibana.model.NetworkEvent;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 上报回源请求内容 并记录接口响应时间的拦截器
 */
public final class RequestLogInterceptor implements Interceptor {

    /**
     * Stripped from request URLs to form the reported path, and passed into every NetworkEvent.
     */
    public final String baseUrl;

    public RequestLogInterceptor(String baseUrl) {
      this.baseUrl = baseUrl;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        String urlString = request.url().toString();
        String routeString = "";
        if(urlString != null) {
          routeString = TextUtils.isEmpty(baseUrl) || urlString.length() <= baseUrl.length()? urlString
            : urlString.substring(baseUrl.length());
        }
        String method = request.method().toLowerCase(Locale.getDefault());

        IOException failException = null;
        Response response = null;
        // -999 stays for IOExceptions other than the two handled below; -101 marks an unknown host
        // and -102 a socket timeout.
        int code = -999;
        String errMsg = null;

        NetworkEvent requestEvent = createEvent(urlString, method, routeString);
        requestEvent.send(false);

        long timeStamp = System.currentTimeMillis();
        try {
            response = chain.proceed(request);
            code = response.code();
        } catch (UnknownHostException e){
            code = -101;
          failException = e;
        } catch (SocketTimeoutException e){
            code = -102;
          failException = e;
        }catch (IOException e){
          failException = e;
        }
        // Only failed HTTP responses have their body read as error text; a thrown exception's
        // message replaces it further down.
        if(response != null && !response.isSuccessful()) {
          errMsg = ApiObserver.readBodyAsString(response.body());
        }

        // Measured after the error body is read, so the duration includes that read as well as the
        // round trip.
        long duration = System.currentTimeMillis() - timeStamp;

        KibanaBaseEvent responseEvent = createEvent(urlString, method, routeString);
        responseEvent.event.getExtra().put("status_code", code);
        responseEvent.withDuration(duration);
        if(failException != null) {
          errMsg = failException.getMessage();
        }
        if(errMsg != null) {
          responseEvent.event.getExtra().put("error_response", errMsg);
        }
        responseEvent.send(false);

        // Rethrown only after the response event has been sent, so failures are still logged.
        if(failException != null) {
          throw failException;
        }
        return response;
    }

  public final NetworkEvent createEvent(String urlString, String method, String route) {
    NetworkEvent responseEvent = new NetworkEvent("", baseUrl);
    responseEvent.event.getExtra().put("url", urlString);
    responseEvent.event.getExtra().put("method", method);
    responseEvent.event.getExtra().put("path", route);
    return responseEvent;
  }
}
