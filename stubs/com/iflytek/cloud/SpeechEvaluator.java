/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves. Scoring runs
 * on the maker's servers and is not rebuilt here: an evaluation takes its audio and ends as the
 * real one does, then reports error SpeechRecognizer.SERVICE_NOT_AVAILABLE instead of a score.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechEvaluator {
    private EvaluatorListener listener;

    public static SpeechEvaluator createEvaluator(Context context, InitListener initListener) {
        if (initListener != null) {
            initListener.onInit(SpeechUtility.getUtility() != null ? 0 : SpeechRecognizer.SERVICE_NOT_AVAILABLE);
        }
        return new SpeechEvaluator();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startEvaluating(String text, String params, EvaluatorListener listener) {
        if (text == null || listener == null) {
            return SpeechRecognizer.SERVICE_NOT_AVAILABLE;
        }
        this.listener = listener;
        listener.onBeginOfSpeech();
        return 0;
    }

    public int writeAudio(byte[] data, int offset, int length) {
        return listener == null ? SpeechRecognizer.SERVICE_NOT_AVAILABLE : 0;
    }

    public void stopEvaluating() {
        EvaluatorListener l = listener;
        listener = null;
        if (l != null) {
            l.onEndOfSpeech();
            l.onError(new SpeechError(SpeechRecognizer.SERVICE_NOT_AVAILABLE, "evaluation service not available"));
        }
    }
}
