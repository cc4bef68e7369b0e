/*
 * Waits for an animation to end, then dismisses the PrerogativeAnimDialog, shows the index card
 * income through PrerogativeHelper with the stored context, and last calls the dialog's
 * animEndListener if one is set. The start, repeat and cancel callbacks do nothing.
 */
package com.zy.mvvm.widget.dialog.live;

import android.animation.Animator;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.zxx.module.main.screen.liveroom.helper.PrerogativeHelper;

public class PrerogativeAnimEndListener implements Animator.AnimatorListener {
    public static ChangeQuickRedirect patchRedirect;
    Context context;
    PrerogativeAnimDialog dialog;

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 2767, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dismiss comes first, so the income display and the listener both run with the dialog
        // already closed.
        this.dialog.dismiss();
        PrerogativeHelper.showIndexCardIncome(this.context);
        if (this.dialog.animEndListener != null) {
            this.dialog.animEndListener.onAnimEnd();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
