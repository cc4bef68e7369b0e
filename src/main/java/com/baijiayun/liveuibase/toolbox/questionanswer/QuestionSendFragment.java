/*
 * The dialog in which a user writes a question (or an answer) for the Q&A.
 */
package com.baijiayun.liveuibase.toolbox.questionanswer;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseDialogFragment;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

public class QuestionSendFragment extends BaseDialogFragment {
    /**
     * Stores the type, question id and tab status in the fragment's arguments, which survive the
     * dialog being recreated.
     */
    public static QuestionSendFragment newInstance(String type, String questionId, RouterViewModel.QATabStatus status) {
        QuestionSendFragment fragment = new QuestionSendFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("questionId", questionId);
        args.putSerializable("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.uibase_fragment_question_send;
    }

    /** A question goes to the room, and the window turns to the asker's own questions. */
    @Override
    public void init(Bundle savedInstanceState, Bundle extras) {
        EditText input = contentView.findViewById(R.id.uibase_question_send_input);
        contentView.findViewById(R.id.uibase_question_send_btn).setOnClickListener(v -> {
            // Empty input sends nothing, but the dialog still closes below.
            if (!TextUtils.isEmpty(input.getText())) {
                RouterViewModel routerViewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory()).get(RouterViewModel.class);
                routerViewModel.getLiveRoom().getToolBoxVM().sendQuestion(input.getText().toString());
                // Set after sendQuestion has handed the text to the room; observers of the shared
                // model are notified on each set, even when the value is already true.
                routerViewModel.action2MyQAList.setValue(true);
            }
            // Dismissing while allowing state loss lets the click close the dialog even after the
            // activity has saved its state.
            dismissAllowingStateLoss();
        });
    }
}
