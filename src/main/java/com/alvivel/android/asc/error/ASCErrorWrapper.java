/*
 * Turns an exception into a wrapper that keeps the original exception, any HttpRequestException
 * found on it or as its direct cause, and that exception's error body parsed with the SDK's Gson
 * into an ASCResponse when the body is non-empty.
 */
package com.alvivel.android.asc.error;

import android.text.TextUtils;
import android.util.Log;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.asc.exception.HttpRequestException;
import com.alvivel.android.asc.model.ASCResponse;

public final class ASCErrorWrapper {
    public Exception exception = null;

    public ASCResponse response = null;
    public HttpRequestException httpException = null;
    public String errorContent = null;

    public ASCErrorWrapper(Exception e) {
        if (e != null && e.getCause() instanceof HttpRequestException) {
            httpException = (HttpRequestException) e.getCause();
        }
        // This check runs second, so when e is itself an HttpRequestException it takes priority
        // over its cause.
        if (e instanceof HttpRequestException) {
            httpException = (HttpRequestException) e;
        }

        if (httpException != null) {
            int httpCode = httpException.errorCode;
            errorContent = httpException.errorContent;
        }

        //HttpCode is not 200(OK), errorContent should NOT be null
        if (!TextUtils.isEmpty(errorContent)) {
            // Parse failures are only printed; response then stays null while exception is still
            // set below.
            try {
                response = ASCSDK.getGson().fromJson(errorContent, ASCResponse.class);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            Log.e(ASCSDK.class.getSimpleName(), "errorContent is null or empty");
        }

        exception = e;
    }
}
