/*
 * Click handler for a dialog's positive button. With no listener it just dismisses the AscDialog;
 * otherwise it forwards the click as BUTTON_POSITIVE and leaves any dismissing to that listener.
 */
package com.alvivel.android.asc.dialog;

import android.content.DialogInterface;
import android.view.View;

public class PositiveButtonListener implements View.OnClickListener {
    public final AscDialog dialog;
    public final DialogInterface.OnClickListener listener;

    public PositiveButtonListener(final AscDialog dialog,
                                  final DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(final View view) {
        // A null listener is allowed, so the button still closes the dialog.
        if(listener == null) {
            dialog.dismiss();
        } else {
            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
