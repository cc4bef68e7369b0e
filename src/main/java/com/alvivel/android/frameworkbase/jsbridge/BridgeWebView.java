package com.alvivel.android.frameworkbase.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView with a bridge to its page's script. Once a page has loaded, BaseBridgeWebViewClient
 * puts SCRIPT into it: the page then has window.WebViewJavascriptBridge, whose
 * registerHandler(name, function(data, reply)) and callHandler(name, data, function(answer)) match
 * the native ones. The page sends each message by loading MESSAGE_PREFIX + the message as JSON,
 * which the client hands to handleMessage; native messages reach the page through
 * evaluateJavascript. A call is {handlerName, data, callbackId}, an answer {responseId,
 * responseData}. A page may also load BRIDGE_LOADED to ask for the script again.
 */
public class BridgeWebView extends WebView implements JsBridgeView {
    public static final String SCHEME = "yy://";
    public static final String BRIDGE_LOADED = SCHEME + "__bridge_loaded__";
    public static final String MESSAGE_PREFIX = SCHEME + "message/";
    public static final String SCRIPT = "(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=0;"
            + "function send(m){var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='" + MESSAGE_PREFIX + "'+encodeURIComponent(JSON.stringify(m));"
            + "document.documentElement.appendChild(f);"
            + "setTimeout(function(){f.parentNode.removeChild(f);},0);}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){var m={handlerName:n,data:d};"
            + "if(cb){m.callbackId='js_cb_'+(++uid);callbacks[m.callbackId]=cb;}send(m);},"
            + "_handleMessageFromNative:function(s){var m=JSON.parse(s);"
            + "if(m.responseId){var c=callbacks[m.responseId];delete callbacks[m.responseId];"
            + "if(c){c(m.responseData);}return;}"
            + "var reply=function(d){if(m.callbackId){send({responseId:m.callbackId,responseData:d});}};"
            + "var h=handlers[m.handlerName];if(h){h(m.data,reply);}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    public final String tag = getClass().getSimpleName();
    public final Map<String, JsHandler> handlers = new HashMap<>();
    public final Map<String, CallBackFunction> callbacks = new HashMap<>();
    /** Messages for the page while it has no bridge yet; null once it has one. */
    public List<String> pendingMessages = new ArrayList<>();
    public long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getActualView() {
        return this;
    }

    @Override
    public void registerHandler(String handlerName, JsHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    @Override
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callback != null) {
                String callbackId = "native_cb_" + (++uniqueId);
                callbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        sendToPage(message.toString());
    }

    /** Puts the bridge script into the loaded page and sends what waited for it. */
    public void injectBridge() {
        runOnPage(SCRIPT);
        List<String> pending = pendingMessages;
        pendingMessages = null;
        if (pending != null) {
            for (String message : pending) {
                sendToPage(message);
            }
        }
    }

    /** A message of the page: an answer to a native call, or a call of a native handler. */
    public void handleMessage(String json) {
        BridgeEventListener listener =
                getContext() instanceof BridgeEventListener ? (BridgeEventListener) getContext() : null;
        if (listener != null) {
            listener.onBridgeMessage(this, json);
        }
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            Log.e(tag, "bad bridge message: " + json);
            if (listener != null) {
                listener.onBridgeError(this, -1, e.getMessage(), json);
            }
            return;
        }
        String responseId = message.optString("responseId");
        if (!responseId.isEmpty()) {
            CallBackFunction callback = callbacks.remove(responseId);
            if (callback != null) {
                callback.onCallBack(message.isNull("responseData") ? null : message.optString("responseData"));
            }
            return;
        }
        String handlerName = message.optString("handlerName");
        String data = message.isNull("data") ? null : message.optString("data");
        final String callbackId = message.optString("callbackId");
        JsHandler handler = handlers.get(handlerName);
        if (handler == null) {
            Log.w(tag, "no handler for " + handlerName);
            if (listener != null) {
                listener.onBridgeError(this, -2, "no handler: " + handlerName, json);
            }
            return;
        }
        if (listener != null) {
            listener.onBridgeEvent(this, handlerName);
        }
        handler.handle(data, new Reply() {
            @Override
            public void onCallback(String responseData) {
                if (callbackId.isEmpty()) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", responseData);
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
                sendToPage(response.toString());
            }
        });
    }

    /** The answer to one call of the page, in every form that the handlers take it. */
    public abstract static class Reply implements JsCallback, BridgeCallback {
        @Override
        public abstract void onCallback(String data);

        @Override
        public void onCallBack(String data) {
            onCallback(data);
        }
    }

    /** The message part of a URL that the page loaded to send a message. */
    public static String messageOf(String url) {
        return Uri.decode(url.substring(MESSAGE_PREFIX.length()));
    }

    public void sendToPage(String message) {
        if (pendingMessages != null) {
            pendingMessages.add(message);
            return;
        }
        runOnPage("WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(message) + ");");
    }

    public void runOnPage(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }
}
