/*
 * Shows a full-screen notice chosen by type: either that one profile field (gender, real name,
 * birthday, school or grade) can no longer be changed, or a prompt to complete the study profile.
 * onCreate sets up the window, binds the views through ButterKnife and then fills them in
 * bindContent. A click on the button dismisses the dialog and then calls confirmListener if one is
 * set.
 */
package com.zy.zxx.module.main.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;

public class ProfileNoEditDialog extends SafeShowDialog {
    @BindView(R.id.imageView)
    ImageView mImageView;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvContent)
    TextView mTvContent;
    @BindView(R.id.tvBtn)
    CustomButton mTvBtn;
    @BindView(R.id.layoutRoot)
    LinearLayout mLayoutRoot;

    /**
     * Selects the content in bindContent. Values 1 to 6 are handled; any other value leaves the
     * image resource 0 and the title and content empty.
     */
    private int type;
    /**
     * Not read in onCreate; the display size is taken from the dialog's own window manager.
     */
    private Context context;
    /**
     * Optional; called after the dialog has been dismissed when the button is tapped.
     */
    private View.OnClickListener confirmListener;

    public ProfileNoEditDialog(@NonNull Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.profile_no_edit_dialog);
        // Runs after setContentView so the annotated views exist in the layout when they are
        // bound.
        ButterKnife.bind(this);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width and height are taken from the default display, so the dialog window covers the
        // whole screen.
        lp.width = display.getWidth();
        lp.height = display.getHeight();
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        bindContent();
    }

    /**
     * Types 1 to 5 all build the text as a plain head plus an HTML font span, which Html.fromHtml
     * renders in colour. head and foot are declared in case 1 and stay in scope for the later
     * cases because the switch is one block; each case assigns them before reading them.
     */
    private void bindContent() {
        int imageRes = 0;
        String title = "";
        String content = "";
        switch (type) {
            case 1://性别
                imageRes = R.drawable.sex_no_edit;
                title = "不能修改性别";
                String head = "性别设置后不支持修改，如需修改，请";
                String foot = "<font color='#FD9808'>联系班主任</font>";
                content = head + foot;
                break;
            case 2://姓名
                imageRes = R.drawable.name_no_edit;
                title = "不能修改真实姓名";
                 head = "真实姓名设置后不支持修改，如需修改，请";
                 foot = "<font color='#FD9808'>联系班主任</font>";
                content = head + foot;
                break;
            case 3://生日
                imageRes = R.drawable.birthday_no_edit;
                title = "不能修改生日";
                 head = "生日设置后不支持修改，如需修改，请";
                 foot = "<font color='#FD9808'>联系班主任</font>";
                content = head + foot;
                break;
            case 4://学校
                imageRes = R.drawable.school_no_edit;
                title = "不能修改学校";
                head = "学校设置后不支持修改，如需修改，请";
                foot = "<font color='#FD9808'>联系班主任</font>";
                content = head + foot;
                break;
            case 5://年级
                imageRes = R.drawable.grade_no_edit;
                title = "不能修改年级";
                head = "年级设置后不支持修改，如需修改，请";
                foot = "<font color='#FD9808'>联系班主任</font>";
                content = head + foot;
                break;
            case 6://完善学习档案
                imageRes = R.drawable.update_user_profile;
                title = "完善学习档案";
                content = "根据你填写的个人资料，为你提供最合适的课程和学习方案。";
                // Only type 6 changes the button label; the other types keep the label from the
                // layout.
                mTvBtn.setText("去填写");
                break;
        }
        mImageView.setImageResource(imageRes);
        mTvTitle.setText(title);
        mTvContent.setText(Html.fromHtml(content));
    }

    /**
     * Both the button and the root layout are bound to this method, but the switch acts only on
     * tvBtn, so taps on the root layout do nothing here.
     */
    @OnClick({R.id.tvBtn, R.id.layoutRoot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvBtn:
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closed.
                dismiss();
                if (confirmListener != null)
                    confirmListener.onClick(view);
                break;
        }
    }
}
