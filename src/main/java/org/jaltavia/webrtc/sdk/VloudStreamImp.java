/*
 * Wraps a native stream handle for both locally created streams and native-created remote ones,
 * and forwards almost every call to a matching native method once checkVloudStreamExists confirms
 * the handle is non-zero. A local stream gets camera frames through setVideoCapture: the capturer
 * feeds a VideoSource whose DefaultVideoProcessor chain holds the logo and GPU image processors.
 * preview and publish then start capture at the size of the last configured video layer. Video and
 * audio sinks are kept in identity maps under their own locks, so add, remove and the
 * native-driven clearSink agree on which native sink handles exist. Native code drives state
 * through the observer registered at construction and through releaseNativeRef, which zeroes the
 * handle and makes later checked calls throw.
 */
package org.jaltavia.webrtc.sdk;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.baijiayun.CalledByNative;
import com.baijiayun.ContextUtils;
import com.baijiayun.Size;
import com.baijiayun.SurfaceTextureHelper;
import com.baijiayun.SurfaceViewRenderer;
import com.baijiayun.VideoCapturer;
import com.baijiayun.VideoSink;
import com.baijiayun.VideoSource;
import com.baijiayun.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.jaltavia.webrtc.sdk.audio.AudioSink;
import org.jaltavia.webrtc.sdk.bean.VloudStreamConfig;
import org.jaltavia.webrtc.sdk.stats.VloudStatsReport;
import org.jaltavia.webrtc.sdk.util.FontUtils;
import org.jaltavia.webrtc.sdk.video.DefaultVideoProcessor;
import org.jaltavia.webrtc.sdk.video.GPUImageProcessor;
import org.jaltavia.webrtc.sdk.video.IVideoFrameListener;
import org.jaltavia.webrtc.sdk.video.VideoLogoProcessor;

/**
 * Both constructors cache the native handle and register the default observer before any other
 * call, because every native method below relies on that cached handle.
 */
public class VloudStreamImp extends VloudStream {
    private static final String TAG = "VloudStream";
    /**
     * Set once in each constructor, either read back from native or passed in by native code.
     */
    private String streamId;
    /**
     * {@link VideoSink} to its native sink handle.
     */
    private final IdentityHashMap<VideoSink, Long> videoSinks = new IdentityHashMap<>();
    /**
     * Local streams store 0L as the value because their sinks live on the SDK pipe rather than in
     * native code; remote streams store the handle returned by nativeAddAudioSink.
     */
    private final IdentityHashMap<AudioSink, Long> audioSinks = new IdentityHashMap<>();
    /**
     * Separate locks let video and audio sink updates proceed independently; both maps are keyed
     * by identity, so two distinct sink objects that compare equal still get their own native
     * sinks.
     */
    private final Object videoSinksLock = new Object();
    private final Object audioSinksLock = new Object();
    /**
     * Registered with native exactly once; user observers are swapped in and out behind it, so no
     * further native registration is needed.
     */
    private DefaultVloudStreamObserver defaultObserver = new DefaultVloudStreamObserver();
    private SurfaceTextureHelper surfaceTextureHelper = null;
    private VideoCapturer videoCapturer = null;
    private VideoSource source;
    private boolean isLocal = false;
    private List<Size> cameraSize = new ArrayList<>();
    private Bitmap mVideoBitmap = null;

    /**
     * Frame rate for the mute image, always kept between 5 and 10 by setVideoMuteImage.
     */
    private int mVideoBitmapFps = 5;
    private int width = 0;
    private int height = 0;
    /**
     * Zero means released; checkVloudStreamExists throws in that case.
     */
    private long nativeVloudStream;
    private VideoLogoProcessor videoLogoProcessor;
    private GPUImageProcessor gpuImageProcessor;
    private DefaultVideoProcessor defaultVideoProcessor;
    /**
     * Holds the native observer handles returned on registration; getNativeObserver hands them
     * back to native code.
     */
    private NativeObserverHold nativeObserverHold;
    private Map<String, String> relationalMap;
    private IVideoFrameListener videoFrameListener;

