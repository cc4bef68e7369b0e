/*
 * Renders video into a VloudViewRenderer held as the inherited view, placed inside a FrameLayout
 * parent. Every change to the renderer is posted to mainHandler, so calls from any thread take
 * effect later on the UI thread. The renderer's EGL context is created when the view attaches to a
 * window and released when it detaches. setRenderMode and setRenderRotation do nothing until
 * setParentView has accepted a FrameLayout.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.RendererCommon;

import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCVideoView;
import org.jaltavia.webrtc.sdk.VloudViewRenderer;

public class BRTCVloudCanvas extends BRTCVideoView {

    // 是否创建了 EGlContext
    private boolean eglContextCreated = false;

    BRTCVloudCanvas(Context context) {
        super(context);
    }

    // 渲染控制相关
    private boolean horizontalMirror;
    private boolean verticalMirror;
    /**
     * Values are applied directly and not kept in the mirror fields; requestLayout makes the
     * renderer pick up the new transform.
     */
    @Override
    public void setMirror(boolean horizontalMirror, boolean verticalMirror) {
        VloudViewRenderer videoView = (VloudViewRenderer) view;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                videoView.setMirror(horizontalMirror);
                videoView.setMirrorVertically(verticalMirror);
                videoView.requestLayout();
            }
        });
    }

    private FrameLayout parentView;
    @Override
    public void setRenderMode(final BRTCDef.BRTCVideoFillMode renderMode) {
        // Without a parent the call is dropped, including the call made from init() before
        // setParentView has run.
        if (parentView == null) return;
        VloudViewRenderer videoView = (VloudViewRenderer) view;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (renderMode) {
                    case BRTCVideoFillMode_Fill:
                        videoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                        break;
                    case BRTCVideoFillMode_Fit:
                    default:
                        videoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                        break;
                }
                videoView.requestLayout();
            }
        });
    }

    @Override
    public void setRenderRotation(final int renderRotation) {
        if (parentView == null) return;
        VloudViewRenderer videoView = (VloudViewRenderer) view;
        // The int is used as an ordinal of BRTCVideoRotation; a value outside values() throws
        // ArrayIndexOutOfBoundsException on the calling thread before anything is posted.
        BRTCDef.BRTCVideoRotation rotation = BRTCDef.BRTCVideoRotation.values()[renderRotation];
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (rotation) {
                    case BRTCVideoRotation_0:
                        videoView.setRotation(0);
                        break;
                    case BRTCVideoRotation_90:
                        videoView.setRotation(90);
                        break;
                    case BRTCVideoRotation_180:
                        videoView.setRotation(180);
                        break;
                    case BRTCVideoRotation_270:
                        videoView.setRotation(270);
                        break;
                    default:
                        videoView.setRotation(0);
                        break;
                }
                videoView.requestLayout();
            }
        });
    }

    @Override
    public void setZOrderMediaOverlay(final boolean isMediaOverlay) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                VloudViewRenderer videoView = (VloudViewRenderer) view;
                videoView.setZOrderMediaOverlay(isMediaOverlay);

                // 重新添加 view
                if (parentView == null) return;
                parentView.removeAllViews();
                parentView.addView(videoView, videoView.getLayoutParams());
            }
        });
    }

    /**
     * Creates the renderer, ties the EGL context to window attachment, then replays the mirror,
     * mode and rotation values held at this point.
     */
    @Override
    protected void init() {
        // 创建渲染视图
        view = new VloudViewRenderer(context);
        // 随 view 的 attach/detach 创建和释放 egl context
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                createEglContext();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                destroyEglContext();
            }
        });
        // 渲染控制
        setMirror(horizontalMirror, verticalMirror);
        setRenderMode(renderMode);
        setRenderRotation(renderRotation);
    }

    /**
     * Parents that are not a FrameLayout are ignored and parentView stays null; an accepted parent
     * receives the view filling it and centred.
     */
    void setParentView(View parent) {
        if (parent instanceof FrameLayout) {
            parentView = (FrameLayout) parent;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    parentView.addView(view, layoutParams);
                }
            });
        }
    }

    /**
     * The renderer is given empty callbacks, so first-frame and resolution events are not reported
     * from here.
     */
    private void createEglContext() {
        if (!eglContextCreated) {
            // create egl context on the ui thread
            VloudViewRenderer videoView = (VloudViewRenderer) view;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    videoView.init(new RendererCommon.RendererEvents() {
                        @Override
                        public void onFirstFrameRendered() {
                            // do nothing
                        }

                        @Override
                        public void onFrameResolutionChanged(int width, int height, int rotation) {
                            // do nothing
                        }
                    });
                }
            });
            eglContextCreated = true;
        }
    }

    /**
     * Release is posted like init, so it runs in order after any init still queued on mainHandler.
     */
    private void destroyEglContext() {
        if (eglContextCreated) {
            // release egl context on the ui thread
            VloudViewRenderer videoView = (VloudViewRenderer) view;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    videoView.release();
                }
            });
            eglContextCreated = false;
        }
    }
}
