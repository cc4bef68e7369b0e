/*
 * Click handler that first dismisses its SingleConfirmDialog and then forwards the clicked view to
 * the dialog's positive listener when one is set.
 */
package com.galvevio.common.permission.dialog;

import android.view.View;

public class SingleConfirmClickListener implements View.OnClickListener {
    SingleConfirmDialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.positiveListener != null) {
            dialog.positiveListener.onClick(view);
        }
    }
}
