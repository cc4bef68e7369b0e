/*
 * Configures and starts MediaRecorder on the controller's open camera, choosing the output file,
 * video size and bit rate from the RecordParam. It requires controller.camera to be open,
 * controller.videoUuid to be set and timerDisposable to be stored. The recorder setters follow the
 * order MediaRecorder requires: sources, output format, output file, size and bit rate, encoders,
 * then prepare and start.
 */
package com.alvivel.android.jsvideorecording;

import android.hardware.Camera;
import android.media.MediaRecorder;

import com.alvivel.android.jsvideorecording.model.RecordParam;

import io.reactivex.functions.Action;

import java.util.List;

public class StartRecordingAction implements Action {

    public final VideoRecordingController controller;
    public final RecordParam recordParam;

    @Override
    public void run() throws Exception {
        if (controller.recorder == null) {
            controller.recorder = new MediaRecorder();
        }
        // Sizes are read while the camera is still locked; after unlock the recorder takes over
        // the camera.
        controller.camera.enableShutterSound(false);
        List<Camera.Size> videoSizes = controller.camera.getParameters().getSupportedVideoSizes();
        Camera.Size previewSize = controller.camera.getParameters().getPreviewSize();
        // The camera must be unlocked before setCamera hands it to the recorder.
        controller.camera.unlock();
        controller.recorder.setCamera(controller.camera);
        // The audio source is set only together with the AAC audio encoder below; both depend on
        // the same includeAudio flag.
        if (recordParam.includeAudio) {
            controller.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        }
        controller.recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        controller.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        // Throws IllegalArgumentException for a uuid that resolves outside the video directory,
        // after the camera has already been unlocked.
        controller.outputPath = controller.getOutputFilePath(controller.videoUuid);
        controller.recorder.setOutputFile(controller.outputPath);
        int videoBitRate = 0;
        // A positive profile size picks the closest supported video size, falling back to the
        // preview size when no sizes are listed or none match. For example, a profile of 1280x720
        // that is supported gives a 1280x720 recording at a bit rate of 2,764,800.
        if (recordParam.getProfileSize().getWidth() > 0 && recordParam.getProfileSize().getHeight() > 0) {
            Camera.Size matchedSize;
            if (videoSizes != null && videoSizes.size() > 0
                    && (matchedSize = CameraHelper.chooseOptimalPreviewSize(videoSizes, recordParam.getProfileSize().getWidth(), recordParam.getProfileSize().getHeight())) != null) {
                controller.recorder.setVideoSize(matchedSize.width, matchedSize.height);
                videoBitRate = VideoRecordingController.calculateBitRate(matchedSize.width, matchedSize.height);
            }
            else {
                controller.recorder.setVideoSize(previewSize.width, previewSize.height);
                videoBitRate = VideoRecordingController.calculateBitRate(previewSize.width, previewSize.height);
            }
            // The bit rate is 0 only when the chosen size has a zero side; it is then recomputed
            // from the preview size.
            if (videoBitRate == 0) {
                videoBitRate = VideoRecordingController.calculateBitRate(previewSize.width, previewSize.height);
            }
        }
        else {
            // use preview size as record size
            Camera.Size matchedSize = CameraHelper.chooseOptimalPreviewSize(videoSizes, (int)VideoRecordingController.pxToDp(controller.webView.getContext(), controller.previewWidth), (int)VideoRecordingController.pxToDp(controller.webView.getContext(), controller.previewHeight));
            if (matchedSize != null) {
                controller.recorder.setVideoSize(matchedSize.width, matchedSize.height);
                videoBitRate = VideoRecordingController.calculateBitRate(matchedSize.width, matchedSize.height);
            }
            else {
                controller.recorder.setVideoSize(previewSize.width, previewSize.height);
                videoBitRate = VideoRecordingController.calculateBitRate(previewSize.width, previewSize.height);
            }
        }
        controller.recorder.setVideoEncodingBitRate(videoBitRate);
        if (recordParam.includeAudio) {
            controller.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }
        controller.recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // The orientation comes from the facing in RecordParam, not from controller.cameraFacing.
        controller.recorder.setOrientationHint(CameraHelper.getRecordingOrientation(controller.webView.getContext(), CameraHelper.findCameraId(recordParam.getCameraId())));
        try {
            controller.recorder.prepare();
            controller.recorder.start();
        }
        catch (Exception e) {
            // a failure after the timer has been disposed is ignored
            if (!controller.timerDisposable.isDisposed()) {
                throw e;
            }
        }

    }

    public StartRecordingAction(VideoRecordingController controller, RecordParam recordParam) {
        this.controller = controller;
        this.recordParam = recordParam;
    }
}
