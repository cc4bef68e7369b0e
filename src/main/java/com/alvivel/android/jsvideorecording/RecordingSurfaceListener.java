/*
 * Bridges a TextureView's surface lifecycle to the controller. Each available or resized surface
 * is written into the controller's surfaceTexture, previewWidth and previewHeight fields. On
 * availability the listener also starts the preview, using the PreviewParam captured when the
 * listener was built.
 */
package com.alvivel.android.jsvideorecording;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.alvivel.android.jsvideorecording.model.PreviewParam;

public class RecordingSurfaceListener implements TextureView.SurfaceTextureListener {

    public final VideoRecordingController recorder;
    public final PreviewParam previewParam;

    public RecordingSurfaceListener(VideoRecordingController recorder, PreviewParam previewParam) {
        this.recorder = recorder;
        this.previewParam = previewParam;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        recorder.surfaceTexture = surface;
        recorder.previewWidth = width;
        recorder.previewHeight = height;
        recorder.startPreview(previewParam);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        recorder.surfaceTexture = surface;
        recorder.previewWidth = width;
        recorder.previewHeight = height;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself once this callback
        // returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
