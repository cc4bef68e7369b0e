/*
 * Base dialog themed with dialog_custom unless another theme is given, keeping the creating
 * Context in a protected field for subclasses.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.zxx.R;

public class SafeShowDialog extends BaseDialog {
    public SafeShowDialog(@NonNull Context context) {
        this(context,R.style.dialog_custom);
    }
    public SafeShowDialog(@NonNull Context context,int themeResId) {
        super(context,themeResId);
        this.context =context;
    }
    protected Context context;
}
