/*
 * Handles the close button of the prerogative card animation dialog: it dismisses the dialog, then
 * sends a praise danmaku through the view given at construction. The patch proxy guard runs first
 * and skips both steps when a patch handles the call.
 */
package com.zy.zxx.module.main.screen.liveroom.helper;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.mvvm.widget.dialog.live.PrerogativeCardAnimDialog;
import com.zy.zxx.module.main.screen.liveroom.component.LiveDanmakuView;

public final class PrerogativeCardCloseListener implements PrerogativeCardAnimDialog.OnBtnCloseClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Kept for the listener's lifetime; it must be non-null, because onBtnClose calls it without a
     * check.
     */
    LiveDanmakuView danmakuView;

    PrerogativeCardCloseListener(LiveDanmakuView liveDanmakuView) {
        this.danmakuView = liveDanmakuView;
    }

    @Override
    public void onBtnClose(PrerogativeCardAnimDialog dialog, View v) {
        if (PatchProxy.proxy(new Object[]{dialog, v}, this, patchRedirect, false, 6308, new Class[]{PrerogativeCardAnimDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog.dismiss();
        this.danmakuView.sendPraiseDanmaku(LiveDanmakuView.TYPE_DANMAKU_PRAISE_1, false);
    }
}
