/*
 * Runs each captured frame through the registered processors in order, then applies the frame
 * adaptation parameters and hands the result to a single sink. Capturer start and stop events go
 * to every processor in the order they were added.
 */
package org.jaltavia.webrtc.sdk.video;

import androidx.annotation.Nullable;

import com.baijiayun.VideoFrame;
import com.baijiayun.VideoProcessor;
import com.baijiayun.VideoSink;

import java.util.LinkedList;
import java.util.List;

public class DefaultVideoProcessor implements com.baijiayun.VideoProcessor {

    /**
     * While this is null, frames are processed and adapted but not delivered anywhere.
     */
    private VideoSink srcSink;
    private List<VloudVideoProcessor> processors = new LinkedList<>();

    public void addProcessor(VloudVideoProcessor processor) {
        processors.add(processor);
    }

    public void removeProcessor(VloudVideoProcessor processor) {
        processors.remove(processor);
    }

    public void clearProcessor() {
        processors.clear();
    }

    @Override
    public void setSink(@Nullable VideoSink sink) {
        this.srcSink = sink;
    }

    @Override
    public void onCapturerStarted(boolean success) {
        for (VloudVideoProcessor processor : processors) {
            processor.onCapturerStarted(success);
        }
    }

    @Override
    public void onCapturerStopped() {
        for (VloudVideoProcessor processor : processors) {
            processor.onCapturerStopped();
        }
    }

    @Override
    public void onFrameCaptured(VideoFrame videoFrame, FrameAdaptationParameters parameters) {
        VideoFrame tempVideoFrame = videoFrame;
        // Each processor gets the previous one's output, so processors added earlier see the least
        // processed frame.
        for (VloudVideoProcessor processor : processors) {
            VideoFrame nextFrame = processor.processorVideoFrame(tempVideoFrame);
            if (tempVideoFrame != videoFrame && tempVideoFrame != nextFrame && tempVideoFrame != null) {
                tempVideoFrame.release();
            }
            tempVideoFrame = nextFrame;
        }

        // Adaptation can return null, which drops the frame. The adapted copy is released right
        // after the synchronous delivery below.
        VideoFrame adapted = VideoProcessor.applyFrameAdaptationParameters(tempVideoFrame, parameters);
        if (adapted != null) {
            onFrameCaptured(adapted, true);
            adapted.release();
        }
        // This only releases a frame the chain created. The caller still owns the original
        // videoFrame.
        if (tempVideoFrame != videoFrame && tempVideoFrame != null) {
            tempVideoFrame.release();
        }
    }

    @Override
    public void onFrameCaptured(VideoFrame videoFrame, boolean b) {
        if (srcSink != null) {
            srcSink.onFrame(videoFrame);
        }
    }
}
