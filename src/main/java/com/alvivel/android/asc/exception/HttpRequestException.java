/*
 * Checked exception carrying an HTTP failure's status code, an error key, the raw error body text
 * and the response headers as a name-to-values map, all fixed in the constructor.
 */
package com.alvivel.android.asc.exception;

import java.util.List;
import java.util.Map;

public final class HttpRequestException extends Exception {

    public final int errorCode;
    public final String errorKey;
    public final String errorContent;
    public final Map<String, List<String>> headers;

    public HttpRequestException(int errorCode, String errorKey
            , String errorContent, Map<String, List<String>> headers) {
        this.errorCode = errorCode;
        this.errorKey = errorKey;
        this.errorContent = errorContent;
        this.headers = headers;
    }
}
