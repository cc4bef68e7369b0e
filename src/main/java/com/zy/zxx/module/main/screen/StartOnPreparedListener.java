/*
 * Starts a MediaPlayer as soon as it reports it is prepared, unless the PatchProxy check on
 * patchRedirect reports the call as supported, in which case it returns without starting playback.
 */
package com.zy.zxx.module.main.screen;

import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StartOnPreparedListener implements MediaPlayer.OnPreparedListener {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, patchRedirect, false, 4363, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        mediaPlayer.start();
    }
}
