/*
 * A full-screen dialog that cannot be cancelled, built from a fixed layout whose only interaction
 * is one bottom button. The click goes to a listener supplied by the caller, together with the
 * dialog itself. The listener is stored before initView wires the click handler. Neither the back
 * key nor the click closes the dialog, so dismissing it is up to the listener.
 */
package com.zy.mvvm.widget.dialog.live;

import android.content.Context;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.zxx.R;

import java.util.List;

public class WithdrawTipDialog extends BaseDialog<DialogGroup.Live> {

    private OnBtnClickListener listener;

    public WithdrawTipDialog(Context context, OnBtnClickListener listener) {
        super(context);
        this.listener = listener;
        initView();
    }

    private void initView() {
        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        getWindow().setWindowAnimations(R.style.DialogAnim);
        // The feature request comes before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_withdraw_tips);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Cancelling is off, so the back key leaves the dialog showing.
        setCancelable(false);

        findViewById(R.id.btn_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, clicks are ignored and the dialog stays up.
                if (listener != null) listener.onClick(WithdrawTipDialog.this);
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {}

    public interface OnBtnClickListener {
        void onClick(WithdrawTipDialog dialog);
    }

}
