/*
 * Ties one user's stream identity, kept as a BRTCStream, to a VloudStream and the sinks that
 * should receive its frames. The stream and the canvas can arrive in either order: setStream and
 * renderCanvas each attach sinks only when both sides are present, under streamLock. The remaining
 * fields are plain holders for connection state, stream type and loss or packet counts that
 * callers set and read.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import com.baijiayun.VideoSink;
import com.baijiayun.utils.LogUtil;

import org.jaltavia.sdk.BRTCDef.BRTCVideoFillMode;
import org.jaltavia.sdk.BRTCDef.BRTCVideoStreamType;
import org.jaltavia.sdk.BRTCVideoView;
import org.jaltavia.sdk.model.output.BRTCStream;
import org.jaltavia.webrtc.sdk.VloudStream;

// VloudCore Adapter
public class BRTCVloudStream {
    private static final String TAG = "BRTCVloudStream";
    private BRTCStream brtcStream;
    private BRTCVideoFillMode renderMode;
    /**
     * An extra sink attached next to the canvas view, by renderCanvas or, when the stream comes
     * later, by setStream.
     */
    private VideoSink firstRenderCallBack;
    /**
     * Set by setRenderMode and never cleared, so from then on every renderCanvas with a canvas
     * reapplies the stored mode; before that the canvas keeps its own mode.
     */
    private boolean renderModeChange = false;
    private BRTCVideoView canvas;
    private VloudStream vloudStream;
    /**
     * Guards the binding done in setStream and renderCanvas; getStream reads vloudStream without
     * it.
     */
    private final Object streamLock = new Object();
    private boolean isConnect;
    private BRTCVideoStreamType type;
    /**
     * The loss and packet fields only hold whatever the setters pass; nothing here computes them.
     */
    private int receiveLoss;
    private int sendLoss;
    private long packetSum;
    BRTCVloudStream(String uid, String streamId) {
        brtcStream = new BRTCStream(uid, streamId);
        renderMode = BRTCVideoFillMode.BRTCVideoFillMode_Fit;
        type = BRTCVideoStreamType.BRTCVideoStreamTypeBig;
        receiveLoss = 0;
        sendLoss = 0;
        packetSum = 0;
        LogUtil.i(TAG, "Ctor, uid=" + uid + ", streamId=" + streamId);
    }

    /**
     * 设置流
     */
    void setStream(VloudStream vloudStream) {
        synchronized (streamLock) {
            if (this.vloudStream != null && this.vloudStream != vloudStream) {
                if (canvas != null) {
                    this.vloudStream.removeRender((VideoSink) canvas.getView());
                }
                if (firstRenderCallBack != null) {
                    this.vloudStream.removeRender(firstRenderCallBack);
                }
            }
            this.vloudStream = vloudStream;
            if (canvas != null && vloudStream != null) {
                vloudStream.addRender((VideoSink) canvas.getView());
            }
            if (firstRenderCallBack != null && vloudStream != null) {
                vloudStream.addRender(firstRenderCallBack);
            }
        }
    }

    /**
     * 获取流
     */
    VloudStream getStream() {
        return vloudStream;
    }

    /**
     * 获取类封装
     */
    BRTCStream getBRtcStream() {
        return brtcStream;
    }

    /**
     * 设置填充模式
     */
    void setRenderMode(BRTCVideoFillMode mode) {
        renderModeChange = true;
        renderMode = mode;
    }

    /**
     * 设置旋转角度
     */
    void setRenderRotation(int rotation) {
        // Forwarded immediately when a canvas exists; without one the rotation is dropped and not
        // stored.
        if (canvas != null) {
            canvas.setRenderRotation(rotation);
        }
    }

    /**
     * 渲染画布
     */
    void renderCanvas(BRTCVideoView canvas, VideoSink firstRenderCallBack) {
        synchronized (streamLock) {
            try{
                if (vloudStream != null) {
                    if (this.canvas != null) {
                        vloudStream.removeRender((VideoSink) this.canvas.getView());
                    }
                    if (this.firstRenderCallBack != null) {
                        vloudStream.removeRender(this.firstRenderCallBack);
                    }
                    this.canvas = canvas;
                    if (canvas != null) {
                        if (renderModeChange) {
                            this.canvas.setRenderMode(renderMode);
                        }
                        vloudStream.addRender((VideoSink) this.canvas.getView());
                    }
                    this.firstRenderCallBack = firstRenderCallBack;
                    if (firstRenderCallBack != null) {
                        vloudStream.addRender(firstRenderCallBack);
                    }
                } else {
                    // 流尚未设置，仅保存画布和回调
                    this.canvas = canvas;
                    this.firstRenderCallBack = firstRenderCallBack;
                }
            }catch (IllegalStateException e){
                e.printStackTrace();
            }
        }
    }

    boolean isConnect() {
        return isConnect;
    }

    void setConnect(boolean connect) {
        isConnect = connect;
    }

    void setType(final BRTCVideoStreamType type) {
        this.type = type;
    }

    BRTCVideoStreamType getType() {
        return type;
    }

    void setReceiveLoss(int receiveLoss) {
        this.receiveLoss = receiveLoss;
    }

    int getReceiveLoss() {
        return receiveLoss;
    }

    void setSendLoss(int sendLoss) {
        this.sendLoss = sendLoss;
    }

    int getSendLoss() {
        return sendLoss;
    }

    void setPacketSum(long packetSum) {
        this.packetSum = packetSum;
    }

    long getPacketSum() {
        return packetSum;
    }
}
