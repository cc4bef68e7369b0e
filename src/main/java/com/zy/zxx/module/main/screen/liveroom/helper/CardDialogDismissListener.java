/*
 * Clears PrerogativeHelper.cardDialog when that dialog is dismissed, so later null checks see no
 * open card dialog.
 */
package com.zy.zxx.module.main.screen.liveroom.helper;

import android.content.DialogInterface;

public final class CardDialogDismissListener implements DialogInterface.OnDismissListener {
    CardDialogDismissListener() {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PrerogativeHelper.cardDialog = null;
    }
}
