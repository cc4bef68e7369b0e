/*
 * The page-script bridge. callback and send forward their JSON string to BoardWebView.onCallback,
 * labelled "callback" or "send" so the receiver knows which entry was used.
 */
package com.zentezo.paas.board;

import android.webkit.JavascriptInterface;

public class BoardJsInterface {

    public static final String JS_INTERFACE_NAME = "nativeProxy";
    private BoardWebView mWebView;

    public BoardJsInterface(BoardWebView webView) {
        mWebView = webView;
    }

    @JavascriptInterface
    public void callback(String json) {
        mWebView.onCallback("callback", json);
    }


    @JavascriptInterface
    public void nNormalCallback(String json) {

    }


    @JavascriptInterface
    public void send(String json) {
        mWebView.onCallback("send", json);
    }


}