    /**
     * Java-side creation path: native builds the stream from the config, then the handle is cached
     * and the id read from it. Streams built here are always local and start with an empty
     * relational map.
     */
    VloudStreamImp(VloudStreamConfig config) {
        LogUtil.d(TAG, "java VloudStreamImp(): [config] " + this);
        nativeVloudStream = nativeCreate(config);
        nativeCache(nativeVloudStream);
        streamId = nativeGetStreamId();
        registerDefaultObserver();
        isLocal = true;
        relationalMap = new HashMap<>();
    }

    /**
     * Native-side creation path for a stream that already exists in native code. Locality and the
     * relational map are asked from native rather than assumed.
     */
    @CalledByNative
    private VloudStreamImp(long nativeVloudStream, String streamId) {
        LogUtil.d(TAG, "c++ VloudStreamImp(): [config] " + this + "  " + Long.toHexString(nativeVloudStream));
        this.nativeVloudStream = nativeVloudStream;
        this.streamId = streamId;
        nativeCache(this.nativeVloudStream);
        registerDefaultObserver();
        isLocal = nativeIsLocal();
        relationalMap = nativeRelationalMap();
    }

    /**
     * Creates the default video processor here, so setVideoCapture can attach its processor chain
     * to it later.
     */
    private void registerDefaultObserver() {
        nativeObserverHold = nativeRegisterObserver(defaultObserver);
        defaultVideoProcessor = new DefaultVideoProcessor();
    }

    private native void nativeCache(long nativeVloudStream);

    @Override
    @CalledByNative
    long getNativeVloudStream() {
        return nativeVloudStream;
    }

    /**
     * Valid only after registerDefaultObserver has run, which both constructors do before
     * returning.
     */
    @CalledByNative
    Long[] getNativeObserver() {
        return nativeObserverHold.nativeObservers;
    }

    /**
     * Native code calls this when it drops the stream, so every later checked method throws
     * IllegalStateException instead of using a dangling handle.
     */
    @CalledByNative
    private void releaseNativeRef() {
        nativeVloudStream = 0;
    }

