/*
 * Connects a web page's JavaScript to the device camera, MediaRecorder and MediaPlayer by
 * registering named handlers on the JsBridgeView. All shared state lives in public fields that the
 * handler and RxJava helper classes read and write directly. A preview layer is inflated into the
 * web view's ConstraintLayout parent, either below or above the web view, and its TextureView
 * surface feeds either the camera preview or playback of a recorded file. Each pending JS callback
 * is answered once and then set to null, so no request gets a second reply. The recording-stop
 * event goes back to the page through a post to the main-looper handler.
 */
package com.alvivel.android.jsvideorecording;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.alvivel.android.frameworkbase.jsbridge.JsBridgeView;
import com.alvivel.android.frameworkbase.jsbridge.JsCallback;
import com.alvivel.android.jsvideorecording.model.CallBackParam;
import com.alvivel.android.jsvideorecording.model.PlaybackParam;
import com.alvivel.android.jsvideorecording.model.PreviewParam;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class VideoRecordingController {

    /**
     * Pending replies to JS requests; whoever reports a result answers the callback once and then
     * nulls the field.
     */
    public JsCallback switchCameraCallback;

    public JsCallback startCameraCallback;

    public JsCallback startRecordingCallback;

    public JsCallback stopRecordingCallback;

    public JsCallback startPlaybackCallback;

    /**
     * Created lazily by StartRecordingAction; releaseResources releases it and sets it to null.
     */
    public MediaRecorder recorder;

    /**
     * Bound to the main looper so notifyRecordingStop reaches the web view from its run method.
     */
    public Handler mainHandler;

    /**
     * Stays null when the web view's parent is not a ConstraintLayout; removePreview then does
     * nothing, and showPreview answers start requests with not supported.
     */
    public ConstraintLayout parentLayout;

    public JsBridgeView webView;

    /**
     * When null or empty, getOutputFilePath replaces it with the app files dir plus /video on
     * first use.
     */
    public String videoDir;

    /**
     * Null after releaseResources or a failed open; observers test it for null to decide between
     * success and failure.
     */
    public Camera camera;

    /**
     * -1 until a switch succeeds; SwitchCameraObserver writes the new facing only after a camera
     * was obtained.
     */
    public int cameraFacing = -1;

    /**
     * Names the output file uuid.mp4 inside videoDir and is returned as uuid in the recording-stop
     * event.
     */
    public String videoUuid;

    /**
     * Written by StartRecordingAction; notifyRecordingStop reads the last recorded file from here.
     */
    public String outputPath;

    /**
     * Stored by RecordingTimeoutObserver.onSubscribe, disposed by releaseResources, and checked by
     * StartRecordingAction to decide whether a start failure is rethrown.
     */
    public Disposable timerDisposable;

    /**
     * Preview size in pixels; converted with pxToDp before being passed to openCamera and size
     * matching, but used unconverted as the target of getTextureTransform.
     */
    public int previewWidth;

    public int previewHeight;

    public RecordingBridge previewParam;

    /**
     * Shared target surface for both camera preview and MediaPlayer playback.
     */
    public SurfaceTexture surfaceTexture;

    /**
     * Reused across playbacks: startPreview resets it instead of creating a new one, and nulls it
     * only after a failure.
     */
    public MediaPlayer mediaPlayer;

    /**
     * When its previewParam is the same object passed to startPreview, startPreview plays a file
     * instead of opening the camera.
     */
    public PlaybackParam playbackParam;

    /**
     * Volatile so the double-checked locking in getScheduler publishes a fully built scheduler.
     */
    public volatile Scheduler scheduler;

    /**
     * Static and shared by every instance; each constructor overwrites it with the Gson it
     * receives.
     */
    public static Gson gson;

    /**
     * Disposes the recording timer first, then releases the recorder before the camera it was
     * given through setCamera. Both fields are nulled so later code sees them as gone. Nothing
     * fails when all three are already null apart from the helper calls themselves.
     */
    public static void releaseResources(VideoRecordingController controller) {
        Disposable timer = controller.timerDisposable;
        if (timer != null) {
            timer.dispose();
        }
        CameraHelper.stopRecording(controller.recorder);
        controller.recorder = null;
        CameraHelper.releaseCamera(controller.camera);
        controller.camera = null;
    }

    /**
     * Handler class names do not always follow the JS names; for example, stopVideoPlayback goes
     * to ResetPlayerHandler. Treat this table as the mapping.
     */
    public void registerJsHandlers() {
        webView.registerHandler("startCamera", new StartCameraHandler(this));
        webView.registerHandler("switchCamera", new SwitchCameraHandler(this));
        webView.registerHandler("stopCamera", new StopCameraHandler(this));
        webView.registerHandler("startVideoRecording", new StartRecordingHandler(this));
        webView.registerHandler("stopVideoRecording", new StopRecordingHandler(this));
        webView.registerHandler("removePreview", new RemovePreviewHandler(this));
        webView.registerHandler("startVideoPlayback", new StartPlaybackHandler(this));
        webView.registerHandler("stopVideoPlayback", new ResetPlayerHandler(this));
        webView.registerHandler("uploadVideo", new UploadHandler(this));
    }

    /**
     * registerJsHandlers runs last, so every field the handlers read has been assigned before any
     * handler can be called.
     */
    public VideoRecordingController(RecordingBridge previewParam, JsBridgeView webView, Gson gson, String videoDir) {
        this.previewParam = previewParam;
        this.webView = webView;
        if (this.webView.getParent() instanceof ConstraintLayout) { // web view must be a direct child of ConstraintLayout
            this.parentLayout = (ConstraintLayout) this.webView.getParent();
        }
        else {
            // The handlers are still registered; only preview operations become no-ops or answer
            // not supported.
            Log.e(VideoRecordingController.class.getSimpleName(), "WebView parent must be ConstraintLayout to enable this feature!");
        }
        // A null Gson here makes getGson build a default instance lazily.
        VideoRecordingController.gson = gson;
        this.videoDir = videoDir;
        this.mainHandler = new Handler(Looper.getMainLooper());
        registerJsHandlers();
    }

    /**
     * For example, 1280 x 720 gives 2,764,800, which StartRecordingAction passes to
     * setVideoEncodingBitRate.
     */
    public static int calculateBitRate(int width, int height) {
        // three bits per pixel
        return width * height * 3;
    }

    /**
     * Builds a Gson with HTML escaping disabled, so characters such as < and = in strings reach
     * the JS side unchanged.
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().disableHtmlEscaping().create();
        }
        return gson;
    }

    /**
     * For example, 1080 px at density 3.0 gives 360.0; callers truncate the result with an int
     * cast.
     */
    public static float pxToDp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Double-checked locking creates the scheduler once per controller. It is a SingleScheduler,
     * passed through RxJavaPlugins.initSingleScheduler and then onSingleScheduler before being stored.
     */
    public Scheduler getScheduler() {
        if (scheduler == null) {
            synchronized (this) {
                if (scheduler == null) {
                    Scheduler init = RxJavaPlugins.initSingleScheduler(new Callable<Scheduler>() {
                        @Override
                        public Scheduler call() throws Exception {
                            return new SingleScheduler();
                        }
                    });
                    scheduler = RxJavaPlugins.onSingleScheduler(init);
                }
            }
        }
        return scheduler;
    }

    /**
     * Builds the mp4 path for a uuid. For example, videoDir /files/video and uuid abc give
     * /files/video/abc.mp4. A null uuid produces null.mp4. The result of mkdirs is not checked.
     */
    public String getOutputFilePath(String uuid) {
        if (this.videoDir == null || this.videoDir.length() <= 0) {
            this.videoDir = this.webView.getContext().getFilesDir().getAbsolutePath() + "/video";
        }
        File file = new File(this.videoDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = this.videoDir + "/" + uuid + ".mp4";
        // A uuid such as ../x resolves to files/x.mp4, outside the directory, so
        // IllegalArgumentException is thrown before any file is touched.
        if (!isInsideDir(file, new File(path))) {
            throw new IllegalArgumentException("invalid uuid");
        }
        return path;
    }

    /**
     * Compares canonical paths, so .. segments and symlinks are resolved first. The trailing
     * separator keeps base /a/video from matching /a/video2/x.mp4, and rejects the directory
     * itself. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        }
        catch (IOException e) {
            return false;
        }
    }

    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for malformed or null JSON, a missing uuid key, or a non-string uuid. For
     * example, {"uuid":"abc"} gives abc, while {"uuid":5} gives null because Gson maps the number
     * to Double and the cast fails.
     */
    public String parseUuid(String jsonParam) {
        String uuid = null;
        Map<String, Object> args = null;
        try {
            args = getGson().fromJson(jsonParam, new TypeToken<Map<String, Object>>() {}.getType());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if (args == null) {
            return uuid;
        }
        try {
            uuid = (String)args.get("uuid");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return uuid;
    }

    /**
     * Removes any existing layer at once, then builds a Completable from ReleaseResourcesAction
     * combined with getScheduler() and the main-thread scheduler. The new layer is built in the
     * completion action, only after the timer, recorder and camera have been released.
     */
    @SuppressLint("CheckResult")
    public void showPreview(final PreviewParam preview) {
        removePreview();
        Completable.fromAction(new ReleaseResourcesAction(this)).subscribeOn(getScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
            @Override
            public void run() throws Exception {
                PreviewParam previewParam = preview;
                boolean success = false;
                if (parentLayout != null) {
                    // getActualView must be a direct child of parentLayout; otherwise the index is
                    // -1 and the request is answered with not supported.
                    int webViewIndex = parentLayout.indexOfChild(webView.getActualView());
                    if (webViewIndex >= 0) {
                        ConstraintLayout previewLayer = (ConstraintLayout) LayoutInflater.from(webView.getContext()).inflate(R.layout.web_video_preview_layer, parentLayout, false);
                        Guideline vertical = previewLayer.findViewById(R.id.preview_vertical_guide);
                        Guideline horizontal = previewLayer.findViewById(R.id.preview_horizontal_guide);
                        // Guideline percents are clamped to 0..1; for example, x -0.2 becomes 0,
                        // 1.5 becomes 1, and 0.3 stays 0.3.
                        vertical.setGuidelinePercent(previewParam.x < 0 ? 0 : (previewParam.x > 1 ? 1 : previewParam.x));
                        horizontal.setGuidelinePercent(previewParam.y < 0 ? 0 : (previewParam.y > 1 ? 1 : previewParam.y));
                        TextureView cameraPreview = previewLayer.findViewById(R.id.cam_preview);
                        ConstraintLayout.LayoutParams cameraLayoutParam = (ConstraintLayout.LayoutParams) cameraPreview.getLayoutParams();
                        // Width and height fractions are clamped to 0..1 the same way before being
                        // stored as the percent width and height.
                        cameraLayoutParam.matchConstraintPercentWidth = previewParam.width < 0 ? 0 : (previewParam.width > 1 ? 1 : previewParam.width);
                        cameraLayoutParam.matchConstraintPercentHeight = previewParam.height < 0 ? 0 : (previewParam.height > 1 ? 1 : previewParam.height);
                        cameraPreview.setSurfaceTextureListener(new RecordingSurfaceListener(VideoRecordingController.this, previewParam));
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)previewLayer.getLayoutParams();
                        layoutParams.startToStart = webView.getId();
                        layoutParams.topToTop = webView.getId();
                        layoutParams.endToEnd = webView.getId();
                        layoutParams.bottomToBottom = webView.getId();
                        // Width and height 0 let ConstraintLayout size the layer from its
                        // constraints.
                        layoutParams.width = 0;
                        layoutParams.height = 0;
                        layoutParams.matchConstraintDefaultWidth = 0;
                        layoutParams.matchConstraintDefaultHeight = 0;
                        // A z of 0 or less inserts the layer at the web view's own index, pushing
                        // the web view after it, so the layer is drawn underneath. A positive z
                        // inserts it right after the web view, so it is drawn on top. For example,
                        // with webViewIndex 2, z 0 gives index 2 and z 3 gives index 3.
                        parentLayout.addView(previewLayer, Math.max(previewParam.z, 0) == 0 ? webViewIndex : (webViewIndex + 1), layoutParams);
                        success = true;
                    }
                }
                // Either start request may be waiting on this layer, so both pending callbacks get
                // not supported when no layer was added.
                if (startCameraCallback != null && !success) {
                    CallBackParam callBackParam = new CallBackParam(-100599, "not supported");
                    startCameraCallback.onResult(getGson().toJson(callBackParam));
                    startCameraCallback = null;
                }
                if (startPlaybackCallback != null && !success) {
                    CallBackParam callBackParam = new CallBackParam(-100599, "not supported");
                    startPlaybackCallback.onResult(getGson().toJson(callBackParam));
                    startPlaybackCallback = null;
                }
            }
        }, new Consumer<Throwable>() {
            // A failure while releasing resources adds no layer and reports the exception message
            // to whichever start callback is pending.
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (startCameraCallback != null) {
                    CallBackParam callBackParam = new CallBackParam(-100599, throwable.getMessage());
                    startCameraCallback.onResult(getGson().toJson(callBackParam));
                    startCameraCallback = null;
                }
                if (startPlaybackCallback != null) {
                    CallBackParam callBackParam = new CallBackParam(-100599, throwable.getMessage());
                    startPlaybackCallback.onResult(getGson().toJson(callBackParam));
                    startPlaybackCallback = null;
                }
            }
        });
    }

    /**
     * Finds the layer by preview_container; when nothing is shown, or there is no parent layout,
     * the call does nothing.
     */
    public void removePreview() {
        if (this.parentLayout == null) {
            return;
        }
        View previewLayer = parentLayout.findViewById(R.id.preview_container);
        if (previewLayer != null) {
            parentLayout.removeView(previewLayer);
        }
    }

    /**
     * Chooses playback or camera by object identity (==) between the given param and
     * playbackParam.previewParam, not by equals.
     */
    public void startPreview(@NonNull final PreviewParam previewParam) {
        if (playbackParam != null && previewParam == playbackParam.previewParam) {
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                }
                else {
                    mediaPlayer = new MediaPlayer();
                }
                // getOutputFilePath can throw IllegalArgumentException for a bad uuid; that lands
                // in the catch below and is reported as a playback failure.
                final String dataPath = getOutputFilePath(playbackParam.uuid);
                mediaPlayer.setDataSource(dataPath);
                Surface surface = new Surface(surfaceTexture);
                mediaPlayer.setSurface(surface);
                surface.release();
                mediaPlayer.setLooping(playbackParam.looping);
                // Because the player is reused, the listener is cleared explicitly when
                // removePreviewWhenStop is false, so a listener from an earlier playback does not
                // remain.
                if (playbackParam.removePreviewWhenStop) {
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            if (VideoRecordingController.this.previewParam == null) {
                                return;
                            }
                            removePreview();
                        }
                    });
                }
                else {
                    mediaPlayer.setOnCompletionListener(null);
                }
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        // The field is checked because the player may have been released and
                        // nulled between prepareAsync and this callback.
                        if (mediaPlayer == null) {
                            return;
                        }
                        if (parentLayout != null) {
                            // use the matrix to scale preview
                            TextureView textureView = parentLayout.findViewById(R.id.cam_preview);
                            if (textureView != null) {
                                Matrix matrix = textureView.getTransform(null);
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                // Metadata comes from the same file passed to setDataSource.
                                retriever.setDataSource(dataPath);
                                String value;
                                int rotate = 0;
                                int width = 0;
                                int height = 0;
                                try {
                                    value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                                    rotate = Integer.parseInt(value);
                                    value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                                    width = Integer.parseInt(value);
                                    value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                                    height = Integer.parseInt(value);
                                    // Swaps without a temporary for rotated video: width 640 and
                                    // height 480 become 1120 and 640, then 480 and 640.
                                    if (rotate == 90 || rotate == 270) {
                                        width += height;
                                        height = width - height;
                                        width = width - height;
                                    }
                                }
                                catch (Exception e) {
                                    // A missing or unparsable value stops parsing there; the
                                    // values already read are kept and the rest stay 0.
                                    e.printStackTrace();
                                }
                                releaseRetriever(retriever);
                                // Appends a transform that fits the video size into the preview
                                // pixel size onto the view's current transform.
                                matrix.postConcat(CameraHelper.getTextureTransform(width, height, previewWidth, previewHeight));
                                textureView.setTransform(matrix);
                            }
                        }
                        mediaPlayer.start();
                        if (startPlaybackCallback != null) {
                            CallBackParam callBackParam = CallBackParam.success();
                            startPlaybackCallback.onResult(getGson().toJson(callBackParam));
                            startPlaybackCallback = null;
                        }
                    }
                });
                mediaPlayer.prepareAsync();
            }
            catch (Exception e) {
                // The player is released and nulled, so the next call creates a fresh one instead
                // of resetting a player in an unknown state.
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
                if (startPlaybackCallback != null) {
                    CallBackParam callBackParam = new CallBackParam(-100599, e.getMessage());
                    startPlaybackCallback.onResult(getGson().toJson(callBackParam));
                    startPlaybackCallback = null;
                }
            }
        }
        else {
            // Opens the camera on the shared surface with the preview size converted to dp; the
            // result is checked in onComplete.
            Completable.fromAction(new Action() {
                @Override
                public void run() throws Exception {
                    camera = CameraHelper.openCamera(webView.getContext(), previewParam.getCameraId(), surfaceTexture, (int)pxToDp(webView.getContext(), previewWidth), (int)pxToDp(webView.getContext(), previewHeight));
                }
            }).subscribeOn(getScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onComplete() {
                    // A null camera counts as failure even though the open completed: the page
                    // gets open camera failed and the layer is removed.
                    if (camera == null) {
                        if (startCameraCallback != null) {
                            CallBackParam callBackParam = new CallBackParam(-100599, "open camera failed");
                            startCameraCallback.onResult(getGson().toJson(callBackParam));
                            startCameraCallback = null;
                        }
                        removePreview();
                    }
                    else {
                        if (parentLayout != null) {
                            // use the matrix to scale preview
                            TextureView textureView = parentLayout.findViewById(R.id.cam_preview);
                            if (textureView != null) {
                                List<Camera.Size> previewVideoSize = camera.getParameters().getSupportedVideoSizes();
                                if (previewVideoSize != null && previewVideoSize.size() > 0) {
                                    // Matches a supported video size to the dp preview size, then
                                    // swaps its sides for a 90 or 270 display orientation. For
                                    // example, 1280x720 at 90 degrees becomes 720 wide by 1280
                                    // high, matching what is shown.
                                    Camera.Size videoSize = CameraHelper.chooseOptimalPreviewSize(previewVideoSize, (int) pxToDp(webView.getContext(), previewWidth), (int) pxToDp(webView.getContext(), previewHeight));
                                    if (videoSize != null) {
                                        Matrix matrix = textureView.getTransform(null);
                                        int degrees = CameraHelper.getDisplayOrientation(webView.getContext(), CameraHelper.findCameraId(previewParam.getCameraId()));
                                        int width;
                                        int height;
                                        if (degrees == 90 || degrees == 270) {
                                            width = videoSize.height;
                                            height = videoSize.width;
                                        }
                                        else {
                                            width = videoSize.width;
                                            height = videoSize.height;
                                        }
                                        matrix.postConcat(CameraHelper.getTextureTransform(width, height, previewWidth, previewHeight));
                                        textureView.setTransform(matrix);
                                    }
                                }
                            }
                        }
                        // Success is reported even when no transform was applied, for example when
                        // the texture view or a matching size is missing.
                        if (startCameraCallback != null) {
                            CallBackParam callBackParam = CallBackParam.success();
                            startCameraCallback.onResult(getGson().toJson(callBackParam));
                            startCameraCallback = null;
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (startCameraCallback != null) {
                        CallBackParam callBackParam = new CallBackParam(-100599, e.getMessage());
                        startCameraCallback.onResult(getGson().toJson(callBackParam));
                        startCameraCallback = null;
                    }
                    removePreview();
                }
            });
        }
    }

    /**
     * Returns without posting unless both an output path and a uuid exist. videoUuid and
     * outputPath are read again inside run, so the values at run time are sent, not those at post
     * time.
     */
    public void notifyRecordingStop() {
        if (outputPath == null || videoUuid == null)
            return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    return;
                }
                // Integer duration in milliseconds
                Map<String, Object> params = CallBackParam.success();
                params.put("uuid", videoUuid);
                int duration = 0;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(webView.getContext(), Uri.parse(outputPath));
                // The duration string is in milliseconds. A null or non-numeric value throws
                // NumberFormatException and leaves duration 0. For example, 3200 yields a payload
                // with uuid and duration 3200 added to the success fields.
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                releaseRetriever(retriever);
                try {
                    duration = Integer.parseInt(time);
                }
                catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                params.put("duration", duration);
                webView.callHandler("onVideoRecordingStop", getGson().toJson(params), new JsCallback() {
                    @Override
                    public void onCallback(String value) {
                        // ignore return value
                    }
                });
            }
        });
    }
}
