/*
 * Specializes BaseDialogFactory to UiManager and BaseDialog, adding nothing beyond passing the
 * context and UI manager to the base constructor.
 */
package com.galvevio.base.controler;

import android.content.Context;

import com.galvevio.base.ui.BaseDialog;

public class DialogFactory extends BaseDialogFactory<UiManager, BaseDialog> {

    public DialogFactory(Context context, UiManager uiManager) {
        super(context, uiManager);
    }
}
