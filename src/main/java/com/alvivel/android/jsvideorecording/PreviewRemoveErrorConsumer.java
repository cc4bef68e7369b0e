/*
 * Error handler that removes the preview layer whatever the throwable, so a failed operation
 * leaves no layer behind; the throwable is not logged.
 */
package com.alvivel.android.jsvideorecording;

import io.reactivex.functions.Consumer;

public class PreviewRemoveErrorConsumer implements Consumer<Throwable> {

    public final VideoRecordingController controller;

    @Override
    public void accept(Throwable throwable) throws Exception {// ignore exception
        controller.removePreview();
    }

    public PreviewRemoveErrorConsumer(VideoRecordingController controller) {
        this.controller = controller;
    }
}
