/*
 * A full-screen tips dialog that cannot be cancelled and shows up to three optional text blocks
 * from a Model, plus a single bottom button. The constructor styles the window and inflates the
 * layout. It then lets ButterKnife fill the @BindView fields and binds the model. A click on the
 * button goes through onViewClicked, which notifies an optional listener and then always
 * dismisses. The listener is read only at click time, so callers can attach it any time before the
 * click.
 */
package com.zy.mvvm.widget.dialog.other;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvevio.common.component.CustomButton;
import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.zxx.R;

public class CommonTipsDialog extends BaseDialog<DialogGroup.Live> {

    /**
     * These fields are filled by ButterKnife.bind and stay null until then.
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.btn_bottom)
    CustomButton mBtnBottom;

    private OnButtonClickListener listener;

    public interface OnButtonClickListener {
        void onButtonClick(View v);
    }

    public CommonTipsDialog(@NonNull Context context, Model model) {
        super(context);
        getWindow().setGravity(Gravity.CENTER);
        // This must run before setContentView, which rejects feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        getWindow().setWindowAnimations(R.style.DialogAnim);
        setContentView(R.layout.dialog_common_tips);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setFullScreen();
        setCancelable(false);
        // Binding has to follow setContentView, since the views must exist to be found. It must
        // also come before bindData, which uses them.
        ButterKnife.bind(this);
        bindData(model);

    }

    private void bindData(Model model) {
        // Every block starts hidden so that only non-empty values show. TextUtils.isEmpty counts
        // both null and "" as empty. For example, Model("Title", null, "Body") shows the title and
        // content but leaves desc hidden.
        mTvTitle.setVisibility(View.GONE);
        mTvDesc.setVisibility(View.GONE);
        mTvContent.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(model.getTitle())) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(model.getTitle());
        }
        if (!TextUtils.isEmpty(model.getDesc())) {
            mTvDesc.setVisibility(View.VISIBLE);
            mTvDesc.setText(model.getDesc());
        }
        if (!TextUtils.isEmpty(model.getContent())) {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(model.getContent());
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.btn_bottom})
    public void onViewClicked(View view) {
        // The id check guards the single bound button, so any other view passed in is ignored.
        if (view.getId() == R.id.btn_bottom) {
            if (listener != null) {
                listener.onButtonClick(view);
            }
            // Dismiss runs even with no listener, so the button always closes the dialog.
            dismiss();
        }
    }

    /**
     * 设置数据使用的实体
     */
    public static class Model {

        /**
         * All text fields may be null. The three-argument constructor leaves type at -1.
         */
        private String title;
        private String desc;
        private int type = -1;

        private String content;

        public Model(String title, String desc, String content) {
            this.title = title;
            this.desc = desc;
            this.content = content;
        }

        public Model(String title, String desc, String content,int type) {
            this.title = title;
            this.desc = desc;
            this.content = content;
            this.type = type;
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
