/*
 * The dialog in which a user writes a question (or an answer) for the Q&A.
 */
package com.baijiayun.liveuibase.toolbox.questionanswer;

import android.os.Bundle;
import android.widget.EditText;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseDialogFragment;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

public class QuestionSendFragment extends BaseDialogFragment {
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

    @Override
    public void init(Bundle savedInstanceState, Bundle extras) {
        EditText input = contentView.findViewById(R.id.uibase_question_send_input);
        contentView.findViewById(R.id.uibase_question_send_btn).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
