/*
 * Runs a streaming class session end to end under Robolectric. ASCSDK is initialized and started
 * with a session, and the StreamingClassActivity it fires is built from that intent. Each test
 * then plays the page's side of the JS bridge: it pushes handler messages through the view's
 * WebViewClient and reads back the scripts the view evaluated. Results produced off the main
 * thread are awaited with waitFor, which polls while draining the main looper. The listener
 * appends start, exit and error events in arrival order, so a test can assert on the exact
 * sequence.
 */
package com.alvivel.android.asc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvivel.android.asc.activity.StreamingClassActivity;
import com.alvivel.android.frameworkbase.jsbridge.BridgeWebView;
import com.alvivel.android.kibana.util.Kibana;
import com.alvivel.android.rxpermissions.RxPermissions;
import com.alvivel.android.rxpermissions.RxPermissionsFragment;
import com.iflytek.cloud.SpeechRecognizer;
import com.xs.SingEngine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowWebView;

import backend.Backend;

import com.zy.zxx.manage.PersonManagerTest;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A session started through ASCSDK opens the class screen, whose page is answered over the bridge
 * by the SDK's handlers. The class servers are the backend stand-in, which the environment setting
 * names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = StreamingClassTest.ScriptsGiven.class)
public class StreamingClassTest {
    /** Every script a page was given: Robolectric keeps only the last, and the page is told the player's position each second between the others. */
    @Implements(WebView.class)
    public static class ScriptsGiven extends ShadowWebView {
        /**
         * A CopyOnWriteArrayList, so a stream or loop over it sees a snapshot even if a script is
         * appended while it runs.
         */
        final List<String> scripts = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            // The script is recorded before delegating, so the base shadow still tracks its own
            // last evaluated script.
            super.evaluateJavascript(script, callback);
        }
    }

    private Backend server;
    /**
     * Entries read like "start 801", "exit 801" or "error 10003", and the tests compare the list's
     * toString against them.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final ASCServiceListener listener = new ASCServiceListener() {
        @Override
        public void ascSessionExit(ASCSession session) {
            events.add("exit " + session.lessonId);
        }

        @Override
        public void ascSessionStart(ASCSession session) {
            events.add("start " + session.lessonId);
        }

        @Override
        public void onError(ASCError error) {
            events.add("error " + error.errorCode);
        }
    };

    @Before
    public void serveClasses() throws Exception {
        // This server provides the url(), the uploaded files and the kibanaLogs() that later
        // assertions read.
        server = PersonManagerTest.backend();
        // Clearing the singleton lets ASCSDK.initialize in startClass create the Kibana instance
        // afresh for this test.
        Kibana.instance = null;
    }

    @After
    public void stopServer() {
        Kibana.instance = null;
    }

    /**
     * Polls every 20 ms for up to 30 s and fails with "timed out" only when the condition is still
     * false after the deadline. Each pass idles the main looper, so work that worker threads
     * posted back to it runs before the next check.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The message that the page's script was last given, its position ticks aside. */
    private static JSONObject lastMessage(BridgeWebView view) throws JSONException {
        // Walks the recorded scripts from newest to oldest and stops at the first one that is not
        // a position tick, because ticks arrive every second and would otherwise hide the reply
        // being awaited.
        List<String> given = ((ScriptsGiven) shadowOf(view)).scripts;
        String script = "";
        for (int i = given.size() - 1; i >= 0 && script.isEmpty(); i--) {
            script = given.get(i).contains("onMediaTimeUpdate") ? "" : given.get(i);
        }
        // The script passes one quoted string to a function, as in f("{\"a\":1}"). The text
        // between the first '(' and the last ')' is that literal, and parsing it as the single
        // element of a JSON array unquotes it back to {"a":1}.
        String argument = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'));
        return new JSONObject(new JSONArray("[" + argument + "]").getString(0));
    }

    /** The page calls a native handler; returns the message that the page's script is given back. */
    private static JSONObject call(BridgeWebView view, String handler, String data) throws JSONException {
        ShadowWebView page = shadowOf(view);
        // The callbackId is "cb_" plus the handler name, which replies echo as responseId. The
        // data is JSON-quoted so it always travels as a string: "" becomes "data":"".
        String message = "{\"handlerName\":\"" + handler + "\",\"callbackId\":\"cb_" + handler + "\",\"data\":"
                + JSONObject.quote(data) + "}";
        // The message is URL-encoded behind the bridge prefix, which is how the page's script
        // would navigate, so the client dispatches it to the registered handler instead of loading
        // it.
        page.getWebViewClient().shouldOverrideUrlLoading(view, BridgeWebView.MESSAGE_PREFIX + Uri.encode(message));
        // Handlers that post their reply to the main looper have answered before lastMessage reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return lastMessage(view);
    }

    /**
     * ASCSDK.initialize must run before startBySession. The session starts the activity on the
     * application, so its intent is taken from getNextStartedActivity and built through setup
     * (create, start, resume). The controller is returned through out so the test can later drive
     * pause, stop and destroy. The ids "801", "u7" and "tk" are the values later asserted in
     * events, getUserInfo and the page URL.
     */
    private StreamingClassActivity startClass(ActivityController<StreamingClassActivity>[] out) {
        Application app = RuntimeEnvironment.getApplication();
        ASCSDK.initialize(app, ASCParam.create().iflytekParam("app1").singsoundParam("key1", "secret1"));
        ASCSDK.startBySession(app, ASCSession.create("801").userId("u7").token("tk"), listener);
        out[0] = Robolectric.buildActivity(StreamingClassActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        return out[0].get();
    }

    @Test
    public void sessionOpensTheLessonPageWhoseBridgeCallsAreAnswered() throws Exception {
        // Granting both permissions up front lets the activity's permission request pass without a
        // dialog. The refusal test leaves them ungranted and answers the request itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        @SuppressWarnings("unchecked")
        ActivityController<StreamingClassActivity>[] controller = new ActivityController[1];
        StreamingClassActivity activity = startClass(controller);

        // the lesson is fetched and its interactive page opened for this session
        waitFor(() -> activity.lesson != null);
        BridgeWebView view = activity.webView;
        String url = shadowOf(view).getLastLoadedUrl();
        // The page URL carries the activity's sessionId first and ends with the session token and
        // channel=sdk.
        assertTrue(url, url.startsWith("http://localhost/asc/page.html?sessionId=" + activity.sessionId));
        assertTrue(url, url.endsWith("&token=tk&channel=sdk"));

        // the loaded page gets the bridge and what waited for it; its calls are answered through
        // their callbacks
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageFinished(view, url);
        // After onPageFinished the queue of messages that waited for the page is null, meaning it
        // was flushed. The next assertion shows the position ticks have begun.
        assertEquals(null, view.pendingMessages);
        assertTrue(((ScriptsGiven) shadowOf(view)).scripts.stream().anyMatch(s -> s.contains("onMediaTimeUpdate")));
        JSONObject reply = call(view, "getUserInfo", "");
        assertEquals("cb_getUserInfo", reply.getString("responseId"));
        assertEquals("u7", new JSONObject(reply.getString("responseData")).getString("uuid"));
        reply = call(view, "checkPermission", "{\"permission\":[\"camera\",\"gps\"]}");
        // Answers are booleans in the order asked: camera was granted above, so true, and gps was
        // not, so false.
        assertEquals("{\"permission\":[true,false]}", reply.getString("responseData"));

        // the page plays its first line on the live player: once prepared, the session has started
        call(view, "notifyLoadingFinished", "");
        assertEquals(View.GONE, activity.exitButton.getVisibility());
        call(view, "setMediaSource", "{\"id\":\"line1\",\"livePlayFlvUrl\":\"http://localhost/live.flv\"}");
        // The live player only gets going once its surface is available. The session start then
        // arrives asynchronously, hence the waitFor.
        activity.livePlayer.textureView.getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        waitFor(() -> events.contains("start 801"));
        assertEquals("closeFrontPic", lastMessage(view).getString("handlerName"));

        // leaving the class ends the session
        controller[0].pause().stop().destroy();
        assertEquals("[start 801, exit 801]", events.toString());
        assertTrue(activity.playerListener.released);
        assertEquals(null, activity.playerListener.positionDisposable);
        waitFor(() -> server.kibanaLogs().toString().contains("asc_sdk_initialize"));
    }

    @Test
    public void refusedPermissionsEndTheSessionWithAnError() {
        @SuppressWarnings("unchecked")
        ActivityController<StreamingClassActivity>[] controller = new ActivityController[1];
        // No permissions are granted, so the activity's request is still open. The denial is
        // delivered straight to the RxPermissionsFragment, which stands in for the system prompt.
        StreamingClassActivity activity = startClass(controller);
        // the user refuses the microphone and the camera
        ((RxPermissionsFragment) activity.getSupportFragmentManager().findFragmentByTag(RxPermissions.TAG))
                .onRequestPermissionsResult(42, new String[] {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
                        new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        assertTrue(activity.permissionDialog.isShowing());
        ((android.app.AlertDialog) activity.permissionDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals("[error 10003]", events.toString());
    }

    @Test
    public void spokenAnswersAreRecordedAndEvaluated() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        @SuppressWarnings("unchecked")
        ActivityController<StreamingClassActivity>[] controller = new ActivityController[1];
        StreamingClassActivity activity = startClass(controller);
        waitFor(() -> activity.lesson != null);
        BridgeWebView view = activity.webView;
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());

        // The evaluation engine is driven in order: permission, then init, then start. Each step
        // is checked by the message the page is sent back.
        assertEquals("{\"granted\":true}", call(view, "singsoundRequestPermission", "").getString("responseData"));
        call(view, "singsoundInit", "{\"appKey\":\"page\"}");
        assertEquals("singsoundInitSucceeded", lastMessage(view).getString("handlerName"));
        call(view, "singsoundStartEvaluate", "{\"request\":{\"coreType\":\"en.sent.score\",\"refText\":\"hello\"}}");
        assertEquals("singsoundEvaluateDidStart", lastMessage(view).getString("handlerName"));
        // the stand-in engine has no scoring service: the evaluation ends with its error
        call(view, "singsoundStopEvaluate", "");
        JSONObject end = lastMessage(view);
        assertEquals("singsoundOnError", end.getString("handlerName"));
        assertEquals(SingEngine.NOT_AVAILABLE, new JSONObject(end.getString("data")).getInt("code"));

        // the recognizer of the other engine reports its start
        call(view, "speechInitRecognizer", "");
        // The init result is posted to the main looper, so it is drained before reading.
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject init = lastMessage(view);
        assertEquals("speechOnInitResult", init.getString("handlerName"));
        assertEquals("{\"errorCode\":0}", init.getString("data"));
        // a session records the answer, and ends without a recognition service with its error
        call(view, "speechStartSession", "{\"duration\":2000}");
        assertEquals("speechOnSessionBegin", lastMessage(view).getString("handlerName"));
        call(view, "speechStopSession", "");
        // The session error arrives asynchronously. The recorded PCM file exists all the same, so
        // the audio was captured even though recognition failed.
        waitFor(() -> lastCallName(view).equals("speechOnSessionError"));
        assertEquals(SpeechRecognizer.SERVICE_NOT_AVAILABLE,
                new JSONObject(lastMessage(view).getString("data")).getInt("errorCode"));
        assertTrue(new File(activity.speechEngine.pcmFilePath).exists());

        // the page reads the microphone's level while it records
        call(view, "startRecordVolume", "");
        // The volume recorder starts off the main thread, so the test waits until it reports
        // recording. Levels are then read as 0 to 100, and stopping clears the recorder.
        waitFor(() -> activity.playerListener.recorder != null && activity.playerListener.recorder.recording);
        int volume = new JSONObject(call(view, "getRecordVolume", "").getString("responseData")).getInt("volume");
        assertTrue(volume >= 0 && volume <= 100);
        call(view, "stopRecordVolume", "");
        assertEquals(null, activity.playerListener.recorder);
    }

    @Test
    public void recordedVideoIsUploadedToTheGivenUrl() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        @SuppressWarnings("unchecked")
        ActivityController<StreamingClassActivity>[] controller = new ActivityController[1];
        StreamingClassActivity activity = startClass(controller);
        waitFor(() -> activity.lesson != null);
        BridgeWebView view = activity.webView;
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        // a recording has been made
        activity.recorder.outputPath = activity.recorder.getOutputFilePath("v1");
        Files.write(Paths.get(activity.recorder.outputPath), "mp4 data".getBytes(StandardCharsets.UTF_8));

        call(view, "uploadVideo", "{\"uuid\":\"v1\",\"uploadUrl\":\"" + server.url() + "/upload/v1\"}");
        // lastResponseTo is null until the upload's reply is the newest script, so this waits for
        // the upload to finish. The server must then return the same bytes at that URL.
        waitFor(() -> lastResponseTo(view, "cb_uploadVideo") != null);
        JSONObject result = new JSONObject(lastResponseTo(view, "cb_uploadVideo"));
        assertEquals(0, result.getInt("errorCode"));
        assertEquals("v1", result.getString("uuid"));
        try (InputStream uploaded = new URL(server.url() + "/upload/v1").openStream()) {
            assertEquals("mp4 data", new String(uploaded.readAllBytes(), StandardCharsets.UTF_8));
        }

        // An empty uploadUrl is answered with -100501 and data that is not JSON with -100506, both
        // synchronously.
        call(view, "uploadVideo", "{\"uuid\":\"v1\",\"uploadUrl\":\"\"}");
        assertEquals(-100501, new JSONObject(lastResponseTo(view, "cb_uploadVideo")).getInt("errorCode"));
        // a call whose data is not JSON is refused as an invalid parameter
        call(view, "uploadVideo", "v1");
        assertEquals(-100506, new JSONObject(lastResponseTo(view, "cb_uploadVideo")).getInt("errorCode"));
    }

    @Test
    public void videoIsRecordedInAPreviewLaidOverThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        @SuppressWarnings("unchecked")
        ActivityController<StreamingClassActivity>[] controller = new ActivityController[1];
        StreamingClassActivity activity = startClass(controller);
        waitFor(() -> activity.lesson != null);
        BridgeWebView view = activity.webView;
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        ConstraintLayout root = (ConstraintLayout) view.getParent();

        // Position and size are fractions of the page. The width of 1.5 comes out below as a
        // percent width of 1, while the height of 0.2 is kept.
        call(view, "startCamera", "{\"camFacing\":1,\"x\":0.5,\"y\":0.25,\"width\":1.5,\"height\":0.2,\"z\":1}");
        waitFor(() -> root.findViewById(R.id.preview_container) != null);
        View layer = root.findViewById(R.id.preview_container);
        // The preview layer is inserted directly above the web view in the root's child order and
        // pinned to its top and end.
        assertEquals(root.indexOfChild(view) + 1, root.indexOfChild(layer));
        ConstraintLayout.LayoutParams layerParams = (ConstraintLayout.LayoutParams) layer.getLayoutParams();
        assertEquals(view.getId(), layerParams.topToTop);
        assertEquals(view.getId(), layerParams.endToEnd);
        ConstraintLayout.LayoutParams cameraParams =
                (ConstraintLayout.LayoutParams) layer.findViewById(R.id.cam_preview).getLayoutParams();
        assertEquals(1f, cameraParams.matchConstraintPercentWidth, 0f);
        assertEquals(0.2f, cameraParams.matchConstraintPercentHeight, 0f);

        // the camera opens on the preview's surface; a recording starts and stops
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ((TextureView) layer.findViewById(R.id.cam_preview)).getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        waitFor(() -> lastResponseTo(view, "cb_startCamera") != null);
        assertEquals(0, new JSONObject(lastResponseTo(view, "cb_startCamera")).getInt("errorCode"));
        call(view, "startVideoRecording", "{\"uuid\":\"v2\",\"camFacing\":1}");
        waitFor(() -> lastResponseTo(view, "cb_startVideoRecording") != null);
        assertEquals(0, new JSONObject(lastResponseTo(view, "cb_startVideoRecording")).getInt("errorCode"));
        // The stop event reaches the page asynchronously, as its own call carrying the recording's
        // uuid.
        call(view, "stopVideoRecording", "{\"uuid\":\"v2\"}");
        waitFor(() -> lastCallName(view).equals("onVideoRecordingStop"));
        assertEquals("v2", new JSONObject(lastMessage(view).getString("data")).getString("uuid"));

        call(view, "removePreview", "");
        waitFor(() -> root.findViewById(R.id.preview_container) == null);
        // the older camera calls: nothing to close before one is opened
        JSONObject closed = new JSONObject(call(view, "closeCamera", "{}").getString("responseData"));
        assertEquals(-100005, closed.getInt("errorCode"));
        // nor one opened with data that is not JSON
        JSONObject refused = new JSONObject(call(view, "openCamera", "front").getString("responseData"));
        assertEquals(-100006, refused.getInt("errorCode"));
    }

    /**
     * Unreadable scripts give "" rather than an exception, so a waitFor using this keeps polling.
     */
    private static String lastCallName(BridgeWebView view) {
        try {
            return lastMessage(view).optString("handlerName");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Only the newest non-tick message is checked: null until it is the reply to callbackId, and
     * null for an unreadable script.
     */
    private static String lastResponseTo(BridgeWebView view, String callbackId) {
        try {
            JSONObject message = lastMessage(view);
            return callbackId.equals(message.optString("responseId")) ? message.getString("responseData") : null;
        } catch (JSONException e) {
            return null;
        }
    }
}
