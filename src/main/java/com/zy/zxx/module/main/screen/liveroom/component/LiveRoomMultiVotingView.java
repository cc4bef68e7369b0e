/*
 * Displays a multi-question vote as a horizontal RecyclerView built with scrolling turned off,
 * with the questions laid out by MultiVotingAdapter. The view owns mQuestionList and gives the
 * same list object to the adapter, so new questions reach the screen by refilling that list and
 * notifying the adapter. updateMultiVote takes either a whole response Data or a question list
 * plus a test id. It gives options A to D to any question that has none, shows the view, records
 * the id and jumps back to the first question. setListener, setCurrentAnswer and
 * updateMultiVoteResult pass their values on to the adapter.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;
import com.zy.zxx.service.net.bean.MultiVotingBean;
import com.zy.zxx.utils.ExceptionUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomMultiVotingView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView mRecyclerView;
    private ScrollableLinearLayoutManager mLayoutManager;
    public MultiVotingAdapter mAdapter;

    /**
     * Shared with the adapter by reference. It is never reassigned, only cleared and refilled, so
     * the adapter always sees the current questions.
     */
    private List<MultiVotingBean.Test.QuestionBean> mQuestionList = new ArrayList<>();//每道题目
    private Listener mListener;
    private Context mContext;

    public LiveRoomMultiVotingView(@NonNull Context context) {
        super(context);
        this.mContext = context;
        initComponent();
    }

    /**
     * Id of the test now shown. It is 0 until updateMultiVote sets it. getId overrides View.getId,
     * so callers of getId get this test id, not a view resource id.
     */
    private int mId; //(此测验id) getId()

    private void initComponent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5821, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.liveroom_multi_voting_view, this);
        mRecyclerView = findViewById(R.id.liveroomMultiVoting);
        mLayoutManager = new ScrollableLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        // Scrolling is turned off on the manager; the jump to the first question is made in code
        // with scrollToPosition.
        mLayoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter is created before any listener exists, which is why setListener also
        // forwards the listener to it.
        mAdapter = new MultiVotingAdapter(mRecyclerView, mQuestionList);
        mRecyclerView.setAdapter(mAdapter);
    }

    public int getId() {
        return mId;
    }

    public void updateMultiVote(MultiVotingBean.Data data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5822, new Class[]{MultiVotingBean.Data.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A null data, multitest or question list raises an exception here or in the overload.
            // That exception is handed to ExceptionUtil.a rather than escaping to the caller.
            int id = data.getMultitest().getId();
            updateMultiVote(data.getMultitest().getQuestionList(), id);
        } catch (Exception e) {
            ExceptionUtil.report(e);
        }
    }

    /*(显示题目) */
    public void updateMultiVote(List<MultiVotingBean.Test.QuestionBean> questions, int id) {
        if (PatchProxy.proxy(new Object[]{questions, Integer.valueOf(id)}, this, changeQuickRedirect, false, 5823, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // This loop mutates the caller's beans. A question with null or empty options gets
            // four options: "A", "B", "C" and "D". It runs before the size check below, so a null
            // list throws here and the view is not shown.
            for (MultiVotingBean.Test.QuestionBean questionBean : questions) {
                if (questionBean.options == null || questionBean.options.size() < 1) {
                    questionBean.options = new ArrayList<>();
                    questionBean.options.add("A");
                    questionBean.options.add("B");
                    questionBean.options.add("C");
                    questionBean.options.add("D");
                }
            }
            // Visibility and mId change even when the list is empty; in that case the previous
            // questions stay in mQuestionList and on screen.
            setVisibility(VISIBLE);
            mId = id;
            if (questions != null && questions.size() > 0) {
                mQuestionList.clear();
                mQuestionList.addAll(questions);
                mAdapter.notifyDataSetChanged();
                // After a new set is loaded, the view jumps back to the first question.
                mLayoutManager.scrollToPosition(0);//滚到第position位
            }
        } catch (Exception e) {
            ExceptionUtil.report(e);
        }
    }

    public void setListener(Listener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5824, new Class[]{Listener.class}, Void.TYPE).isSupported) {
            return;
        }
        mListener = listener;
        // The listener is stored locally for getListener and also forwarded to the adapter.
        if (mAdapter != null) {
            mAdapter.setListener(mListener);
        }
    }

    public Listener getListener() {
        return mListener;
    }

    public void setCurrentAnswer(String question) {
        if (PatchProxy.proxy(new Object[]{question}, this, changeQuickRedirect, false, 5825, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // No null check here: this relies on initComponent having created mAdapter.
        mAdapter.setCurrentAnswer(question);
    }

    public void updateMultiVoteResult(int result) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(result)}, this, changeQuickRedirect, false, 5826, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.updateMultiVoteResult(result);
        }
    }

    public boolean isShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5827, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return getVisibility() == VISIBLE;
    }

    /**
     * The host implements these callbacks. onAnswer receives the test id, the question position,
     * the answer, the isEnd flag and the full question list.
     */
    public interface Listener {
        void onSubmit(int id);

        void onFinish();

        void onAnswer(int id, int position, String answer, boolean isEnd, List<MultiVotingBean.Test.QuestionBean> questions);

        void onAnswerTextClick(String answer);
    }
}
