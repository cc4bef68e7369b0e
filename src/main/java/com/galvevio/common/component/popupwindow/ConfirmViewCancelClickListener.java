/*
 * Click listener for a ConfirmView that cancels: it calls cancelDismiss on the view's owner, which
 * records the cancel outcome before dismissing, so the dismiss listener reverts the pending picks.
 */
package com.galvevio.common.component.popupwindow;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfirmViewCancelClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    MultitermSelector.ConfirmView confirmView;

    ConfirmViewCancelClickListener(MultitermSelector.ConfirmView confirmView) {
        this.confirmView = confirmView;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1469, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        this.confirmView.owner.cancelDismiss();
    }
}
