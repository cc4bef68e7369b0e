/*
 * Binds each asked question to a list row that shows the question text, a summary of the askers,
 * up to three avatars and a "same ask" button. A row's state comes only from the AskQuestionBean
 * flags isSelf, isSameAsk and isAnswer, and every bind resets visibility and styling because
 * holders are recycled. Button taps go to the ItemClickListener passed to the constructor. The
 * button is disabled at tap time, so a row can't fire twice before its next bind.
 */
package com.zy.zxx.module.smallclass.question;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galvevio.common.component.multitype.ItemViewBinder;
import com.zy.zxx.R;
import com.zy.zxx.helper.FrescoHelper;
import com.zy.zxx.module.smallclass.bean.question.AskQuestionBean;
import com.zy.zxx.module.smallclass.bean.question.StudentBean;

import java.util.List;

public class QuestionBinder extends ItemViewBinder<AskQuestionBean, QuestionBinder.QuestionViewHolder> {

    /**
     * Loaded in onCreateViewHolder and shared by all rows, and reloaded each time a holder is
     * created. It is set before any bind, because a holder is always created before it is bound.
     */
    private Drawable sameAskBackground;

    public interface ItemClickListener {
        void onItemClick(AskQuestionBean question);
    }

    private ItemClickListener itemClickListener;

    public QuestionBinder(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        sameAskBackground = ContextCompat.getDrawable(layoutInflater.getContext(), R.drawable.shape_same_ask);
        View bound = layoutInflater.inflate(R.layout.item_ask_question, parent, false);
        return new QuestionViewHolder(bound);
    }

    @Override
    public void onBindViewHolder(@NonNull final QuestionViewHolder viewHolder, @NonNull final AskQuestionBean question) {
        // A recycled holder may still show the second and third avatars from an earlier question
        // with more askers, so both are hidden before the avatar loop.
        viewHolder.avatarView2.setVisibility(View.GONE);
        viewHolder.avatarView3.setVisibility(View.GONE);
        List<StudentBean> students = question.getStudentList();
        // A null or empty list skips the whole asker block, and the asker text and first avatar
        // keep whatever was set on them before.
        if (students != null && students.size() > 0) {
            Context context = viewHolder.avatarView1.getContext();
            // The summary depends on getNum, not on the list size. A positive num, for example 3,
            // fills person_more_ask with the first name and 3. Otherwise only the name is shown,
            // and String.valueOf turns a null name into the text "null".
            int num = question.getNum();
            if (num > 0) {
                String format = context.getResources().getString(R.string.person_more_ask);
                viewHolder.askUserText.setText(String.format(format, students.get(0).getUsername(), num));
            } else {
                viewHolder.askUserText.setText(String.valueOf(students.get(0).getUsername()));
            }
            for (int i = 0; i < students.size(); i++) {
                StudentBean student = students.get(i);
                if (i == 0) {
                    viewHolder.avatarView1.setHierarchy(FrescoHelper.createBorderedCircleHierarchyDefaultWidth(context, R.mipmap.ic_default_avatar_s, R.color._222222));
                    viewHolder.avatarView1.setImageURI(student.getAvatarUrl() == null ? null : Uri.parse(student.getAvatarUrl()));
                } else if (i == 1) {
                    viewHolder.avatarView2.setVisibility(View.VISIBLE);
                    viewHolder.avatarView2.setHierarchy(FrescoHelper.createBorderedCircleHierarchyDefaultWidth(context, R.mipmap.ic_default_avatar_s, R.color._222222));
                    viewHolder.avatarView2.setImageURI(student.getAvatarUrl() == null ? null : Uri.parse(student.getAvatarUrl()));
                } else if (i == 2) {
                    viewHolder.avatarView3.setVisibility(View.VISIBLE);
                    viewHolder.avatarView3.setHierarchy(FrescoHelper.createBorderedCircleHierarchyDefaultWidth(context, R.mipmap.ic_default_avatar_s, R.color._222222));
                    viewHolder.avatarView3.setImageURI(student.getAvatarUrl() == null ? null : Uri.parse(student.getAvatarUrl()));
                } else {
                    break;
                }
            }
        }

        // Resulting button rules: if the user already joined, the button is disabled and hidden;
        // if the user asked the question, it is hidden; otherwise it is shown and enabled. The
        // answered check below shows it and disables it.
        viewHolder.sameAskButton.setEnabled(!question.isSameAsk());
        if (question.isSelf() || question.isSameAsk()) {
            viewHolder.sameAskButton.setVisibility(View.GONE);
        } else {
            viewHolder.sameAskButton.setVisibility(View.VISIBLE);
        }

        // An answered question always shows the button as a status label, with no background and a
        // fixed text colour. The other branch restores the background and white text, which a
        // recycled row may have lost.
        if (question.isAnswer()) {
            viewHolder.sameAskButton.setText(R.string.already_answer);
            viewHolder.sameAskButton.setVisibility(View.VISIBLE);
            viewHolder.sameAskButton.setEnabled(false);
            viewHolder.sameAskButton.setBackground(null);
            viewHolder.sameAskButton.setTextColor(Color.parseColor("#FFB02F"));
        } else {
            viewHolder.sameAskButton.setText(R.string.same_ask);
            viewHolder.sameAskButton.setBackground(sameAskBackground);
            viewHolder.sameAskButton.setTextColor(Color.WHITE);
        }

        viewHolder.questionText.setText(question.getContent());

        // The tap disables the button before notifying the listener, which blocks repeated taps.
        // The next bind enables it again according to isSameAsk.
        if (itemClickListener != null) {
            viewHolder.sameAskButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.sameAskButton.setEnabled(false);
                    itemClickListener.onItemClick(question);
                }
            });
        }
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding only sets their contents.
     */
    public static class QuestionViewHolder extends RecyclerView.ViewHolder {

        private final SimpleDraweeView avatarView1, avatarView2, avatarView3;
        private final TextView askUserText, questionText;
        private final Button sameAskButton;
        private final View lineView;

        public QuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView1 = itemView.findViewById(R.id.avatar1);
            avatarView2 = itemView.findViewById(R.id.avatar2);
            avatarView3 = itemView.findViewById(R.id.avatar3);
            askUserText = itemView.findViewById(R.id.tv_ask_user);
            sameAskButton = itemView.findViewById(R.id.btn_same_ask);
            questionText = itemView.findViewById(R.id.tv_question);
            lineView = itemView.findViewById(R.id.v_line);
        }
    }
}
