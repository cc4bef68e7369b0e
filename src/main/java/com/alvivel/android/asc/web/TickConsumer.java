/*
 * RxJava consumer that removes the recorder's preview on every emitted value, ignoring the value
 * itself.
 */
package com.alvivel.android.asc.web;

import io.reactivex.functions.Consumer;

public class TickConsumer implements Consumer<Long> {

    public final VideoRecorder controller;

    public TickConsumer(VideoRecorder controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        controller.removePreview();
    }
}
