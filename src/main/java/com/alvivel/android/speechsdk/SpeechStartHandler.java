/*
 * Handles speechStartSession: the microphone records 16 kHz mono PCM into a new file of the cache
 * directory (kept as pcmFilePath for speechUploadFile) and hands each buffer to the recognizer,
 * which listens with the engine as its listener. {"duration": ms} limits the recording, 60 s
 * without it. The page hears speechOnSessionBegin; results and errors come through the engine.
 */
package com.alvivel.android.speechsdk;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.BridgeCallback;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.recording.AudioRecorder2;

import org.json.JSONObject;

import java.io.File;

public class SpeechStartHandler implements BridgeHandler {
    public final SpeechEngine engine;

    public SpeechStartHandler(SpeechEngine engine) {
        this.engine = engine;
    }

    @Override
    public void handle(String data, BridgeCallback callback) {
        if (engine.debug) {
            Log.e(engine.tag, "speechStartSession: " + data);
        }
        if (engine.recognizer == null) {
            engine.handler.post(new SessionErrorRunnable(engine, -101001, "speechRecognizer not initialized"));
            return;
        }
        int duration = 60000;
        try {
            duration = new JSONObject(data).optInt("duration", duration);
        } catch (Exception ignore) {
        }
        engine.stopRecord();
        engine.pcmFilePath = new File(engine.cacheDir, "speech_" + System.currentTimeMillis() + ".pcm").getAbsolutePath();
        final AudioRecorder2 recorder = new AudioRecorder2(16000, 16, 1);
        recorder.filePath = engine.pcmFilePath;
        recorder.reportPcm = true;
        recorder.listener = new AudioRecorder2.PcmRecordListener() {
            @Override
            public void onPcmData(byte[] pcmData, int offset, int length) {
                if (engine.recognizer != null) {
                    engine.recognizer.writeAudio(pcmData, offset, length);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onLevel(float first, float second) {
            }

            @Override
            public void onFinish(String filePath) {
                if (engine.recognizer != null) {
                    engine.recognizer.stopListening();
                }
            }

            @Override
            public void onError(Throwable error) {
                engine.handler.post(new SessionErrorRunnable(engine, -101004, String.valueOf(error)));
            }
        };
        engine.recorder = recorder;
        engine.recognizer.setParameter("audio_source", "-1");
        engine.recognizer.startListening(engine);
        engine.inSession = true;
        engine.handler.post(new SessionBeginNotifier(engine));
        recorder.startRecording(duration);
    }
}
