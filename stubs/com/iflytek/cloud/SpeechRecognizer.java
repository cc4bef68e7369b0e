/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves. Recognition
 * runs on the maker's servers and is not rebuilt here: a session begins and ends as the real one
 * does, and then reports error SERVICE_NOT_AVAILABLE instead of a text.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {
    public static final int SERVICE_NOT_AVAILABLE = 20001;

    private RecognizerListener listener;

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            initListener.onInit(SpeechUtility.getUtility() != null ? 0 : SERVICE_NOT_AVAILABLE);
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        listener.onBeginOfSpeech();
        return 0;
    }

    public int writeAudio(byte[] data, int offset, int length) {
        return listener == null ? SERVICE_NOT_AVAILABLE : 0;
    }

    public boolean isListening() {
        return listener != null;
    }

    public void stopListening() {
        RecognizerListener l = listener;
        listener = null;
        if (l != null) {
            l.onEndOfSpeech();
            l.onError(new SpeechError(SERVICE_NOT_AVAILABLE, "recognition service not available"));
        }
    }

    public void cancel() {
        listener = null;
    }

    public boolean destroy() {
        listener = null;
        return true;
    }
}
