/*
 * Handles a click on PrerogativeAnimDialog by recording a liveroom statistics click tagged with
 * the current clazzPlanId, cancelling startAnim, and switching from the start view to the end
 * animation with a sound. The dialog field must be set before any click arrives.
 */
package com.zy.mvvm.widget.dialog.live;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.zxx.R;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.sound.SoundService;
import com.zy.zxx.statistic.SszStatisticsManager;

public class PrerogativeAnimClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    PrerogativeAnimDialog dialog;

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 2766, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        SszStatisticsManager.Click().setEventClass("liveroom").setEventName("tequan_index_check").put("clazz_plan_id", StateLiveRoom.clazzPlanId).record();
        this.dialog.startAnim.cancelAnimation();
        // The start animation and the container are hidden before the end animation is shown, so
        // only one animation is ever on screen.
        this.dialog.startAnim.setVisibility(View.GONE);
        this.dialog.containerLayout.setVisibility(View.GONE);
        this.dialog.endAnim.setVisibility(View.VISIBLE);
        this.dialog.playAnimation(this.dialog.endAnim);
        SoundService.getInstance().play(R.raw.sound_prerogative);
    }
}
