/*
 * Applies a GPU beauty filter to texture-backed camera frames as one step of the processor chain.
 * An optional listener sees or replaces each frame first. If processing is enabled, texture frames
 * are then drawn through a filter group (OES input, then beautify) into an offscreen framebuffer
 * sized to the frame. The result is wrapped as a new RGB texture frame that converts to I420
 * through the stored handler and YuvConverter. init builds the filters and release destroys them;
 * capturer start calls init, and capturer stop calls release. startLock serializes frame
 * processing against stop, which disables processing and drops the handler and converter.
 */
package org.jaltavia.webrtc.sdk.video;

import android.opengl.GLES20;
import android.os.Handler;

import com.baijiayun.RendererCommon;
import com.baijiayun.TextureBufferImpl;
import com.baijiayun.VideoFrame;
import com.baijiayun.YuvConverter;
import com.baijiayun.gpuimage.FrameBuffer;
import com.baijiayun.gpuimage.GPUImageBeautifyFilter;
import com.baijiayun.gpuimage.GPUImageFilterGroup;
import com.baijiayun.gpuimage.GPUImageOesInputFilter;
import com.baijiayun.gpuimage.OpenGlUtils;
import com.baijiayun.gpuimage.TextureRotationUtil;
import com.baijiayun.utils.LogUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.jaltavia.webrtc.sdk.VloudClient;

public class GPUImageProcessor implements IBeautyObserver, VloudVideoProcessor {
    private static final String TAG = "GPUImageProcessor";

    /**
     * This handler is attached to every output texture buffer for I420 conversion, and stop clears
     * it.
     */
    private Handler toI420Handler;
    private GPUImageFilterGroup gpuImageGroup;
    private GPUImageBeautifyFilter beautifyFilter; // 美颜
    private GPUImageOesInputFilter oesInputFilter;
    private YuvConverter yuvConverter;
    private IVideoFrameListener videoFrameListener;

    /**
     * Set from the beauty manager in init and by onEnabled. processorVideoFrame reads it once
     * without the lock and again under startLock.
     */
    private boolean enableVpp;
    private final Object startLock = new Object();
    /**
     * Caches the output size. A mismatch with the incoming buffer rebuilds the framebuffer, and
     * release zeroes it so the next frame always rebuilds.
     */
    private int frameWidth;
    private int frameHeight;
    private FrameBuffer frameBuffer;
    /**
     * Stops repeated capturer starts from building a second filter group until release clears it.
     */
    private boolean isInit;

    /**
     * Holds a full-screen quad and unrotated texture coordinates, built once. Orientation travels
     * in the frame's rotation and texture matrix instead.
     */
    private final FloatBuffer cubeBuffer;
    private final FloatBuffer textureBuffer;


