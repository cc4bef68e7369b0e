/*
 * Click listener that cancels the selector: it calls cancelDismiss on the owning
 * MultitermSelector, which records DISMISS_CANCEL and dismisses the popup, so the dismiss listener
 * reverts the pending picks.
 */
package com.galvevio.common.component.popupwindow;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MultitermCancelClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    MultitermSelector selector;

    MultitermCancelClickListener(MultitermSelector multitermSelector) {
        this.selector = multitermSelector;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1462, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        this.selector.cancelDismiss();
    }
}
