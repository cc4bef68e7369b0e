/*
 * Delivers a result from the page to a native callback that BoardWebView holds under an
 * identifier, running the lookup and call on the view's UI thread.
 */
package com.zentezo.paas.board;

import com.google.gson.JsonObject;
import com.zentezo.paas.board.js.JsFunction;

public class NormalCallback implements JsFunction {
    private String name;
    private String identifier;
    private JsonObject parameter;

    @Override
    public String execute(BoardWebView webView) {
        webView.post(() -> {

            String key = identifier;
            Callback<String> callback = webView.handleNormalCallback(key);
            if (callback != null) {
                callback.onCall(parameter.toString());
            }
            // Removal happens even when no callback was found, so each identifier fires at most
            // once.
            webView.removeNormalCallback(identifier);
        });
        return null;
    }

}
