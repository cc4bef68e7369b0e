/*
 * A page of the Q&A window: the room's questions of one status.
 */
package com.baijiayun.liveuibase.toolbox.questionanswer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

public class QADetailFragment extends Fragment {
    private static final String ARG_STATUS = "qa_status";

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
        TextView list = new TextView(inflater.getContext());
        list.setText(getStatus().name());
        return list;
    }
}
