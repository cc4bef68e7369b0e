/*
 * Unchecked exception that keeps the failing page URL and is created only through factories: parse
 * wraps a given message, and timeout turns 5 into "WebView Timeout for 5 s".
 */
package com.zentezo.paas.board.bean;

public class BrowserException extends RuntimeException {
    private final String mUrl;

    private BrowserException(String mUrl, String detailMessage) {
        super(detailMessage);
        this.mUrl = mUrl;
    }

    public static BrowserException parse(String mActivityUrl, String message) {
        return new BrowserException(mActivityUrl,  message);
    }

    public static BrowserException timeout(String mActivityUrl, int tipsShowingTime) {
        return new BrowserException(mActivityUrl, "WebView Timeout for " + tipsShowingTime + " s");
    }

    public String getUrl() {
        return mUrl;
    }
}
