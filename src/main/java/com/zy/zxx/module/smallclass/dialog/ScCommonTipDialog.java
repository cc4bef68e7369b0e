/*
 * Shows a full-screen tip dialog with a title, a message, and cancel and confirm buttons, whose
 * texts come either from the setters or from an input container passed to onContainersUpdated. The
 * constructor runs initViews, which loads the layout and binds the views, so every setter relies
 * on it having completed. Cancel always dismisses, while confirm does nothing until a listener is
 * supplied through setConfirmListener. The setters for the cancel and confirm text also make those
 * buttons visible, which the container path does not.
 */
package com.zy.zxx.module.smallclass.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BaseDialog;
import com.zy.zxx.R;

import java.util.Objects;

public class ScCommonTipDialog extends BaseDialog {
    /**
     * Patch redirect read by the PatchProxy guard at the start of each method in this class.
     */
    public static ChangeQuickRedirect redirect2;
    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView confirmView;


    public ScCommonTipDialog(Context context) {
        // Creates the dialog without an observer.
        this(context, null);
    }

    public ScCommonTipDialog(Context context, IObserver observer) {
        super(context, observer);
        initViews();
    }

    @Override
    public void onContainersUpdated(@Nullable IContainer inputContainer, @Nullable IContainer outputContainer) {
        if (PatchProxy.proxy(new Object[]{inputContainer, outputContainer}, this, redirect2, false, 8791, new Class[]{IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null input is ignored. Each key that is present replaces one text: -6 the title, -4
        // the content, -7 the confirm label and -8 the cancel label. Absent keys leave the current
        // text, and a non-String value under these keys throws ClassCastException.
        if (inputContainer != null) {
            if (inputContainer.containsKey(-6)) {
                titleView.setText((String) inputContainer.get(-6));
            }
            if (inputContainer.containsKey(-4)) {
                contentView.setText((String) inputContainer.get(-4));
            }
            if (inputContainer.containsKey(-7)) {
                String confirmText = (String) inputContainer.get(-7);
                confirmView.setText(confirmText);
            }
            if (inputContainer.containsKey(-8)) {
                String cancelText = (String) inputContainer.get(-8);
                cancelView.setText(cancelText);
            }
        }
    }

    @Override
    public void onContainersReset(@Nullable IContainer inputContainer, @Nullable IContainer outputContainer) {

    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, redirect2, false, 8792, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // requireNonNull makes a dialog without a window fail here with NullPointerException. The
        // transparent background and 0.6 dim leave the layout's own shapes drawn over a darkened
        // screen.
        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0.6f);
        setContentView(R.layout.dialog_sc_common_tip);
        // The layout size is set after setContentView so the window covers the whole screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(false);
        titleView = findViewById(R.id.tv_sc_tip_dialog_title);
        contentView = findViewById(R.id.tv_sc_tip_dialog_content);
        cancelView = findViewById(R.id.tv_sc_tip_dialog_cancel);
        confirmView = findViewById(R.id.tv_sc_tip_dialog_confirm);
        cancelView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect redirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, redirect, false, 8804, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancel only dismisses; no observer message is sent.
                dismiss();
            }
        });
    }

    /**
     * Changes the dimming after construction, replacing the 0.6 set in initViews.
     */
    public void setDimAmount(float amount) {
        if (PatchProxy.proxy(new Object[]{new Float(amount)}, this, redirect2, false, 8793, new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }
        getWindow().setDimAmount(amount);
    }

    public void setTitleText(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, redirect2, false, 8794, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        titleView.setText(title);
    }

    public void setContentText(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, redirect2, false, 8796, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        contentView.setText(content);
    }

    public void setCancelText(String cancel) {
        if (PatchProxy.proxy(new Object[]{cancel}, this, redirect2, false, 8798, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Visibility is set only here, so a caller that never sets the cancel text leaves the
        // button in its layout state.
        cancelView.setText(cancel);
        cancelView.setVisibility(View.VISIBLE);
    }

    public void setConfirmText(String confirm) {
        if (PatchProxy.proxy(new Object[]{confirm}, this, redirect2, false, 8800, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        confirmView.setText(confirm);
        confirmView.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces any previous confirm listener. Confirm has no built-in dismiss, so the listener
     * must close the dialog itself if needed.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, redirect2, false, 8803, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        confirmView.setOnClickListener(listener);
    }
}
