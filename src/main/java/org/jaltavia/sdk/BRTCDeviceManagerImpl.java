/*
 * Routes camera and audio-device calls to one of two engines, chosen by setBRTCAdapter from the
 * adapter's runtime type: the Vloud adapter itself on the BRTC engine, or the TX device manager on
 * TRTC. Every public method checks the engine type and that the matching object is non-null.
 * Otherwise it returns a neutral value (0, false or 0.0), and that is what callers get before any
 * adapter is attached. Enum arguments are translated to TX enums on the TRTC path and passed
 * through unchanged on the BRTC path.
 */
package org.jaltavia.sdk;

import com.tencent.liteav.device.TXDeviceManager;

import org.jaltavia.sdk.adapter.ABRTC;
import org.jaltavia.sdk.adapter.txcore.TXRTC;
import org.jaltavia.sdk.adapter.vloudcore.VloudRTC;
import org.jaltavia.sdk.factory.BRTCFactory;

/**
 * 设备管理类，负责所有和设备设置相关的操作
 */
public class BRTCDeviceManagerImpl implements BRTCDeviceManager {
    private static final String TAG = "BRTCDeviceManagerImpl";
    /**
     * Defaults to BRTC, but while vloudRTC is still null every call falls through to its neutral
     * return until setBRTCAdapter runs.
     */
    private BRTCFactory.Engine engineType = BRTCFactory.Engine.BRTC;

    /**
     * Only one of these two is consulted at a time, picked by engineType; a value left from an
     * earlier adapter can remain set without being used.
     */
    private TXDeviceManager txDeviceManager;
    private VloudRTC vloudRTC;

    /**
     * 切换前后摄像头
     * int 返回值
     */
    @Override
    public int switchCamera(boolean isFront) {
        if (engineType == BRTCFactory.Engine.BRTC && vloudRTC != null) {
            return vloudRTC.switchCamera(isFront);
        } else if (engineType == BRTCFactory.Engine.TRTC && txDeviceManager != null) {
            return txDeviceManager.switchCamera(isFront);
        }
        // With no engine attached, 0 comes back without touching any camera.
        return 0;
    }

    /**
     * 获取当前是否是前置摄像头
     * boolean 返回值
     */
    @Override
    public boolean isFrontCamera() {
        if (engineType == BRTCFactory.Engine.BRTC && vloudRTC != null) {
            return vloudRTC.isFrontCamera();
        } else if (engineType == BRTCFactory.Engine.TRTC && txDeviceManager != null) {
            return txDeviceManager.isFrontCamera();
        }
        // false here can also mean no engine is attached, not only a rear camera.
        return false;
    }

    /**
     * 获取摄像头最大缩放因子
     * 指示摄像头最大的Zoom值，该值是由底层摄像头返回
     */
    @Override
    public float getCameraZoomMaxRatio() {
        if (engineType == BRTCFactory.Engine.BRTC && vloudRTC != null) {
            return vloudRTC.getCameraZoomMaxRatio();
        } else if (engineType == BRTCFactory.Engine.TRTC && txDeviceManager != null) {
            return txDeviceManager.getCameraZoomMaxRatio();
        }
        // 0 here means no engine is attached, not a real zoom limit.
        return 0;
    }

    /**
     * 设置摄像头缩放因子
     */
    @Override
    public int setCameraZoomRatio(float ratio) {
        if (engineType == BRTCFactory.Engine.BRTC && vloudRTC != null) {
            // The Vloud zoom takes an int, so the fraction is dropped: 2.7 becomes 2 and 0.9
            // becomes 0.
            vloudRTC.setZoom((int) ratio);
            // 1 is returned whenever this branch runs, whatever setZoom did.
            return 1;
        } else if (engineType == BRTCFactory.Engine.TRTC && txDeviceManager != null) {
            return txDeviceManager.setCameraZoomRatio(ratio);
        }
        return 0;
    }

    /**
     * 打开/关闭闪光灯（手电筒模式）
     */
    @Override
    public boolean enableCameraTorch(boolean enable) {
        if (engineType == BRTCFactory.Engine.BRTC && vloudRTC != null) {
            return vloudRTC.enableTorch(enable);
        } else if (engineType == BRTCFactory.Engine.TRTC && txDeviceManager != null) {
            return txDeviceManager.enableCameraTorch(enable);
        }
        return false;
    }

