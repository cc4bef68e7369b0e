/*
 * An IOException that carries a url, a params string and a separate throwable, all filled in
 * through setters after construction. With only the implicit constructor, the inherited message
 * and cause stay unset, and getThrowable is independent of getCause.
 */
package com.galvevio.base.controler;

import java.io.IOException;

public class SszThrowable extends IOException {
    private String url;
    private String params;
    private Throwable throwable;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwableParam) {
        this.throwable = throwableParam;
    }
}
