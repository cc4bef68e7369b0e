/*
 * Observer for a Long stream tied to a VideoRecorder. On subscribe it stores the Disposable on the
 * recorder. Each emitted value releases the recording with code 0, then uploads outputPath to url
 * with the recorder as callback. An error releases the recording with code 65536 instead.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.asc.api.ASCHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PollObserver implements Observer<Long> {

    public final VideoRecorder controller;
    public final String url;

    public PollObserver(VideoRecorder controller, String url) {
        super();
        this.controller = controller;
        this.url = url;
    }

    @Override
    public void onSubscribe(Disposable d) {
        controller.disposable = d;
    }

    @Override
    public void onNext(Long aLong) {
        VideoRecorder.releaseRecording(controller, true, 0);
        ASCHelper.uploadVideo(url, controller.outputPath, controller);
    }

    @Override
    public void onError(Throwable e) {
        VideoRecorder.releaseRecording(controller, true, 65536);
    }

    @Override
    public void onComplete() {

    }
}
