/*
 * Caches skin-smoothing and whitening levels in the 0 to 1 range and forwards them to whichever
 * engine beauty manager the adapter supplies. The setters clamp and store a level even before any
 * adapter is attached. setBRTCAdapter then picks the engine from the adapter's runtime type and
 * replays the cached state through updateParams. The enabled flag is derived from the two levels
 * and decides what the TX manager receives.
 */
package org.jaltavia.sdk;

import com.tencent.liteav.beauty.TXBeautyManager;

import org.jaltavia.sdk.adapter.ABRTC;
import org.jaltavia.sdk.adapter.txcore.TXRTC;
import org.jaltavia.sdk.adapter.vloudcore.VloudRTC;
import org.jaltavia.sdk.factory.BRTCFactory;
import org.jaltavia.webrtc.sdk.VloudBeautyManager;

/**
 * 美颜管理类，负责所有和美颜设置相关的操作
 */
public class BRTCBeautyManagerImpl implements BRTCBeautyManager {
    private static final String TAG = "BRTCBeautyManagerImpl";

    // 公共变量
    private BRTCFactory.Engine engineType = BRTCFactory.Engine.BRTC;
    private boolean enabled = false;
    private float beautyLevel = 0.f;
    private float whitenessLevel= 0.f;

    // 每个SDK独有的变量
    private TXBeautyManager txBeautyManager;
    private VloudBeautyManager vloudBeautyManager;

    /**
     * Pushes the full cached state to every non-null manager. The TX side takes integers, so 0.55
     * becomes (int) 5.5 = 5, and when enabled is false both TX levels are sent as 0.
     */
    private void updateParams() {
        if (txBeautyManager != null) {
            txBeautyManager.setBeautyStyle(1);
            txBeautyManager.setBeautyLevel(enabled ? (int) (beautyLevel * 10) : 0);
            txBeautyManager.setWhitenessLevel(enabled ? (int) (whitenessLevel * 10) : 0);
        }
        if (vloudBeautyManager != null) {
            vloudBeautyManager.setEnabled(enabled);
            vloudBeautyManager.setBeautyLevel(beautyLevel);
            vloudBeautyManager.setWhitenessLevel(whitenessLevel);
        }
    }

    /**
     * Beauty counts as enabled when either level is above zero, so 0 and 0.3 gives true and only 0
     * and 0 turns it off.
     */
    private void updateEnableState() {
        boolean beauty = beautyLevel > 0;
        boolean whiteness = whitenessLevel > 0;
        enabled = beauty || whiteness;
        if (vloudBeautyManager != null) {
            vloudBeautyManager.setEnabled(enabled);
        }
    }

    /**
     * 设置磨皮等级
     *
     * @param level 取值范围[0~1]，0表示关闭，1表示效果最明显
     */
    @Override
    public void setBeautyLevel(float level) {
        // Out-of-range input is clamped, so -0.2 stores 0 and 1.5 stores 1; the value is cached
        // even with no manager attached.
        level = Math.min(1.f, Math.max(0.f, level));
        beautyLevel = level;
        if (engineType == BRTCFactory.Engine.TRTC && txBeautyManager != null) {
            // 美颜等级不超过0.9
            beautyLevel = Math.min(0.9f, level);
            // Because of the 0.9 cap, an input of 1 reaches the TX manager as 9.
            txBeautyManager.setBeautyLevel((int) (beautyLevel * 10));
        } else if (engineType == BRTCFactory.Engine.BRTC && vloudBeautyManager != null) {
            // The enable switch is recomputed before the level is sent, so it already reflects the
            // new value.
            updateEnableState();
            vloudBeautyManager.setBeautyLevel(level);
        }
    }

    /**
     * 设置美白等级
     *
     * @param level 取值范围[0~1]，0表示关闭，1表示效果最明显
     */
    @Override
    public void setWhitenessLevel(float level) {
        level = Math.min(1.f, Math.max(0.f, level));
        whitenessLevel = level;
        if (engineType == BRTCFactory.Engine.TRTC && txBeautyManager != null) {
            // 美白等级不超过0.9
            whitenessLevel = Math.min(0.9f, level);
            txBeautyManager.setWhitenessLevel((int) (whitenessLevel * 10));
        } else if (engineType == BRTCFactory.Engine.BRTC && vloudBeautyManager != null) {
            updateEnableState();
            vloudBeautyManager.setWhitenessLevel(level);
        }
    }

    /**
     * Other adapter types change nothing except re-pushing the current state. A manager taken from
     * an earlier adapter of the other kind stays set, and updateParams writes to both.
     */
    public void setBRTCAdapter(ABRTC adpter) {
        if (adpter instanceof TXRTC) {
            engineType = BRTCFactory.Engine.TRTC;
            txBeautyManager = ((TXRTC) adpter).getBeautyManager();
        } else if (adpter instanceof VloudRTC) {
            engineType = BRTCFactory.Engine.BRTC;
            vloudBeautyManager = ((VloudRTC) adpter).getVloudBeautyManager();
        }
        updateEnableState();
        updateParams();
    }
}
