/*
 * Exercises BridgeWebView through a BaseBridgeWebViewClient that always reports the bridge
 * enabled. The page's side is played by feeding prefixed, URL-encoded JSON to
 * shouldOverrideUrlLoading. What native sends back is read from the shadow's last evaluated
 * script, unwrapped from its quoted argument. The Host context also serves as the bridge listener
 * and collects the reported errors as "code message".
 */
package com.alvivel.android.frameworkbase.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Messages between the page's script and native handlers, both ways. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeWebViewTest {
    /** A host that hears the bridge's errors. */
    static class Host extends ContextWrapper implements BridgeEventListener {
        /**
         * Entries read like "-2 no handler: nobody".
         */
        final List<String> errors = new ArrayList<>();

        Host() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onBridgeMessage(Object source, String data) {
        }

        @Override
        public void onBridgeEvent(Object source, String handlerName) {
        }

        @Override
        public void onBridgeError(Object source, int code, String message, String data) {
            errors.add(code + " " + message);
        }
    }

    private final Host host = new Host();
    private BridgeWebView view;
    private BaseBridgeWebViewClient client;

    @Before
    public void loadPage() {
        // The view is built on the Host, whose onBridgeError fills errors in the last test.
        view = new BridgeWebView(host);
        client = new BaseBridgeWebViewClient(view) {
            @Override
            public boolean isBridgeEnabled() {
                return true;
            }
        };
        view.setWebViewClient(client);
    }

    private void pageSends(String message) {
        // true means the URL was taken as a bridge message and not loaded.
        assertEquals(true, client.shouldOverrideUrlLoading(view, BridgeWebView.MESSAGE_PREFIX + Uri.encode(message)));
    }

    private JSONObject lastMessageToPage() throws Exception {
        String script = shadowOf(view).getLastEvaluatedJavascript();
        // The argument is a quoted string literal. Parsing it as the only element of a JSON array
        // unquotes it to the message JSON.
        String argument = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'));
        return new JSONObject(new JSONArray("[" + argument + "]").getString(0));
    }

    @Test
    public void handlersOfEveryFormAnswerThroughTheirCallback() throws Exception {
        client.onPageFinished(view, "http://localhost/");
        view.registerHandler("a", new BridgeHandler() {
            @Override
            public void handle(String data, CallbackFunction callback) {
                callback.onCallback("a:" + data);
            }
        });
        view.registerHandler("b", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack("b:" + data);
            }
        });
        view.registerHandler("c", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                callback.onCallback("c:" + data);
            }
        });
        // The lambda form answers through onResult, while the three anonymous forms use their own
        // callback methods.
        view.registerHandler("d", (data, callback) -> callback.onResult("d:" + data));
        for (String name : new String[] {"a", "b", "c", "d"}) {
            // The data is sent as the object {"n":1} but reaches each handler as its text, so the
            // answer is e.g. a:{"n":1}.
            pageSends("{\"handlerName\":\"" + name + "\",\"data\":{\"n\":1},\"callbackId\":\"cb" + name + "\"}");
            JSONObject answer = lastMessageToPage();
            assertEquals("cb" + name, answer.getString("responseId"));
            assertEquals(name + ":{\"n\":1}", answer.getString("responseData"));
        }
    }

    @Test
    public void nativeCallsWaitForThePageAndTheirAnswersComeBackOnce() throws Exception {
        List<String> answers = new ArrayList<>();
        view.callHandler("onNativeResume", "", answers::add);
        // Before onPageFinished nothing is evaluated: the native call waits in a queue.
        assertEquals(null, shadowOf(view).getLastEvaluatedJavascript());

        client.onPageFinished(view, "http://localhost/");
        JSONObject call = lastMessageToPage();
        assertEquals("onNativeResume", call.getString("handlerName"));
        String reply = "{\"responseId\":\"" + call.getString("callbackId") + "\",\"responseData\":\"ok\"}";
        // The reply is sent twice, yet the callback fires once, so a callbackId is consumed by its
        // first reply.
        pageSends(reply);
        pageSends(reply);
        assertEquals(List.of("ok"), answers);
    }

    @Test
    public void unreadableOrUnknownCallsAreReportedToTheHost() {
        pageSends("{\"handlerName\":\"nobody\"}");
        // Both the unknown handler and the unparseable text are reported, giving two errors.
        pageSends("not json");
        assertEquals(2, host.errors.size());
        assertEquals("-2 no handler: nobody", host.errors.get(0));
        // A URL without the bridge prefix is left for the view to load.
        assertEquals(false, client.shouldOverrideUrlLoading(view, "http://localhost/next"));
    }
}
