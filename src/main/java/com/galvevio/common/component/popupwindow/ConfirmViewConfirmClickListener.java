/*
 * Click listener for a ConfirmView that confirms: it calls confirmDismiss on the view's owner,
 * which records DISMISS_CONFIRM before dismissing, so the dismiss listener commits and reports the
 * picks.
 */
package com.galvevio.common.component.popupwindow;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfirmViewConfirmClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    MultitermSelector.ConfirmView confirmView;

    ConfirmViewConfirmClickListener(MultitermSelector.ConfirmView confirmView) {
        this.confirmView = confirmView;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1470, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        this.confirmView.owner.confirmDismiss();
    }
}
