/*
 * Connects a page to the microphone. start posts to the main thread and asks for RECORD_AUDIO; on
 * grant, record builds and starts an AudioRecord, and a background thread reads chunks and sends
 * each one as base64. The volatile recorder field is the shared switch: the reader loops only
 * while the field still holds its own AudioRecord. stopRecorder nulls the field and stops the
 * device, which ends the loop, and the reader thread then releases the recorder. Every answer,
 * from any thread, becomes a RecordApp.onMessage script run on the main thread.
 */
package com.galvevio.base.web;

import android.Manifest;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

/**
 * Lets a web page record from the microphone. The page calls the "RecordApp" object: start(id,
 * sampleRate) asks for the record permission through UsesPermission and then records 16-bit mono
 * PCM, and stop(id) ends it. Each answer goes back to the page's RecordApp.onMessage with a JSON
 * object holding the call id and its event: "start", "denied", "error" or "stop", and "audio" with
 * a base64 chunk of the recording.
 */
public class RecordAppJsBridge {
    private static final String TAG = "RecordAppJsBridge";
    private static final String JS_NAME = "RecordApp";

    private final WebView webView;
    private final UsesPermission permission;
    private final ILog log;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile, so the reader thread sees the null or the replacement that stopRecorder or a new
     * record writes from another thread.
     */
    private volatile AudioRecord recorder;

    public RecordAppJsBridge(Context context, WebView webView, UsesPermission permission, ILog log) {
        this.webView = webView;
        this.permission = permission;
        this.log = log;
        // Registers this object under the name RecordApp; the methods marked JavascriptInterface
        // are the ones the page can call.
        webView.addJavascriptInterface(this, JS_NAME);
    }

    @JavascriptInterface
    public void start(final String id, final int sampleRate) {
        // The permission request runs on the main looper, and the granted or denied Runnable
        // decides between recording and a "denied" answer.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                permission.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, new Runnable() {
                    @Override
                    public void run() {
                        record(id, sampleRate);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        send(id, "denied", null);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void stop(String id) {
        // Sends "stop" even when nothing was recording, since stopRecorder does nothing on a null
        // field.
        stopRecorder();
        send(id, "stop", null);
    }

    /**
     * Stops a recording that is running and takes the bridge off the page.
     */
    public void close() {
        stopRecorder();
        webView.removeJavascriptInterface(JS_NAME);
    }

    private void record(final String id, int sampleRate) {
        // Stops any earlier recording first, so a second start replaces it; the old reader sees
        // the field change and exits.
        stopRecorder();
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, sampleRate / 5));
            try {
                audioRecord.startRecording();
            } catch (RuntimeException e) {
                // Frees the native recorder when startRecording throws, then rethrows so the outer
                // catch reports the failure.
                audioRecord.release();
                throw e;
            }
        } catch (RuntimeException e) {
            log.error(TAG, "start failed: " + e);
            // The page gets "error" with the exception text as data, and the recorder field is
            // left untouched.
            send(id, "error", e.toString());
            return;
        }
        // Published only after recording has started; this write is what keeps the reader loop
        // below running.
        recorder = audioRecord;
        log.info(TAG, "recording at " + sampleRate);
        send(id, "start", null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[Math.max(bufferSize, 2048)];
                // An identity check: the loop ends once stopRecorder nulls the field or a newer
                // record replaces it.
                while (recorder == audioRecord) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        // Encodes only the bytes actually read. NO_WRAP keeps the base64 on one
                        // line inside the JSON string.
                        send(id, "audio", Base64.encodeToString(buffer, 0, read, Base64.NO_WRAP));
                    }
                }
                // The release happens here on the reader thread after the loop ends; stopRecorder
                // only calls stop.
                audioRecord.release();
            }
        }, TAG).start();
    }

    private void stopRecorder() {
        // The field is nulled before stop, so the reader loop ends even if stop throws. An
        // IllegalStateException is logged, not rethrown.
        AudioRecord audioRecord = recorder;
        recorder = null;
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
                log.error(TAG, "stop failed: " + e);
            }
        }
    }

    private void send(String id, String event, String data) {
        final String script;
        try {
            // JSONObject quotes every value, so the script is one valid call. put with a null
            // value leaves that key out, so start yields {"id":"a","event":"start"} with no data.
            script = JS_NAME + ".onMessage(" + new JSONObject().put("id", id).put("event", event).put("data", data) + ")";
        } catch (org.json.JSONException e) {
            log.error(TAG, e.toString());
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The script runs on the main thread, and the null callback drops the page's
                // return value.
                webView.evaluateJavascript(script, null);
            }
        });
    }

    public interface ILog {
        void info(String tag, String msg);

        void error(String tag, String msg);
    }

    /**
     * Asks for permissions and runs granted or denied with the answer.
     */
    public interface UsesPermission {
        void requestPermissions(String[] permissions, Runnable granted, Runnable denied);
    }
}
