/*
 * Shows a full-screen notice that cannot be cancelled, built from a Model's title, description and
 * content, and closed only by its bottom button. The constructor sets up the window, inflates the
 * layout, lets ButterKnife fill the view fields and then copies the Model's text into them. A tap
 * on the bottom button reaches onViewClicked, which calls buttonClickListener if one is set and
 * then dismisses.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.common.component.CustomButton;
import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.mvvm.widget.dialog.other.CommonTipsDialog;
import com.zy.zxx.R;

public class UnfriendlySpeechDialog extends BaseDialog<DialogGroup.Live> {
    /**
     * Robust passes this field to PatchProxy; while it is null, each PatchProxy check reports
     * unsupported and the method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.btn_bottom)
    CustomButton mBtnBottom;

    /**
     * Typed as CommonTipsDialog's listener, not the nested OnButtonClickListener declared below;
     * it stays null unless something assigns it.
     */
    private CommonTipsDialog.OnButtonClickListener buttonClickListener;

    public UnfriendlySpeechDialog(@NonNull Context context, Model model) {
        super(context);

        getWindow().setGravity(Gravity.CENTER);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        getWindow().setWindowAnimations(R.style.DialogAnim);
        setContentView(R.layout.dialog_unfriendly_speech);
        // -1 is MATCH_PARENT for both width and height, so the dialog window covers the whole
        // screen.
        getWindow().setLayout(-1, -1);
        setFullScreen();
        // Back presses and outside touches are ignored, so the bottom button is the only way to
        // close the notice.
        setCancelable(false);
        // Binding has to follow setContentView so the ids resolve, and bindModel has to follow
        // binding so the TextView fields are no longer null.
        ButterKnife.bind(this);
        bindModel(model);
    }

    private void bindModel(Model model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 4146, new Class[]{Model.class}, Void.TYPE).isSupported) {
            return;
        }
        mTvTitle.setText(model.getTitle());
        mTvDesc.setText(model.getDesc());
        mTvContent.setText(model.getContent());
    }

    @OnClick({R.id.btn_bottom})
    public void onViewClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4147, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_bottom:
                // The listener runs before dismiss, so it sees the dialog still showing; with no
                // listener set, the button just closes it.
                if (null != buttonClickListener) {
                    buttonClickListener.onButtonClick(view);
                }
                dismiss();
                break;
        }
    }

    public interface OnButtonClickListener {

    }

    public static class Model {
        private String title;
        private String desc;
        private String content;
        private int flag = -1;

        public Model(String title, String desc, String content) {
            this.title = title;
            this.desc = desc;
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getContent() {
            return content;
        }
    }
}
