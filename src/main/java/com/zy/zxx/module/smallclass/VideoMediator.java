/*
 * Wraps CommonRtcManager calls that connect seat areas and sub-window views to video streams. Each
 * static method first lets PatchProxy take the call, then reuses the view's render view or creates
 * one from the manager, configures the stream and binds the view. Any Exception is printed,
 * wrapped in an RtcException whose message is a prefix plus the exception's text, and passed to
 * ExceptionUtil.report instead of being thrown.
 */
package com.zy.zxx.module.smallclass;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.zxx.exception.RtcException;
import com.zy.zxx.module.smallclass.annotation.RtcProviderType;
import com.zy.zxx.module.smallclass.rtc.CommonRtcManager;
import com.zy.zxx.module.smallclass.widget.seatarea.RtcVideoView;
import com.zy.zxx.module.smallclass.widget.seatarea.SeatAreaView;
import com.zy.zxx.utils.ExceptionUtil;

public class VideoMediator {
    public static ChangeQuickRedirect patchRedirect;

    public static void startLocalVideo(SeatAreaView seatAreaView, int mSelfUserId, int fromState) {
        if (!PatchProxy.proxy(new Object[]{seatAreaView, new Integer(mSelfUserId), new Integer(fromState)}, null, patchRedirect, true, 8579, new Class[]{SeatAreaView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            try {
                CommonRtcManager rtc = CommonRtcManager.getInstance();

                // Only fromState 1 starts the camera preview; any other value, 0 or 2 for example,
                // stops it, and the view binding below still runs either way.
                if (fromState == 1) {
                    rtc.startPreview();
                } else {
                    rtc.stopPreview();
                }

                // A render view is created only once per seat area; later calls reuse it, so the
                // preview keeps the same view.
                if (seatAreaView.getVideoView() == null) {
                    seatAreaView.setVideoView(rtc.createRenderView(seatAreaView.getContext()));
                }
                rtc.setRemoteView(seatAreaView.getVideoView(), 1, mSelfUserId);

                rtc.attachView(seatAreaView.getVideoView());
            } catch (Exception e) {
                e.printStackTrace();
                //崩溃处理
                String errMsg = String.format("本地音视频报错：%s", e.getMessage());
                ExceptionUtil.report(new RtcException(errMsg));
            }
        }
    }

    public static void startSeatPull(SeatAreaView seattv, int mConfiguredTargetFrameRate, int fromState) {
        if (!PatchProxy.proxy(new Object[]{seattv, new Integer(mConfiguredTargetFrameRate), new Integer(fromState)}, null, patchRedirect, true, 8580, new Class[]{SeatAreaView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            try {
                CommonRtcManager rtc = CommonRtcManager.getInstance();
                if (seattv.getVideoView() == null) {
                    seattv.setVideoView(rtc.createRenderView(seattv.getContext()));
                }
                // The same int is passed as the first argument to setVideoEncoding and
                // setRemoteStreamMuted and as the last to setLocalView, so these three calls all
                // refer to one value.
                rtc.setVideoEncoding(mConfiguredTargetFrameRate, fromState);
                rtc.setRemoteStreamMuted(mConfiguredTargetFrameRate, false);
                rtc.setLocalView(seattv.getVideoView(), 1, mConfiguredTargetFrameRate);
            } catch (Exception e) {
                e.printStackTrace();
                //崩溃处理
                String errMsg = String.format("坐席拉流音视频报错：%s", e.getMessage());
                ExceptionUtil.report(new RtcException(errMsg));
            }
        }
    }

    public static void startSubWindowPull(RtcVideoView rtcView, int pullType) {
        if (!PatchProxy.proxy(new Object[]{rtcView, new Integer(pullType)}, null, patchRedirect, true, 8582, new Class[]{RtcVideoView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            try {
                CommonRtcManager rtc = CommonRtcManager.getInstance();
                // When the manager's rtc type is 1, the caller's pullType is replaced: a
                // SHARED_WINDOW element gets 2 and anything else gets 1; for other rtc types the
                // passed value is used as is.
                if (rtc.getRtcType() == RtcProviderType.TENCENT) {
                    if ("SHARED_WINDOW".equals(rtcView.getRoomElementType())) {
                        pullType = 2;
                    } else {
                        pullType = 1;
                    }
                }
                // The element's stream is unmuted before the render view is set up and bound with
                // setLocalView.
                rtc.setRemoteStreamMuted(rtcView.getElementId(), false);
                if (rtcView.getSurfaceView() == null) {
                    rtcView.setSurfaceView(rtc.createRenderView(rtcView.getContext()));
                }
                rtc.setLocalView(rtcView.getSurfaceView(), pullType, rtcView.getElementId());

            } catch (Exception e) {
                e.printStackTrace();
                //崩溃处理
                String errMsg = String.format("子窗口拉流音视频报错：%s", e.getMessage());
                ExceptionUtil.report(new RtcException(errMsg));
            }
        }
    }
}
