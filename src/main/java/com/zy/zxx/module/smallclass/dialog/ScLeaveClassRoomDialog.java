/*
 * Shows a full-screen confirmation before leaving the classroom, with a message picked at random
 * from a string array. The dialog handles both button clicks itself: cancel only dismisses, while
 * the leave button dismisses and then sends message -1201 to the observer given at construction.
 * The observer therefore performs the actual leave, and the container callbacks are empty.
 */
package com.zy.zxx.module.smallclass.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BaseDialog;
import com.zy.zxx.R;

import java.util.Random;

public class ScLeaveClassRoomDialog extends BaseDialog implements View.OnClickListener {
    public static ChangeQuickRedirect redirect4;

    public ScLeaveClassRoomDialog(Context context, IObserver observer) {
        super(context, observer);
        initViews();
    }

    @Override
    public void onContainersUpdated(@Nullable IContainer inputContainer, @Nullable IContainer outputContainer) {

    }

    @Override
    public void onContainersReset(@Nullable IContainer inputContainer, @Nullable IContainer outputContainer) {

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, redirect4, false, 8808, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_sc_cancel:
                dismiss();
                break;
            case R.id.tv_sc_leave_classroom:
                //离开教室确认退出
                this.dismiss();
                // Dismiss runs first so the dialog is gone before the observer acts; with a null
                // observer, the leave button only closes the dialog.
                if (observer != null) {
                    observer.handleMessage(-1201, null, null);
                }
                break;
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, redirect4, false, 8809, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The background and animation are applied to the window first, and requestWindowFeature
        // must come before setContentView.
        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        getWindow().setWindowAnimations(R.style.DialogAnim);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sc_leave_classroom);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The fullscreen flag hides the status bar while the dialog is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setCanceledOnTouchOutside(false);

        findViewById(R.id.tv_sc_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sc_leave_classroom).setOnClickListener(this);
        String[] contents = getContext().getResources().getStringArray(R.array.leave_room_content);
        TextView contentView = findViewById(R.id.tv_leave_room_content);
        // Picks one entry uniformly with a fresh Random; with 3 entries, for example, nextInt(3)
        // returns 0, 1 or 2. An empty array makes nextInt throw IllegalArgumentException.
        contentView.setText(contents[new Random().nextInt(contents.length)]);
    }
}
