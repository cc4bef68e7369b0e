/*
 * Shows one student question as a floating card with the question text, a summary of who asked it
 * and up to three asker avatars, plus a close icon that notifies a CloseListener. setData stores
 * the question and refreshes the card in one step. The layout methods turn percentage-based
 * command parameters into a pixel size and margins within the presenter's content area and apply
 * them to the inflated root. setPresenter must be called before any layout call, because the
 * conversion reads the presenter's content width, content height and top offset.
 */
package com.zy.zxx.module.smallclass.question;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zy.zxx.R;
import com.zy.zxx.helper.FrescoHelper;
import com.zy.zxx.module.smallclass.SmallClassPresenter;
import com.zy.zxx.module.smallclass.bean.RoomElementProperty;
import com.zy.zxx.module.smallclass.bean.command.OperationCommandBean;
import com.zy.zxx.module.smallclass.bean.question.AskQuestionBean;
import com.zy.zxx.module.smallclass.bean.question.StudentBean;

import java.util.List;

public class ExplainQuestionView extends FrameLayout {

    /**
     * Root of the inflated card; layout commands resize and move this view inside the FrameLayout,
     * not the FrameLayout itself.
     */
    private View rootView;
    private SimpleDraweeView avatarView1, avatarView2, avatarView3;
    private TextView askUserText, questionText;

    private AskQuestionBean question;
    private Context context;

    //退出监听接口
    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    private CloseListener closeListener;
    private SmallClassPresenter presenter;

    public ExplainQuestionView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_explain_question, this);
        rootView = findViewById(R.id.root);
        avatarView1 = findViewById(R.id.avatar1);
        avatarView2 = findViewById(R.id.avatar2);
        avatarView3 = findViewById(R.id.avatar3);
        askUserText = findViewById(R.id.tv_ask_user);
        questionText = findViewById(R.id.tv_question);
        // Taps on the close icon go through handleCloseClick, which does nothing until
        // setCloseListener has supplied a listener.
        findViewById(R.id.iv_close).setOnClickListener(this::handleCloseClick);
    }

    private void handleCloseClick(View view) {
        if (closeListener != null) {
            closeListener.onCloseClick();
        }
    }

    public void setData(AskQuestionBean question) {
        this.question = question;
        updateViews();
    }

    private void updateViews() {
        if (question != null) {
            questionText.setText(question.getContent());

            // The student list must hold at least one entry, because the first student's name is
            // always read. With two or more askers the person_more_ask format gets the first name
            // and the list size; for example, four askers give the first name and 4.
            List<StudentBean> students = question.getStudentList();
            int num = students.size();
            if (num > 1) {
                String format = context.getResources().getString(R.string.person_more_ask);
                askUserText.setText(String.format(format, students.get(0).getUsername(), num));
            } else {
                askUserText.setText(students.get(0).getUsername());
            }

            Uri uri;
            avatarView2.setVisibility(GONE);
            avatarView3.setVisibility(GONE);
            for (int i = 0; i < students.size(); i++) {
                StudentBean student = students.get(i);
                // A missing avatar URL becomes an empty string, so Uri.parse always receives a
                // non-null argument.
                String avatarUrl = "";
                if (!TextUtils.isEmpty(student.getAvatarUrl())) {
                    avatarUrl = student.getAvatarUrl();
                }
                uri = Uri.parse(avatarUrl);
                // Only the first three students get an avatar. The second and third slots are made
                // visible as they are filled, and the loop stops at the fourth student.
                if (i == 0) {
                    avatarView1.setHierarchy(FrescoHelper.createBorderedCircleHierarchyDefaultWidth(context, R.mipmap.ic_default_avatar_s, R.color._222222));
                    avatarView1.setImageURI(uri);
                } else if (i == 1) {
                    avatarView2.setVisibility(VISIBLE);
                    avatarView2.setHierarchy(FrescoHelper.createBorderedCircleHierarchyDefaultWidth(context, R.mipmap.ic_default_avatar_s, R.color._222222));
                    avatarView2.setImageURI(uri);
                } else if (i == 2) {
                    avatarView3.setVisibility(VISIBLE);
                    avatarView3.setHierarchy(FrescoHelper.createBorderedCircleHierarchyDefaultWidth(context, R.mipmap.ic_default_avatar_s, R.color._222222));
                    avatarView3.setImageURI(uri);
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Converts the command, then pulls the card back so its bottom and right edges stay within the
     * content height and width, using the root's current rendered size. Example: with content
     * height 800, a card height of 100 and a converted top of 750, the top becomes 700.
     */
    public void applyLayoutCommand(OperationCommandBean.CommandParamBean commandParamBean) {
        RoomElementProperty properties = toElementProperty(commandParamBean);
        LayoutParams layoutParams = (LayoutParams) rootView.getLayoutParams();

        if (properties.getTop() + rootView.getHeight() > presenter.getContentHeight() - presenter.getTopOffset()) {
            properties.setTop(presenter.getContentHeight() - presenter.getTopOffset() - rootView.getHeight());
        }

        if (properties.getLeft() + rootView.getWidth() > presenter.getContentWidth()) {
            properties.setLeft(presenter.getContentWidth() - rootView.getWidth());
        }

        layoutParams.width = (int) properties.getWidth();
        layoutParams.height = (int) properties.getHeight();

        layoutParams.leftMargin = (int) properties.getLeft();
        // The top offset is added only after clamping, because the percentage top was computed
        // over the area below that offset.
        layoutParams.topMargin = (int) properties.getTop() + presenter.getTopOffset();
        rootView.setLayoutParams(layoutParams);
    }

    public void setPresenter(SmallClassPresenter presenter) {
        this.presenter = presenter;
    }

    // 百分比坐标转换为像素坐标
    public RoomElementProperty toElementProperty(OperationCommandBean.CommandParamBean data) {
        RoomElementProperty properties = new RoomElementProperty();
        float left = (data.getLeft() * presenter.getContentWidth() / 100f + 0.5f);
        float top = (data.getTop() * (presenter.getContentHeight() - presenter.getTopOffset()) / 100f + 0.5f);
        properties.setLeft(left);
        properties.setTop(top);
        properties.setWidth(data.getWidth() * presenter.getContentWidth() / 100f + 0.5f);
        properties.setHeight(data.getHeight() * (presenter.getContentHeight() - presenter.getTopOffset()) / 100f + 0.5f);
        return properties;
    }

    /**
     * 按指令直接更新位置和大小，不做边界限制
     */
    public void applyLayoutUnclamped(OperationCommandBean.CommandParamBean commandParamBean) {
        RoomElementProperty properties = toElementProperty(commandParamBean);
        LayoutParams layoutParams = (LayoutParams) rootView.getLayoutParams();

        layoutParams.width = (int) properties.getWidth();
        layoutParams.height = (int) properties.getHeight();

        layoutParams.leftMargin = (int) properties.getLeft();
        layoutParams.topMargin = (int) properties.getTop() + presenter.getTopOffset();
        rootView.setLayoutParams(layoutParams);
    }

    /**
     * Fired from the close icon's click handler; it receives no information about the question
     * being shown.
     */
    public interface CloseListener {
        void onCloseClick();
    }
}
