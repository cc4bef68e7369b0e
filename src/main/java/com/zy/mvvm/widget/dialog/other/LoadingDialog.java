/*
 * An indeterminate progress dialog that shows itself as soon as it is constructed. Touches outside
 * it don't dismiss it.
 */
package com.zy.mvvm.widget.dialog.other;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        setIndeterminate(true);
        setCanceledOnTouchOutside(false);
        setMessage(message);
        show();
    }

}
