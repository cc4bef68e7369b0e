/*
 * RxJava error consumer that ignores the Throwable it receives and only tells the shared
 * VideoRecordingController that recording has stopped.
 */
package com.alvivel.android.jsvideorecording;

import io.reactivex.functions.Consumer;

public class RecordingErrorConsumer implements Consumer<Throwable> {
    public final VideoRecordingController recorder;

    public RecordingErrorConsumer(VideoRecordingController recorder) {
        this.recorder = recorder;
    }

    @Override
    public void accept(Throwable throwable) {
        recorder.notifyRecordingStop();
    }
}
