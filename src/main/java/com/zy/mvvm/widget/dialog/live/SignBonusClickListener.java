/*
 * Click handler that dismisses its dialog first and then forwards the click to the optional
 * wrapped listener.
 */
package com.zy.mvvm.widget.dialog.live;

import android.view.View;

public class SignBonusClickListener implements View.OnClickListener {
    View.OnClickListener listener;
    SignBonusDialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
