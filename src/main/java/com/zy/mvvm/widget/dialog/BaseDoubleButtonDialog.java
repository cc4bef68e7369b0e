/*
 * Builds a full-window, undimmed, titleless dialog with a title, a content text, a tips text and
 * two buttons. Subclasses supply the texts by overriding getTitle, getContent and getTips; these
 * return null here, so each text view stays hidden unless overridden. bindViews looks up the
 * views, shows each text only when it is non-empty, and routes both buttons through debounced
 * listeners to one OnButtonClickListener. The listener field is read at click time, so it can be
 * set before or after bindViews runs.
 */
package com.zy.mvvm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zy.zxx.R;
import com.zy.zxx.component.DebounceClickListener;

public abstract class BaseDoubleButtonDialog<T extends DialogGroup> extends BaseDialog<T> {
    protected TextView titleView;
    protected TextView contentView;
    protected TextView tipsView;
    protected TextView leftButton;
    protected TextView rightButton;
    protected OnButtonClickListener buttonClickListener;

    public BaseDoubleButtonDialog(@NonNull Context context) {
        super(context);
        // A dim amount of 0 leaves the content behind the dialog at full brightness.
        getWindow().setDimAmount(0f);
        // Android requires window features to be requested before content is added, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_base_double_button);
        // Set after setContentView so the window fills the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void bindViews() {
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        tipsView = findViewById(R.id.tv_tips);
        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);

        // TextUtils.isEmpty treats null and "" alike, so the default null title hides the view;
        // the same rule applies to content and tips below.
        if (TextUtils.isEmpty(getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(getTitle());
        }
        if (TextUtils.isEmpty(getContent())) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(getContent());
        }
        if (TextUtils.isEmpty(getTips())) {
            tipsView.setVisibility(View.GONE);
        } else {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(getTips());
        }
        leftButton.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebounceClick(View v) {
                // Clicks that arrive before a listener is set are ignored rather than failing.
                if (buttonClickListener != null) {
                    buttonClickListener.onLeftClick(BaseDoubleButtonDialog.this);
                }
            }
        });
        rightButton.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebounceClick(View v) {
                if (buttonClickListener != null) {
                    buttonClickListener.onRightClick(BaseDoubleButtonDialog.this);
                }
            }
        });
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        buttonClickListener = listener;
    }

    public String getTitle() {
        return null;
    }

    public SpannableStringBuilder getContent() {
        return null;
    }

    public SpannableStringBuilder getTips(){
        return null;
    }

    /**
     * Both callbacks receive this dialog, so the handler decides whether to dismiss it; nothing
     * here dismisses automatically.
     */
    public interface OnButtonClickListener {
        void onLeftClick(Dialog dialog);

        void onRightClick(Dialog dialog);
    }
}