    /**
     * Tears down in dependency order: processors first, then the capturer is stopped before it is
     * disposed, then the source, then the texture helper. The native handle itself is cleared only
     * through releaseNativeRef.
     */
    @Override
    public void release() {
        checkVloudStreamExists();
        LogUtil.d(TAG, "release(): [] begin");
        if (videoLogoProcessor != null) {
            videoLogoProcessor.stop();
            videoLogoProcessor = null;
        }
        if (gpuImageProcessor != null){
            // Stopped before being removed from the beauty manager, so the manager's observer list
            // does not keep a processor that has already stopped.
            gpuImageProcessor.stop();
            VloudClient.getVloudBeautyManager().removeObserver(gpuImageProcessor);
            gpuImageProcessor = null;
        }
        if (defaultVideoProcessor != null) {
            defaultVideoProcessor.clearProcessor();
            defaultVideoProcessor = null;
        }
        if (videoCapturer != null) {
            try {
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new RuntimeException(e);
            }
            videoCapturer.dispose();
            videoCapturer = null;
        }
        if (source != null) {
            source.dispose();
            source = null;
        }
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
        }
        LogUtil.d(TAG, "release(): [] end");
    }

    private native void nativeRelease();

    @Override
    public void registerObserver(VloudStreamObserver observer) {
        defaultObserver.setObserver(observer);
    }

    @Override
    public void unregisterObserver() {
        defaultObserver.setObserver(null);
    }

    private native NativeObserverHold nativeRegisterObserver(VloudStreamObserver observer);

    private native void nativeUnRegisterObserver();

    @Override
    public String getStreamId() {
        return streamId;
    }

    @Override
    public String getRoomId() {
        checkVloudStreamExists();
        return nativeGetRoomId();
    }

    @Override
    public String getUserId() {
        checkVloudStreamExists();
        return nativeGetUserId();
    }

    @Override
    public VloudStreamConfig getConfig() {
        checkVloudStreamExists();
        return nativeGetConfig();
    }

    /**
     * Local streams ignore this call; only remote streams pass the new config to native code.
     */
    @Override
    public void setConfig(VloudStreamConfig config) {
        checkVloudStreamExists();
        if (isLocal()) {
            return;
        }
        nativeSetConfig(config);
    }

    /**
     * Builds the local capture pipeline: a new native non-screencast source, a Java VideoSource
     * around it, and a capture thread sharing the root EGL context. Frames go from the capturer to
     * the source's CapturerObserver and through the default processor chain. Native code is told
     * to use the source only after the capturer has been initialized.
     */
    @Override
    public void setVideoCapture(VideoCapturer videoCapture, int config) {
        checkVloudStreamExists();
        this.videoCapturer = videoCapture;
        long nativeVideoSource = nativeCreateVideoSource(false);
        source = new VideoSource(nativeVideoSource);
        source.setOrientationMode(config);
        surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", VloudClient.getRootEglBase().getEglBaseContext());
        source.setVideoProcessor(defaultVideoProcessor);
        // The logo processor is bound to the native source handle, which the native logo calls
        // below then draw on.
        videoLogoProcessor = new VideoLogoProcessor(nativeVideoSource);
        if (surfaceTextureHelper != null) {
            // The GPU processor and the beauty manager's I420 handler both run on the capture
            // thread's handler.
            gpuImageProcessor = new GPUImageProcessor(surfaceTextureHelper.getHandler());
            VloudClient.getVloudBeautyManager().setI420Handler(surfaceTextureHelper.getHandler());
        }
        VloudClient.getVloudBeautyManager().addObserver(gpuImageProcessor);
        VloudClient.getVloudBeautyManager().setYuvConverter(gpuImageProcessor.getYuvConverter());
        // A listener set earlier through setLocalVideoFrameListener is applied here, because the
        // GPU processor does not exist until capture is set up.
        if(videoFrameListener != null) {
            gpuImageProcessor.setVideoFrameListener(videoFrameListener);
        }
        // Processors are added in this order, logo first, then the GPU image processor.
        defaultVideoProcessor.addProcessor(videoLogoProcessor);
        defaultVideoProcessor.addProcessor(gpuImageProcessor);
        videoCapture.initialize(
                surfaceTextureHelper, ContextUtils.getApplicationContext(), source.getCapturerObserver());
        nativeSetVideoSource(nativeVideoSource);

    }

    private native static long nativeCreateVideoSource(boolean isScreencast);

    private native void nativeSetVideoSource(long sourcePtr);

    private native void nativeUnSetVideoCapture();

    @Override
    public void setCameraCaptureSizeList(List<Size> sizeList) {
        // Stores the list reference as given; it is not copied.
        cameraSize = sizeList;
    }

    /**
     * Maps the enum to native codes: horizontal 1, vertical 2, both 3, and any other value, null
     * included, 0.
     */
    @Override
    public void setVideoEncoderMirror(EncMirrorMode mode) {
        checkVloudStreamExists();
        int encMirrorMode = 0;
        if (mode == EncMirrorMode.HORIZON_MIRROR) {
            encMirrorMode = 1;
        } else if (mode == EncMirrorMode.VERTICAL_MIRROR) {
            encMirrorMode = 2;
        } else if (mode == EncMirrorMode.HORIZON_VERTICAL_MIRROR) {
            encMirrorMode = 3;
        }
        nativeSetVideoEncoderMirror(encMirrorMode);
    }

    /**
     * Maps rotation to native codes: 90 gives 1, 180 gives 2, 270 gives 3, and any other value
     * gives 0.
     */
    @Override
    public void setVideoEncoderRotation(EncRotationMode mode) {
        checkVloudStreamExists();
        int rotationMode = 0;
        if (mode == EncRotationMode.KVIDEOROTATION_90) {
            rotationMode = 1;
        } else if (mode == EncRotationMode.KVIDEOROTATION_180) {
            rotationMode = 2;
        } else if (mode == EncRotationMode.KVIDEOROTATION_270) {
            rotationMode = 3;
        }
        nativeSetVideoEncoderRotation(rotationMode);
    }

    /**
     * Clamps fps to 5..10, so 3 becomes 5, 12 becomes 10 and 7 stays 7. The image only takes
     * effect the next time enableVideo(false) runs.
     */
    @Override
    public void setVideoMuteImage(Bitmap bitmap, int fps) {
        if (fps < 5) {
            fps = 5;
        } else if (fps > 10) {
            fps = 10;
        }
        mVideoBitmapFps = fps;
        mVideoBitmap = bitmap;
    }

    private native void nativeSetVideoEncoderMirror(int mode);

    private native void nativeSetVideoEncoderRotation(int rotation);

    @Override
    public boolean sendSEIMsg(byte[] sei, int repeatCount) {
        checkVloudStreamExists();
        return nativeSendSEIMsg(sei, repeatCount);
    }

    private native boolean nativeSendSEIMsg(byte[] sei, int repeatCount);

    @Override
    public void startLocalAudio(int audioProfile) {
        checkVloudStreamExists();
        nativeStartLocalAudio(audioProfile);
    }

    /**
     * Stored even before capture exists, so setVideoCapture can apply it later; when the GPU
     * processor already exists it is updated right away.
     */
    @Override
    public void setLocalVideoFrameListener(IVideoFrameListener listener) {
        videoFrameListener = listener;
        if(gpuImageProcessor != null){
            gpuImageProcessor.setVideoFrameListener(videoFrameListener);
        }
    }

    private native void nativeStartLocalAudio(int audioProfile);

    @Override
    public void startReportStatus() {
        checkVloudStreamExists();
        nativeStartGetStatus();
    }

    private native void nativeStartGetStatus();

    @Override
    public void stopReportStatus() {
        checkVloudStreamExists();
        nativeStopGetStatus();
    }

    private native void nativeStopGetStatus();

    /**
     * Delegates with mode 0.
     */
    @Override
    public void startBridge(String target, int region) {
        startBridge(target, region, 0);
    }

    @Override
    public void startBridge(String target, int region, int mode) {
        checkVloudStreamExists();
        nativeStartBridge(target, region, mode);
    }

    @Override
    public void stopBridge() {
        checkVloudStreamExists();
        nativeStopBridge();
    }

    private native void nativeStartBridge(String target, int region, int mode);

    private native void nativeStopBridge();

    /**
     * Captures at the size of the last entry in the config's video list, with the capture rate 5
     * fps above the configured rate while the source adapts its output to the configured rate. For
     * example, a 1280x720 last layer at 15 fps captures at 20 fps and outputs 15 fps. With an
     * empty video list nothing happens.
     */
    @Override
    public void preview() {
        // getConfig performs the handle check, so a released stream throws here.
        VloudStreamConfig config = getConfig();
        if (!config.getVideoInfos().isEmpty()) {
            VloudStreamConfig.VideoInfo videoInfo = config.getVideoInfos().get(config.getVideoInfos().size() - 1);
            if (videoCapturer != null) {
                // Native preview starts only when a capturer is present.
                videoCapturer.startCapture(videoInfo.getWidth(), videoInfo.getHeight(), config.getFps() + 5);
                nativePreview();
            }
            if (source != null) {
                source.adaptOutputFormat(videoInfo.getWidth(), videoInfo.getHeight(), config.getFps());
            }
        }
    }

    /**
     * Interruption is not rethrown here; the interrupt flag is restored and native unpreview is
     * skipped because the exception skips that call.
     */
    @Override
    public void unPreview() {
        try {
            if (videoCapturer != null) {
                videoCapturer.stopCapture();
                nativeUnPreview();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }
    }

    /**
     * Starts local capture before native publishing begins.
     */
    @Override
    public void publish() {
        checkVloudStreamExists();
        preview();
        nativePublish();
    }

    /**
     * Stops capture first, then asks native to unpublish with unpreview set.
     */
    @Override
    public void unPublish() {
        checkVloudStreamExists();
        unPreview();
        nativeUnPublish(true);
    }

    @Override
    public void subscribe() {
        checkVloudStreamExists();
        nativeSubscribe();
    }

    @Override
    public void unSubscribe() {
        checkVloudStreamExists();
        nativeUnSubscribe();
    }

    @Override
    public void toggleVideoStream(int streamType) {
        checkVloudStreamExists();
        nativeToggleVideoStream(streamType);
    }

    /**
     * Tags a SurfaceViewRenderer's resource name with "|" plus the stream id, which removeRender
     * strips again. Adding a sink that is already registered creates no second native sink, but
     * the tag is appended again.
     */
    @Override
    public void addRender(VideoSink sink) {
        checkVloudStreamExists();
        LogUtil.d(TAG, "addRender(): [renderer] " + streamId + "  " + sink + nativeVloudStream + "  " + videoSinks.size());

        // Null is rejected only after the log line, which prints it as "null".
        if (sink == null) {
            throw new IllegalArgumentException("The VideoSink is not allowed to be null");
        }

        if (sink instanceof SurfaceViewRenderer) {
            SurfaceViewRenderer surfaceViewRenderer = (SurfaceViewRenderer) sink;
            surfaceViewRenderer.setResourceName(surfaceViewRenderer.getResourceName() + "|" + streamId);
        }

        synchronized (videoSinksLock) {
            if (!videoSinks.containsKey(sink)) {
                // The native sink is created while holding the lock, so a concurrent add of the
                // same sink cannot create two native sinks.
                long nativeSink = nativeAddVideoSink(sink);
                videoSinks.put(sink, nativeSink);
            }
        }
    }

    @Override
    public void removeRender(VideoSink sink) {
        checkVloudStreamExists();
        LogUtil.d(TAG, "removeRender(): [renderer] " + streamId + "  " + sink + nativeVloudStream + "  " + videoSinks.size());

        // Strips every "|streamId" tag by splitting on it and joining the pieces. For example,
        // name "main|s1" with stream id "s1" splits to ["main"] and is restored to "main". The
        // stream id is used as part of a regular expression.
        if (sink instanceof SurfaceViewRenderer) {
            SurfaceViewRenderer surfaceViewRenderer = (SurfaceViewRenderer) sink;
            String id = surfaceViewRenderer.getResourceName();
            String splitId = "\\|" + streamId;
            String[] idList = id.split(splitId);
            StringBuilder newId = new StringBuilder();
            for (int i = 0; i < idList.length; ++i) {
                newId.append(idList[i]);
            }
            surfaceViewRenderer.setResourceName(newId.toString());
        }

        Long nativeSink;
        synchronized (videoSinksLock) {
            // Only the map update is locked; the native removal runs outside the lock, and only
            // when this call actually removed the entry.
            nativeSink = videoSinks.remove(sink);
        }
        if (nativeSink != null) {
            nativeRemoveVideoSink(nativeSink);
        }
    }

    private native long nativeAddVideoSink(VideoSink sink);

    private native void nativeRemoveVideoSink(long nativeSink);

    @Override
    public void addSink(AudioSink sink) {
        checkVloudStreamExists();
        LogUtil.d(TAG, "addSink(): [sink] " + this + "  " + nativeVloudStream + "  " + audioSinks.size());

        if (sink == null) {
            throw new IllegalArgumentException("The AudioSink is not allowed to be null");
        }

        // Duplicate adds are ignored. Local streams route audio through the SDK pipe and keep 0L
        // as a placeholder; remote streams get a native sink handle.
        synchronized (audioSinksLock) {
            if (!audioSinks.containsKey(sink)) {
                if (isLocal()) {
                    VloudSDKConfig.getPipe().addSink(sink);
                    audioSinks.put(sink, 0L);
                } else {
                    long nativeSink = nativeAddAudioSink(sink);
                    audioSinks.put(sink, nativeSink);
                }
            }
        }
    }

    @Override
    public void removeSink(AudioSink sink) {
        checkVloudStreamExists();
        LogUtil.d(TAG, "removeSink(): [sink] " + this + "  " + nativeVloudStream + "  " + audioSinks.size());
        Long nativeSink;
        synchronized (audioSinksLock) {
            nativeSink = audioSinks.remove(sink);
        }
        if (nativeSink != null) {
            // Locality decides the path, matching the way addSink attached the sink.
            if (isLocal()) {
                VloudSDKConfig.getPipe().removeSink(sink);
            } else {
                nativeRemoveAudioSink(nativeSink);
            }
        }
    }

    /**
     * Removes all video and audio sinks.
     */
    @CalledByNative
    private void clearSink() {
        // Called by native code and, unlike most methods, does no handle check, so it still runs
        // while the stream is being torn down.
        LogUtil.d(TAG, "clearSink(): [] " + this + "  " + nativeVloudStream);
        synchronized (videoSinksLock) {
            // Each native video sink is detached and view renderers have their last image cleared;
            // the map is emptied only after the loop, so it is not changed while being iterated.
            for (Map.Entry<VideoSink, Long> entry : videoSinks.entrySet()) {
                if (entry != null) {
                    nativeRemoveVideoSink(entry.getValue());
                    VideoSink videoSink = entry.getKey();
                    if (videoSink instanceof VloudViewRenderer) {
                        ((VloudViewRenderer) videoSink).clearImage();
                    }
                }
            }
            videoSinks.clear();
        }

        synchronized (audioSinksLock) {
            // Local sinks are taken off the SDK pipe by key; remote ones are released by their
            // stored native handle.
            if (isLocal()) {
                for (AudioSink sink : audioSinks.keySet()) {
                    VloudSDKConfig.getPipe().removeSink(sink);
                }
            } else {
                for (Long nativeSink : audioSinks.values()) {
                    if (nativeSink != null) {
                        nativeRemoveAudioSink(nativeSink);
                    }
                }
            }
            audioSinks.clear();
        }
    }

    @Override
    public void setVolume(double volumeDb) {
        checkVloudStreamExists();
        nativeSetVolume(volumeDb);
    }

    @Override
    public void setRecordVolume(int volume) {
        checkVloudStreamExists();
        nativeSetRecordVolume(volume);
    }

    @Override
    public int getRecordVolume() {
        checkVloudStreamExists();
        return nativeGetRecordVolume();
    }

    @Override
    public void enableAudio(boolean enabled) {
        checkVloudStreamExists();
        nativeEnableAudio(enabled);
    }

    @Override
    public void replaceAudioTrack(boolean isMute) {
        checkVloudStreamExists();
        nativeReplaceAudioTrack(isMute);
    }

    /**
     * Disabling with a mute image set and a source present keeps capture running and sends the
     * image instead, without telling native that video is off. Every other case starts or stops
     * capture and tells native, then clears any mute image on the source.
     */
    @Override
    public void enableVideo(boolean enabled) {
        checkVloudStreamExists();
        if (mVideoBitmap != null && source != null && !enabled) {
            // Capture keeps running; the source sends the mute image instead.
            source.setVideoMuteImage(mVideoBitmap, mVideoBitmapFps);
        } else {
            if (enabled) {
                preview();
            } else {
                unPreview();
            }
            nativeEnableVideo(enabled);
            if (source != null) {
                source.setVideoMuteImage(null, mVideoBitmapFps);
            }
        }
    }

    /**
     * Builds a fresh native source and re-initializes the existing capturer onto it. Native then
     * receives either that source or 0 when muted, so a muted track still has a source set for the
     * capturer.
     */
    @Override
    public void replaceVideoTrack(boolean isMute) {
        checkVloudStreamExists();
        long nativeVideoSource = nativeCreateVideoSource(false);
        source = new VideoSource(nativeVideoSource);
        videoCapturer.initialize(
                surfaceTextureHelper, ContextUtils.getApplicationContext(), source.getCapturerObserver());
        nativeSetVideoSource(nativeVideoSource);
        nativeReplaceVideoTrack(isMute ? 0 : nativeVideoSource);
    }

    @Override
    public boolean isAudioEnable() {
        checkVloudStreamExists();
        return nativeIsAudioEnable();
    }

    @Override
    public boolean isVideoEnable() {
        checkVloudStreamExists();
        return nativeIsVideoEnable();
    }

    @Override
    public boolean isLocal() {
        return isLocal;
    }

    @Override
    public boolean hasVideo() {
        checkVloudStreamExists();
        return nativeHasVideo();
    }

    @Override
    public boolean hasAudio() {
        checkVloudStreamExists();
        return nativeHasAudio();
    }

    @Override
    public String getBridgeUrl() {
        checkVloudStreamExists();
        return nativeGetBridgeUrl();
    }

    /**
     * Returns the live map: empty for Java-created streams, supplied by native for native-created
     * ones.
     */
    @Override
    public Map<String, String> getRelationalMap() {
        return relationalMap;
    }

    private native VloudStreamConfig nativeGetConfig();

    private native void nativeSetConfig(VloudStreamConfig cfg);

    private native void nativeSetRecordVolume(int vol);

    private native int nativeGetRecordVolume();

    private native long nativeAddAudioSink(AudioSink sink);

    private native void nativeRemoveAudioSink(long nativeSink);

    private native void nativeSetVolume(double volumeDb);

    private native void nativeEnableAudio(boolean enable);

    private native void nativeEnableVideo(boolean enable);

    private native void nativeReplaceAudioTrack(boolean isMute);

    private native void nativeReplaceVideoTrack(long sourcePtr);

    private native boolean nativeIsAudioEnable();

    private native boolean nativeIsVideoEnable();

    private native boolean nativeIsLocal();

    private native boolean nativeHasVideo();

    private native boolean nativeHasAudio();

    private native String nativeGetBridgeUrl();

    private native Map<String, String> nativeRelationalMap();

    private native String nativeGetStreamId();

    private native String nativeGetRoomId();

    private native String nativeGetUserId();

    private native static long nativeCreate(VloudStreamConfig initConfig);

    private native void nativePreview();

    private native void nativeUnPreview();

    private native void nativePublish();

    private native void nativeUnPublish(boolean unpreview);

    private native void nativeSubscribe();

    private native void nativeUnSubscribe();

    private native void nativeToggleVideoStream(int streamType);

    /**
     * Creates the file when it is missing and then overwrites its contents, since FileOutputStream
     * does not append by default. Errors are printed rather than thrown, and the stream is closed
     * in the finally block whenever it was opened.
     */
    void writeFile(byte[] bytes, String name) {
        FileOutputStream fos = null;
        try {
            File file = new File(name);
            if (!file.exists()) {
                // A failed create is only logged; the following open may still succeed or throw,
                // and in that case the catch block handles it.
                boolean result = file.createNewFile();
                if (!result) {
                    LogUtil.e(TAG, "create file failed");
                }
            }

            fos = new FileOutputStream(file);
            fos.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private native void nativeAddImageLogo(String key, byte[] bytes, int x, int y, int originWidth, int originHeight, int width, int height, byte opacity);

    private native void nativeAddTextLogo(String key, String text, String fontPath, int fontSize, int color, int x, int y, byte opacity);

    private native void nativeRemoveLogo(String key);

    @Override
    public void addImageLogo(@NonNull String key, @NonNull Bitmap bitmap, int x, int y, double opacity) {
        addImageLogo(key, bitmap, x, y, bitmap.getWidth(), bitmap.getHeight(), opacity);
    }

    @Override
    public void addImageLogo(@NonNull String key, @NonNull Bitmap bitmap, int x, int y, int width, int height, double opacity) {
        // Starts the logo processor when capture has created one; the native logo is added either
        // way.
        if (videoLogoProcessor != null) {
            videoLogoProcessor.start();
        }

        // Copies raw pixels in the bitmap's own byte layout; the native side also receives the
        // original dimensions so it can read the buffer.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        // Opacity 0..1 is scaled to 0..255 and truncated into a byte: 1.0 gives 255, stored as
        // byte -1, and 0.5 gives 127.
        nativeAddImageLogo(key, buffer.array(), x, y, bitmap.getWidth(), bitmap.getHeight(), width, height, (byte) (255 * opacity));
    }

    @Override
    public void addTextLogo(@NonNull String key, String text, String fontPath, int x, int y, int fontSize, int color, double opacity) throws IOException {
        if (videoLogoProcessor != null) {
            videoLogoProcessor.start();
        }
        // A null or empty path makes a default font file from the app context; any other path must
        // already exist. Both failures throw IOException before any native call.
        if (fontPath == null || fontPath.isEmpty()) {
            fontPath = FontUtils.createDefaultFont(ContextUtils.getApplicationContext());
            if (fontPath == null) {
                throw new IOException("can't create default font file.");
            }
        } else {
            File file = new File(fontPath);
            if (!file.exists()) {
                throw new IOException("font file does not exist.");
            }
        }
        // Opacity is converted the same way as for image logos.
        nativeAddTextLogo(key, text, fontPath, x, y, fontSize, color, (byte) (255 * opacity));
    }

    @Override
    public void removeLogo(String key) {
        nativeRemoveLogo(key);
    }

    @Override
    public void requestKeyframe() {
        nativeRequestKeyframe();
    }

    private native void nativeRequestKeyframe();

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        LogUtil.d(TAG, "finalize(): [] " + this);
    }

    /**
     * Throws if the native stream has already been released.
     */
    private void checkVloudStreamExists() {
        if (nativeVloudStream == 0) {
            throw new IllegalStateException("VloudStream has been close.");
        }
    }

    /**
     * The status change of vloudStream.
     */
    public enum StreamState {
        /**
         * The stream is closed.
         */
        CLOSE,

        /**
         * The stream is in preview.
         */
        PREVIEW,

        /**
         * The stream is in publish.
         */
        PUBLISH,

        /**
         * The stream is in subscribe.
         */
        SUBSCRIBE,

        /**
         * The stream has been added.
         */
        STREAM_ADDED,

        /**
         * The stream has been removed.
         */
        STREAM_REMOVED,

        /**
         * The stream is not subscribed.
         */
        UN_SUBSCRIBE,

        /**
         * The stream is not in published.
         */
        UN_PUBLISH,

        /**
         * The stream preview has stopped.
         */
        UN_PREVIEW;

        /**
         * Native indices follow declaration order, so reordering or inserting constants changes
         * the mapping. An index outside 0..8 throws ArrayIndexOutOfBoundsException.
         */
        @CalledByNative("StreamState")
        static StreamState fromNativeIndex(int nativeIndex) {
            return values()[nativeIndex];
        }
    }

    /**
     * WebRTC Connection status.
     */
    public enum ConnectionState {
        INITED,
        CONNECTING,
        FAILED,
        DISCONNECTED,
        CONNECTED,
        CLOSED;

        /**
         * Same declaration-order mapping; valid indices are 0..5.
         */
        @CalledByNative("ConnectionState")
        static ConnectionState fromNativeIndex(int nativeIndex) {
            return values()[nativeIndex];
        }
    }

    /**
     * Callbacks that native code invokes when this stream's audio track is removed or added.
     */
    interface StreamAudioTrackObserver {
        @CalledByNative("StreamAudioTrackObserver")
        void onAudioTrackRemoved(VloudStream stream);

        @CalledByNative("StreamAudioTrackObserver")
        void onAudioTrackAdded(VloudStream stream);
    }

    /**
     * Callbacks that native code invokes when this stream's video track is removed or added.
     */
    interface StreamVideoTrackObserver {
        @CalledByNative("StreamVideoTrackObserver")
        void onVideoTrackRemoved(VloudStream stream);

        @CalledByNative("StreamVideoTrackObserver")
        void onVideoTrackAdded(VloudStream stream);
    }

    /**
     * Native-invoked callbacks for analysis events, stats reports, received SEI messages, bridge,
     * stream and connection state changes, failures and audio/video state changes.
     */
    interface StreamInfoObserver {
        @CalledByNative("StreamInfoObserver")
        void onStartAnalyze(VloudStream stream, String streamUrl);

        @CalledByNative("StreamInfoObserver")
        void onStopAnalyze(VloudStream stream, String streamUrl);

        @CalledByNative("StreamInfoObserver")
        void onStreamReport(VloudStream stream, VloudStatsReport report);

        @CalledByNative("StreamInfoObserver")
        void onStreamAudioReport(VloudStream stream, VloudStatsReport report);

        @CalledByNative("StreamInfoObserver")
        void onAnalyzeData(VloudStream stream, String data);

        @CalledByNative("StreamInfoObserver")
        void onRecvSEIMsg(VloudStream stream, byte[] bytes);

        @CalledByNative("StreamInfoObserver")
        void onAnalyzeError(VloudStream stream, String message);

        @CalledByNative("StreamInfoObserver")
        void onStreamBridgeStateChange(VloudStream stream, boolean SRT);

        @CalledByNative("StreamInfoObserver")
        void onStreamStateChange(VloudStream stream, StreamState state);

        @CalledByNative("StreamInfoObserver")
        void onStreamConnectionChange(VloudStream stream, ConnectionState state);

        @CalledByNative("StreamInfoObserver")
        void onStreamFailed(VloudStream stream, int errCode, String msg);

        @CalledByNative("StreamInfoObserver")
        void onStreamAVStateChange(VloudStream stream, boolean audio, boolean video);

    }

    /**
     * Native-invoked callback that reports a video sink added for a stream.
     */
    interface VideoRenderObserver {
        @CalledByNative("VideoRenderObserver")
        void onVideoRendererAdded(VloudStream vloudStream, VideoSink videoSink);
    }

}
