/*
 * Unchecked exception that keeps the failing page URL and is built through factories; for example,
 * timeout with 10 gives "WebView Timeout for 10 s".
 */
package com.zentezo.paas.board.bean;

public class WebException extends RuntimeException {
    private final String mUrl;

    private WebException(String mUrl, String detailMessage) {
        super(detailMessage);
        this.mUrl = mUrl;
    }

    public static WebException parse(String mActivityUrl, String message) {
        return new WebException(mActivityUrl,  message);
    }

    public static WebException timeout(String mActivityUrl, int tipsShowingTime) {
        return new WebException(mActivityUrl, "WebView Timeout for " + tipsShowingTime + " s");
    }

    public String getUrl() {
        return mUrl;
    }
}
