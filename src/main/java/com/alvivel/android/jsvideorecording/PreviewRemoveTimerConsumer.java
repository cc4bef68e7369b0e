/*
 * Timer tick handler that removes the preview layer. The tick value is unused, and once the layer
 * is gone, removePreview does nothing.
 */
package com.alvivel.android.jsvideorecording;

import io.reactivex.functions.Consumer;

public class PreviewRemoveTimerConsumer implements Consumer<Long> {

    public final VideoRecordingController controller;

    @Override
    public void accept(Long aLong) throws Exception {
        controller.removePreview();
    }

    public PreviewRemoveTimerConsumer(VideoRecordingController controller) {
        this.controller = controller;
    }
}
