/*
 * Base of the room UI's plain dialogs.
 */
package com.baijiayun.liveuibase.widgets.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

public class BaseDialog extends Dialog {
    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
