/*
 * Dialog subclass with a positive-click listener field and a title view, where setTitle writes
 * into that title view, or into the window title while there is none. The listener field is
 * package-visible so the click handler class SingleConfirmClickListener can read it.
 */
package com.galvevio.common.permission.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class SingleConfirmDialog extends Dialog
{

    OnPositiveButtonClick positiveListener;
    private TextView titleView;

    protected SingleConfirmDialog()
    {
        super(null);
    }

    public interface OnPositiveButtonClick
    {
        void onClick(View view);
    }

    public interface OnNegativeButtonClick
    {
    }

    @Override
    public void setTitle(@Nullable CharSequence title)
    {
        if (this.titleView == null)
        {
            super.setTitle(title);
            return;
        }
        this.titleView.setText(title);
    }
}
