/*
 * Shows a full-screen, non-cancelable prompt with cancel and confirm buttons and reports the
 * choice to an optional OnDialogButtonClickListener. Window setup, content and view binding all
 * happen in onCreate, so the bound buttons exist only after the dialog has been created.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvevio.common.component.CustomButton;
import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.zxx.R;

public class SmallTeacherRemindDialog extends BaseDialog<DialogGroup.Live.TeacherPatrol> {

    @BindView(R.id.cancel_btn)
    CustomButton cancel_btn;
    @BindView(R.id.confirm_btn)
    CustomButton confirm_btn;

    private OnDialogButtonClickListener listener;

    public SmallTeacherRemindDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        // Requested after super.onCreate but before setContentView, because Android requires
        // window features to be set before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        getWindow().setWindowAnimations(R.style.DialogAnim);
        setContentView(R.layout.dialog_small_teacher_importance);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        setFullScreen();

        // Back presses and outside touches do not dismiss it, so the user must choose one of the
        // two buttons.
        setCancelable(false);

        ButterKnife.bind(this);
    }


    public void setListener(OnDialogButtonClickListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.cancel_btn, R.id.confirm_btn})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                // The listener is notified before dismiss, so its callback runs while the dialog
                // is still showing; with no listener set, either button just closes the dialog.
                if (listener != null) listener.onCancel();
                dismiss();
                break;
            case R.id.confirm_btn:
                if (listener != null) listener.onConfirm();
                dismiss();
                break;
        }
    }

    public interface OnDialogButtonClickListener {

        void onCancel();

        void onConfirm();
    }
}
