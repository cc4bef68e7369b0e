/*
 * RxJava error consumer that removes the recorder's preview whenever the stream fails. The
 * throwable itself is ignored.
 */
package com.alvivel.android.asc.web;

import io.reactivex.functions.Consumer;

public class ErrorConsumer implements Consumer<Throwable> {

    public final VideoRecorder controller;

    public ErrorConsumer(VideoRecorder controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        controller.removePreview();
    }
}