    /**
     * 查询自动对焦是否已开启
     */
    @Override
    public boolean isAutoFocusEnabled() {
        if (engineType == BRTCFactory.Engine.BRTC && vloudRTC != null) {
            return vloudRTC.isCameraAutoFocusEnable();
        } else if (engineType == BRTCFactory.Engine.TRTC && txDeviceManager != null) {
            return txDeviceManager.isAutoFocusEnabled();
        }
        return false;
    }

    /**
     * 开启/关闭摄像头自动对焦功能
     */
    @Override
    public int enableCameraAutoFocus(boolean enable) {
        if (engineType == BRTCFactory.Engine.BRTC && vloudRTC != null) {
            // On both paths the engine's own result is passed back unchanged.
            return vloudRTC.enableCameraAutoFocus(enable);
        } else if (engineType == BRTCFactory.Engine.TRTC && txDeviceManager != null) {
            return txDeviceManager.enableCameraAutoFocus(enable);
        }
        return 0;
    }

    /**
     * 设置摄像头对焦位置
     * 该函数用于设置屏幕上某一点为摄像头的对焦位置
     */
    @Override
    public int setCameraFocusPosition(int x, int y) {
        if (engineType == BRTCFactory.Engine.BRTC && vloudRTC != null) {
            return vloudRTC.setFocusPosition(x, y);
        } else if (engineType == BRTCFactory.Engine.TRTC && txDeviceManager != null) {
            return txDeviceManager.setCameraFocusPosition(x, y);
        }
        return 0;
    }

    /**
     * 设置系统音量类型
     */
    @Override
    public int setSystemVolumeType(BRTCDef.BRTCSystemVolumeType vslumeType) {
        if (engineType == BRTCFactory.Engine.BRTC && vloudRTC != null) {
            // The BRTC enum is handed over as is, and this path ends at the final return 0 rather
            // than returning an engine result.
            vloudRTC.setSystemVolumeType(vslumeType);
        } else if (engineType == BRTCFactory.Engine.TRTC && txDeviceManager != null) {
            // Starting at Auto means a null or unmatched type still maps to a valid TX value; VOIP
            // maps to TXSystemVolumeTypeVOIP and Media to TXSystemVolumeTypeMedia.
            TXDeviceManager.TXSystemVolumeType volume = TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeAuto;
            if (vslumeType == BRTCDef.BRTCSystemVolumeType.BRTCSystemVolumeTypeAuto) {
                volume = TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeAuto;
            } else if (vslumeType == BRTCDef.BRTCSystemVolumeType.BRTCSystemVolumeTypeVOIP) {
                volume = TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeVOIP;
            } else if (vslumeType == BRTCDef.BRTCSystemVolumeType.BRTCSystemVolumeTypeMedia) {
                volume = TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeMedia;
            }
            return txDeviceManager.setSystemVolumeType(volume);
        }
        return 0;
    }

    /**
     * 设置音频播放模式
     *
     * @param audioRoute 音频播放模式
     */
    @Override
    public int setAudioRoute(BRTCDef.BRTCAudioRoute audioRoute) {
        if (engineType == BRTCFactory.Engine.BRTC && vloudRTC != null) {
            // As with the volume type, the Vloud call's outcome is not returned; this path always
            // yields 0.
            vloudRTC.setAudioRoute(audioRoute);
        } else if (engineType == BRTCFactory.Engine.TRTC && txDeviceManager != null) {
            // Speakerphone is the fallback, so null or any route other than the two matched
            // constants reaches the TX manager as speakerphone.
            TXDeviceManager.TXAudioRoute route = TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone;
            if (audioRoute == BRTCDef.BRTCAudioRoute.BRTCAudioModeSpeakerphone) {
                route = TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone;
            } else if (audioRoute == BRTCDef.BRTCAudioRoute.BRTCAudioModeEarpiece) {
                route = TXDeviceManager.TXAudioRoute.TXAudioRouteEarpiece;
            }
            return txDeviceManager.setAudioRoute(route);
        }
        return 0;
    }

    /**
     * Replaces the routing target for all later calls, while adapters of any other type leave
     * engineType and both targets unchanged. The Vloud path keeps the adapter itself because
     * camera and audio calls are made on it directly.
     */
    public void setBRTCAdapter(ABRTC adpter) {
        if (adpter instanceof TXRTC) {
            engineType = BRTCFactory.Engine.TRTC;
            txDeviceManager = ((TXRTC) adpter).getDeviceManager();
        } else if (adpter instanceof VloudRTC) {
            engineType = BRTCFactory.Engine.BRTC;
            vloudRTC = (VloudRTC) adpter;
        }
    }
}
