/*
 * Click handler for a dialog's negative button. With no listener it just dismisses the AscDialog;
 * otherwise it forwards the click as BUTTON_NEGATIVE and leaves any dismissing to that listener.
 */
package com.alvivel.android.asc.dialog;

import android.content.DialogInterface;
import android.view.View;

public class NegativeButtonListener implements View.OnClickListener {
    public final AscDialog dialog;
    public final DialogInterface.OnClickListener listener;

    public NegativeButtonListener(final AscDialog dialog,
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
            listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
