/*
 * Observer of a Long timer that bounds recording. onSubscribe stores the Disposable so
 * releaseResources and StartRecordingAction can dispose or check it. The first tick releases the
 * timer, recorder and camera and then reports the stop to the page; an error releases them but
 * reports nothing.
 */
package com.alvivel.android.jsvideorecording;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RecordingTimeoutObserver implements Observer<Long> {

    public final VideoRecordingController controller;

    @Override
    public void onSubscribe(Disposable d) {
        controller.timerDisposable = d;
    }

    @Override
    public void onNext(Long value) {
        VideoRecordingController.releaseResources(controller);
        if (controller.webView != null) {
            controller.notifyRecordingStop();
        }
    }

    @Override
    public void onError(Throwable e) {
        VideoRecordingController.releaseResources(controller);
    }

    @Override
    public void onComplete() {

    }

    public RecordingTimeoutObserver(VideoRecordingController controller) {
        this.controller = controller;
    }
}
