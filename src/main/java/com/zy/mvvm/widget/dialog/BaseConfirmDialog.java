/*
 * Full-screen, non-cancelable confirmation dialog with an optional title, content and up to two
 * action labels. The constructor inflates dialog_confirm and binds it, so the show and set methods
 * can be called right after construction. Each of them makes its view visible, and the action
 * setters also store a click listener. Either action runs its listener, if there is one, and then
 * always dismisses the dialog.
 */
package com.zy.mvvm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.zxx.R;

public class BaseConfirmDialog<T extends DialogGroup> extends BaseDialog<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseConfirmDialog(@NonNull Context context) {
        super(context);
        // Called from the constructor, so the view fields are bound before any caller can use
        // them.
        initWindow();
    }

    private void initWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        getWindow().setWindowAnimations(R.style.DialogAnim);
        // requestWindowFeature must come before setContentView; Android throws if a feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        // The window is stretched to match its parent in both directions after the content is set.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setFullScreen();
        // Back presses and outside touches do not close the dialog; only the two actions dismiss
        // it.
        setCancelable(false);

        // For a Dialog target, Butter Knife finds views in the dialog's window, so binding must
        // follow setContentView.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tvNegative, R.id.tvPositive})
    public void onViewClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2699, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvNegative:
                // The listener runs before dismiss, so it can still read the dialog's state. With
                // a null listener the button just closes the dialog.
                if (negativeListener != null) {
                    negativeListener.onClick(view);
                }
                dismiss();
                break;
            case R.id.tvPositive:
                if (positiveListener != null) {
                    positiveListener.onClick(view);
                }
                dismiss();
                break;
        }
    }

    public void showTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 2700, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the views that callers set are made visible here; nothing in this class hides them
        // again.
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
    }

    public void showContent(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 2701, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mTvContent.setVisibility(View.VISIBLE);
        mTvContent.setText(content);
    }

    public void setNegativeAction(String negativeAction, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{negativeAction, listener}, this, changeQuickRedirect, false, 2702, new Class[]{String.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mTvNegative.setVisibility(View.VISIBLE);
        mTvNegative.setText(negativeAction);
        // Passing a null listener still leaves a visible button that only dismisses the dialog.
        negativeListener = listener;
    }

    public void setPositiveAction(String positiveAction, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{positiveAction, listener}, this, changeQuickRedirect, false, 2703, new Class[]{String.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mTvPositive.setVisibility(View.VISIBLE);
        mTvPositive.setText(positiveAction);
        positiveListener = listener;
    }

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvContent)
    TextView mTvContent;
    @BindView(R.id.tvNegative)
    TextView mTvNegative;
    @BindView(R.id.tvPositive)
    TextView mTvPositive;

    /**
     * Both listeners start null, and each setter call replaces the previous listener rather than
     * adding to it.
     */
    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;
}
