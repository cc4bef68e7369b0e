/*
 * Shows a full-screen, non-cancelable notice about reactivating an account, tints part of its text
 * orange, and closes only when tv_Iknow is tapped. ButterKnife wires the views through the
 * ViewBinder, whose click listener calls onViewClicked.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.zxx.R;

/**
 * 重新激活账号
 */
public class LoginReActivstionAccountDialog extends BaseDialog {
    public static ChangeQuickRedirect patchRedirect;

    @BindView(R.id.text_content)
    TextView text_content;
    @BindView(R.id.tv_Iknow)
    TextView tv_Iknow;

    public LoginReActivstionAccountDialog(@NonNull Context context) {
        super(context);
        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        getWindow().setWindowAnimations(R.style.DialogAnim);
        // This must come before setContentView, because requesting a window feature after content
        // is added throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_re_activation_account);
        getWindow().setLayout(-1, -1);
        setFullScreen();
        setCancelable(false);

        // Binding has to follow setContentView so the views exist. It also has to precede the
        // text_content read below, since that field is null until bound.
        ButterKnife.bind(this);

        String textStr = (String) text_content.getText();
        //改变部分文字的颜色
        Spannable textSpan = new SpannableString(textStr);
        // This colours the characters at indices 7 through 12, six in all, because the end index
        // 13 is exclusive. The layout text must be at least 13 characters long or setSpan throws.
        textSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FD9808")),
                7,
                13,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text_content.setText(textSpan);
    }

    @OnClick({R.id.tv_Iknow})
    public void onViewClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3977, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_Iknow:
                dismiss();
                break;
        }
    }
}
