/*
 * Clears PrerogativeHelper.animDialog when its animation ends, so dismissDialogs stops touching a
 * finished dialog.
 */
package com.zy.zxx.module.main.screen.liveroom.helper;

import com.zy.mvvm.widget.dialog.live.PrerogativeAnimDialog;

public final class AnimDialogEndListener implements PrerogativeAnimDialog.OnAnimEndListener {
    AnimDialogEndListener() {
    }

    @Override
    public void onAnimEnd() {
        PrerogativeHelper.animDialog = null;
    }
}
