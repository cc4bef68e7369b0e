/*
 * Base of the group class's dialogs: inflates getLayout(), hands it to initView, and lets the
 * subclass set the window's parameters when the dialog starts.
 */
package com.baijiayun.groupclassui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {
    protected abstract int getLayout();

    protected abstract void initView(View layout);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(getLayout(), container, false);
        initView(layout);
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            setWindowParams(params);
            window.setAttributes(params);
            if (hideUIMenu()) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    protected void setWindowParams(WindowManager.LayoutParams params) {
    }

    /** Whether the dialog hides the system navigation while it shows. */
    protected boolean hideUIMenu() {
        return false;
    }
}
