/*
 * A full-screen dialog that cannot be cancelled and shows how many coins a sign-in earns. Its one
 * button hands the click to a listener that the caller supplies. The constructor stores the
 * listener, coin count and late flag before calling initView, which reads all three while building
 * the view. The dialog never dismisses itself, so the listener receives the dialog and is the only
 * path that can close it.
 */
package com.zy.mvvm.widget.dialog.live;

import android.content.Context;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.zxx.R;

import java.util.List;

public class SignDialog extends BaseDialog<DialogGroup.Live> {

    private OnBtnClickListener listener;
    private int coin;
    private boolean late;

    public SignDialog(Context context, OnBtnClickListener listener, int coin, boolean late) {
        super(context);
        this.listener = listener;
        this.coin = coin;
        this.late = late;
        initView();
    }

    private void initView() {
        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        getWindow().setWindowAnimations(R.style.DialogAnim);
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sign);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // With cancelling turned off, the back key does nothing, so the sign button is the only
        // way out.
        setCancelable(false);
        TextView tv_sign_tip = findViewById(R.id.tv_sign_tip);
        TextView tv_sign_coin = findViewById(R.id.tv_sign_coin);
        // late picks the late check-in wording over the on-time wording. For example, coin 5 gives
        // a tip ending in "5金币".
        tv_sign_tip.setText((late ? "迟到打卡" : "按时签到") + "可获得" + coin + "金币");
        // With coin 5, the same count appears here as the badge "+5".
        tv_sign_coin.setText("+" + coin);
        findViewById(R.id.btn_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener leaves the button inert and the dialog open.
                if (listener != null) listener.onSignClick(SignDialog.this);
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {}

    public interface OnBtnClickListener {
        void onSignClick(SignDialog dialog);
    }

}
