/*
 * Click handler that sends command 2400, with no payload, through the observer of the
 * AudioHolderView it references. holder and its observer must be assigned before the first click,
 * because onClick dereferences both.
 */
package com.zy.zxx.module.main.screen.answer;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlayAnswerAudioClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    AudioHolderView holder;

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 4415, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.observer.handleMessage(2400, null, null);
    }
}