    public GPUImageProcessor(Handler toI420Handler) {
        this.toI420Handler = toI420Handler;
        // 初始化顶点坐标
        cubeBuffer = ByteBuffer.allocateDirect(OpenGlUtils.CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) cubeBuffer.put(OpenGlUtils.CUBE)).position(0);
        // 初始化纹理坐标
        textureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) textureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION)).position(0);

        // Created here rather than in init, so it survives release and init cycles and is dropped
        // only by stop.
        yuvConverter = new YuvConverter();

        init();


    }

    public YuvConverter getYuvConverter() {
        return yuvConverter;
    }

    public void setVideoFrameListener(IVideoFrameListener videoFrameListener) {
        this.videoFrameListener = videoFrameListener;
    }

    private VideoFrame processTextureFrame(VideoFrame videoFrame) {

        // gpuImageGroup is null after release until the next init, and in that window the frame
        // is passed through unprocessed.
        if (gpuImageGroup == null) {
            return videoFrame;
        }
        // processorVideoFrame only calls this method after checking that the buffer is a
        // TextureBuffer.
        TextureBufferImpl buffer = (TextureBufferImpl) videoFrame.getBuffer();
        // For example, a switch from 640x480 to 1280x720 resizes the filter group and replaces the
        // framebuffer. Frames of the same size reuse the existing framebuffer.
        if (frameWidth != buffer.getWidth() || frameHeight != buffer.getHeight()) {
            frameWidth = buffer.getWidth();
            frameHeight = buffer.getHeight();

            gpuImageGroup.onOutputSizeChanged(frameWidth, frameHeight);
            if (frameBuffer != null) {
                frameBuffer.destroy();
            }
            frameBuffer = new FrameBuffer(frameWidth, frameHeight);
            frameBuffer.init();
        }
        // Converts the frame's Android matrix to a GL matrix for the input filter to sample with.
        // The original matrix is still passed on to the output buffer.
        float[] mtx = RendererCommon.convertMatrixFromAndroidGraphicsMatrix(buffer.getTransformMatrix());
        gpuImageGroup.setTextureTransform(mtx);
        gpuImageGroup.draw(buffer.getTextureId(), frameBuffer.getFrameBufferId(), cubeBuffer, textureBuffer);
        // Blocks until drawing completes, so the framebuffer texture is filled before the new
        // frame is handed on.
        GLES20.glFinish();
        // The output texture belongs to frameBuffer and is reused every frame. Because the release
        // callback is null, releasing the returned frame does not free it.
        VideoFrame.Buffer rgbBuffer = new TextureBufferImpl(frameWidth, frameHeight, VideoFrame.TextureBuffer.Type.RGB, frameBuffer.getTextureId(), buffer.getTransformMatrix(), toI420Handler, yuvConverter, null);
        // Rotation and timestamp are copied, so later adaptation treats the frame like the
        // unprocessed one.
        return new VideoFrame(rgbBuffer, videoFrame.getRotation(), videoFrame.getTimestampNs());
    }

    private void init() {
        if (isInit) {
            return;
        }
        LogUtil.d(TAG, "init");
        gpuImageGroup = new GPUImageFilterGroup();
        oesInputFilter = new GPUImageOesInputFilter();
        gpuImageGroup.addFilter(oesInputFilter);
        beautifyFilter = new GPUImageBeautifyFilter();
        gpuImageGroup.addFilter(beautifyFilter);
        // Later changes to this value arrive through onEnabled.
        enableVpp = VloudClient.getVloudBeautyManager().isEnabled();
        isInit = true;
    }

    private void release() {
        LogUtil.d(TAG, "release");
        if (gpuImageGroup != null) {
            gpuImageGroup.destroy();
            gpuImageGroup = null;
        }
        if (frameBuffer != null) {
            frameBuffer.destroy();
            frameBuffer = null;
        }
        // Zeroing the cached size makes processTextureFrame allocate a fresh framebuffer after the
        // next init.
        frameWidth = 0;
        frameHeight = 0;
        isInit = false;
    }

    @Override
    public VideoFrame processorVideoFrame(VideoFrame videoFrame) {
        VideoFrame tempVideoFrame = videoFrame;
        if (videoFrameListener != null) {
            // The listener's result, not the original frame, is what gets filtered and returned.
            tempVideoFrame = videoFrameListener.onProcessVideoFrame(videoFrame);
        }

        // This fast path avoids taking the lock while beauty is off.
        if (!enableVpp) {
            return tempVideoFrame;
        }

        synchronized (startLock) {
            if (!enableVpp) {
                return tempVideoFrame;
            }
            // 只需要处理纹理回调
            if (tempVideoFrame.getBuffer() instanceof VideoFrame.TextureBuffer) {
                VideoFrame processedFrame = processTextureFrame(tempVideoFrame);
                if (tempVideoFrame != videoFrame && processedFrame != tempVideoFrame) {
                    tempVideoFrame.release();
                }
                return processedFrame;
            } else {
                return tempVideoFrame;
            }
        }
    }

    @Override
    public void start() {
        synchronized (startLock) {
        }

    }

    @Override
    public void stop() {
        synchronized (startLock) {
            // Cleared first, so any frame waiting on the lock returns early at the recheck instead
            // of drawing with destroyed filters.
            enableVpp = false;
            release();
            toI420Handler = null;
            yuvConverter = null;
        }
    }

    @Override
    public void onCapturerStarted(boolean success) {
        // Rebuilds the filters destroyed by a previous onCapturerStopped, and does nothing if they
        // still exist.
        init();
        if (gpuImageGroup != null) {
            gpuImageGroup.ifNeedInit();
        }
        if (videoFrameListener != null) {
            videoFrameListener.onCapturerStarted(success);
        }
    }

    @Override
    public void onCapturerStopped() {
        if (videoFrameListener != null) {
            videoFrameListener.onCapturerStopped();
        }
        // Runs without startLock, after the listener has been notified.
        release();
    }

    @Override
    public void onEnabled(boolean enable) {
        LogUtil.d(TAG, "set enabled: " + enable);
        // Not taken under startLock; processorVideoFrame rechecks it inside the lock.
        this.enableVpp = enable;
    }

    @Override
    public void onBeautyLevelUpdated(float progress) {
        LogUtil.d(TAG, "set beauty level: " + progress);
        if (beautifyFilter != null) {
            beautifyFilter.setBeautyLevel(progress);
        }
    }

    @Override
    public void onWhitenessLevelupdated(float progress) {
        LogUtil.d(TAG, "set whiteness level: " + progress);
        if (beautifyFilter != null) {
            beautifyFilter.setWhitenessLevel(progress);
        }
    }


}
