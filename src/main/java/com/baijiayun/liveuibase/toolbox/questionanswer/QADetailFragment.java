/*
 * A page of the Q&A window: the room's questions of one status (for AllStatus, the user's own).
 */
package com.baijiayun.liveuibase.toolbox.questionanswer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPQuestionModel;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.liveuibase.databinding.ItemPadQaBinding;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Each page is one tab; it builds its rows by hand in a scrolling vertical layout and redraws them
 * all on every emission of the room's question list.
 */
public class QADetailFragment extends Fragment {
    private static final String ARG_STATUS = "qa_status";
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private LinearLayout list;
    private Disposable disposable;

    /**
     * The status travels in the arguments so that it survives the fragment being recreated;
     * getStatus reads it back, and requireArguments throws if the fragment was built without this
     * method.
     */
    public static QADetailFragment newInstance(RouterViewModel.QATabStatus status) {
        QADetailFragment fragment = new QADetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    public RouterViewModel.QATabStatus getStatus() {
        return (RouterViewModel.QATabStatus) requireArguments().getSerializable(ARG_STATUS);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        return scrollView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The RouterViewModel is scoped to the activity, so this page shares the live room the
        // room has set; it must be set before the view is created.
        LiveRoom liveRoom = new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory()).get(RouterViewModel.class).getLiveRoom();
        // Questions are observed on the main thread because showQuestions touches views; the
        // subscription lives until onDestroyView disposes it.
        disposable = liveRoom.getToolBoxVM().getObservableOfQuestions()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(questions -> showQuestions(questions, liveRoom.getCurrentUser().getNumber()));
    }

    private void showQuestions(List<LPQuestionModel> questions, String myNumber) {
        // Clearing first makes each emission a full redraw, so a removed or changed question
        // disappears too.
        list.removeAllViews();
        for (LPQuestionModel question : questions) {
            boolean fromMe = myNumber.equals(question.from.getNumber());
            // On AllStatus a question shows only if the current user asked it; on the other tabs
            // it shows when its status's enum name equals the tab's name, so a question with
            // status Published shows on the Published tab whoever asked it.
            if (getStatus() == RouterViewModel.QATabStatus.AllStatus ? !fromMe : !question.status.name().equals(getStatus().name())) {
                continue;
            }
            // Inflated with attach set to true, so the row is added to the list at once.
            ItemPadQaBinding item = ItemPadQaBinding.inflate(getLayoutInflater(), list, true);
            item.qaAskFromName.setText(question.from.getName());
            item.qaAskFromMe.setVisibility(fromMe ? View.VISIBLE : View.GONE);
            // Formats hours and minutes on a 24-hour clock, for example 14:05.
            item.qaAskTime.setText(timeFormat.format(question.time));
            TextView content = new TextView(requireContext());
            content.setText(question.content);
            item.qaContentContainer.addView(content);
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops later emissions from touching a list whose view is gone.
        LPRxUtils.dispose(disposable);
        super.onDestroyView();
    }
}
