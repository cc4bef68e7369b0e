/*
 * Dismiss listener that chooses the outcome from dismissResult: 1, which is DISMISS_CONFIRM, runs
 * notifyConfirm, and any other value runs notifyCancel, so dismissals not started by
 * confirmDismiss count as cancels.
 */
package com.galvevio.common.component.popupwindow;

import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MultitermDismissListener implements PopupWindow.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    MultitermSelector selector;

    MultitermDismissListener(MultitermSelector multitermSelector) {
        this.selector = multitermSelector;
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1463, new Class[0], void.class).isSupported) {
            return;
        }
        if (this.selector.dismissResult != 1) {
            this.selector.notifyCancel();
        } else {
            this.selector.notifyConfirm();
            // Reset to DISMISS_CANCEL so that the next dismissal defaults to cancel.
            this.selector.dismissResult = 0;
        }
    }
}
