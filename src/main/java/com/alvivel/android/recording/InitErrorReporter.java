/*
 * Runnable that hands the recorder's listener an InitializationException naming the sample rate.
 * The listener must be set before this runs, or onError throws a NullPointerException.
 */
package com.alvivel.android.recording;

import com.alvivel.android.recording.exception.InitializationException;

public class InitErrorReporter implements Runnable {

    public final AudioRecorder2 recorder;

    public InitErrorReporter(AudioRecorder2 recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        Exception ex = new InitializationException(
                "AudioRecord initialize failed, maybe sampleRate " +
                        recorder.sampleRate +
                        " is not supported on this device?"
        );
        recorder.listener.onError(ex);
    }
}
