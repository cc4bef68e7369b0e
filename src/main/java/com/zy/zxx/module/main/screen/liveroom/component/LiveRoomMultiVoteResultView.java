/*
 * Shows a learner's result after a multi-question vote: one numbered chip per question, the time
 * taken and submit order, a horizontal answer-detail list, and student and team rank lists. show()
 * runs first with the submission data and question list; it sets mQuestionList and mMultitestId
 * and fills the answer views. renderRank() later replaces the same mQuestionList, redraws the
 * chips and the detail list, and fills the rank lists or their empty-state texts. The top bar and
 * check button slide the result panel and swap it with the check button. Moving status to FINISH
 * schedules handleClose() 15 seconds later, which resets the view, hides it and notifies the
 * Callback.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.util.LogUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;
import com.zy.zxx.component.OptionView;
import com.zy.zxx.module.main.screen.liveroom.helper.VoteHelper;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.bean.MultiVotingBean;
import com.zy.zxx.service.net.bean.MultitestReportBean;
import com.zy.zxx.service.net.bean.SubmitMultiVotingBean;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;
import com.zy.zxx.statistic.utils.EventUtil;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Every non-trivial method opens with a PatchProxy.proxy guard: when the returned result reports
 * isSupported, the method returns at once, or returns the proxied result, and its own body never
 * runs.
 */
public class LiveRoomMultiVoteResultView  extends FrameLayout {
    /**
     * Shared by every PatchProxy guard in this class; each guard passes it together with its own
     * per-method number and argument types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public int getStatus() {
        return status;
    }

    /**
     * Values for status. Only FINISH changes behaviour in this class, through setStatus scheduling
     * the delayed close.
     */
    public   interface MulitextStatus{
         int CREATE =0;
         int SHOW_RESULT=1;
         int FINISH=2;

    }
    @BindView(R.id.button_check)
    RelativeLayout mButtonCheck;
    @BindView(R.id.image_trigger)
    ImageView mImageTrigger;
    @BindView(R.id.text_trigger)
    TextView mTextTrigger;
    @BindView(R.id.top_bar)
    RelativeLayout mTopBar;

    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.tvSpeed)
    TextView mTvSpeed;
    @BindView(R.id.tvAnswerDetail)
    CustomButton mTvAnswerDetail;
    @BindView(R.id.rvStudentRank)
    RecyclerView mRvStudentRank;
    @BindView(R.id.rvTeamRank)
    RecyclerView mRvTeamRank;
    @BindView(R.id.layout_result)
    LinearLayout mLayoutResult;
    @BindView(R.id.liveroomMultiVoteReslutAnswerDetail)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvBack)
    TextView mTvBack;
    @BindView(R.id.answer_component)
    LinearLayout mAnswerComponent;
    @BindView(R.id.student_rank_component)
    LinearLayout mStudentRankComponent;
    @BindView(R.id.team_rank_component)
    LinearLayout mTeamRankComponent;
    @BindView(R.id.answer_detail_component)
    RelativeLayout mAnswerDetailComponent;
    @BindView(R.id.tvEmptyStudentRank)
    TextView mTvEmptyStudentRank;
    @BindView(R.id.tvEmptyTeamRank)
    TextView mTvEmptyTeamRank;
    /**
     * Starts at FINISH, so calling setStatus(FINISH) on a fresh view returns early and schedules
     * nothing; another status must be set first.
     */
    private  int status=MulitextStatus.FINISH;
    private Context mContext;
    private ScrollableLinearLayoutManager mLayoutManager;
    private LinearLayoutManager mStudentLayoutManager;
    private LinearLayoutManager mTeamLayoutManager ;
    private MultiVoteTeamRankAdapter mTeamRankAdapter;
    private MultiVoteStudentRankAdapter mStudentRankAdapter;
    private AnswerDetailAdapter mAdapter;
    private Callback mCallback;
    /**
     * Starts empty; show() and renderRank() replace it with the caller's list object.
     * setVotingView, renderAnswerDetailComponent and setMultitestId all read whatever list is held
     * here at the time they run.
     */
    private List<MultiVotingBean.Test.QuestionBean> mQuestionList=new ArrayList<>();
    /**
     * Taken from the first question in setMultitestId and stays 0 until then. It is the id in the
     * statistics event and the value passed to VoteHelper when the delayed close fires.
     */
    private int mMultitestId;
    @BindView(R.id.layout_user_result)
    FlowLayout layoutUserResult;
    /**
     * Holds the pending delayed close; postCloseDelay replaces it each time it runs.
     */
    Handler handler;

    public LiveRoomMultiVoteResultView(@NonNull Context context) {
        super(context);
        mContext=context;
        initComponent();
    }

    /**
     * Acts only on a real change. CREATE then FINISH schedules the close, while FINISH then FINISH
     * does nothing, so a repeated finish never restarts the 15-second timer.
     */
    public void setStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 5794, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(this.status == status){
            return;
        }
        this.status = status;

        if(status==MulitextStatus.FINISH){
            postCloseDelay();
        }else if(handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }

    }

    private void initComponent(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5795, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflates with this view as the root and must come before ButterKnife.bind, which looks
        // the ids up inside the inflated children. The click listeners below use the bound fields,
        // so they must follow the bind.
        LayoutInflater.from(getContext()).inflate(R.layout.live_room_multi_vote_result_view, this);
        ButterKnife.bind(this);
        // -1 is MATCH_PARENT, so the view fills its parent in both directions.
        setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // Plays the top-to-bottom slide on the result panel and hides it through
        // handleTrigger(false) only when the animation ends, so the panel stays visible while it
        // moves.
        mTopBar.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5815, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(view.getContext(), R.anim.multext_move_top_to_bottom);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // android.view.animation.Animation.AnimationListener
                    public void onAnimationStart(Animation animation2) {
                    }

                    @Override // android.view.animation.Animation.AnimationListener
                    public void onAnimationRepeat(Animation animation2) {
                    }

                    @Override // android.view.animation.Animation.AnimationListener
                    public void onAnimationEnd(Animation animation2) {
                        if (PatchProxy.proxy(new Object[]{animation2}, this, changeQuickRedirect, false, 5816, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        LiveRoomMultiVoteResultView.this.handleTrigger(false);
                    }
                });
                LiveRoomMultiVoteResultView.this.mLayoutResult.startAnimation(animation);
            }
        });
        // Mirror of the top-bar listener: shows the panel for the bottom-to-top slide, then hides
        // this button once the animation ends.
        mButtonCheck.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5817, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(view.getContext(), R.anim.multext_move_bottom_to_top);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // android.view.animation.Animation.AnimationListener
                    public void onAnimationStart(Animation animation2) {
                    }

                    @Override // android.view.animation.Animation.AnimationListener
                    public void onAnimationRepeat(Animation animation2) {
                    }

                    @Override // android.view.animation.Animation.AnimationListener
                    public void onAnimationEnd(Animation animation2) {
                        if (PatchProxy.proxy(new Object[]{animation2}, this, changeQuickRedirect, false, 5818, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        LiveRoomMultiVoteResultView.this.handleTrigger(true);
                    }
                });
                LiveRoomMultiVoteResultView.this.mLayoutResult.setVisibility(View.VISIBLE);
                LiveRoomMultiVoteResultView.this.mLayoutResult.startAnimation(animation);
            }
        });
    }
    /**
     * A null data does nothing at all. Otherwise the question list is replaced before the chips
     * and detail list are redrawn, so both show the new questions. Each rank list is shown when
     * non-null, and its empty-state text is shown when null; a non-null empty list still shows the
     * RecyclerView. The early return in the team branch only skips the two empty-team lines.
     */
    public void renderRank(MultitestReportBean.Data data, List<MultiVotingBean.Test.QuestionBean> questionList) {
        if (PatchProxy.proxy(new Object[]{data, questionList}, this, changeQuickRedirect, false, 5796, new Class[]{MultitestReportBean.Data.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null) {
            mQuestionList = questionList;
            setVotingView();
            renderAnswerDetailComponent();
            if (data.getStudentRank() != null) {
                mRvStudentRank.setVisibility(View.VISIBLE);
                renderStudentRank(data.getStudentRank());
                mTvEmptyStudentRank.setVisibility(View.GONE);
            } else {
                mRvStudentRank.setVisibility(View.GONE);
                mTvEmptyStudentRank.setVisibility(View.VISIBLE);
            }
            if (data.getTeamRank() != null) {
                mRvTeamRank.setVisibility(View.VISIBLE);
                renderTeamRank(data.getTeamRank());
                mTvEmptyTeamRank.setVisibility(View.GONE);
                return;
            }
            mRvTeamRank.setVisibility(View.GONE);
            mTvEmptyTeamRank.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes every callback of any earlier handler first, so at most one close is pending. new
     * Handler() uses the calling thread's Looper, and the close runs 15000 ms later.
     */
    private  void postCloseDelay(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5797, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if(handler!=null){
                handler.removeCallbacksAndMessages(null);
                handler=null;
            }
            LogUtils.debug("tyx", "postCloseDelay: ");
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5819, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    LogUtils.debug("tyx", "run: ");
                    LiveRoomMultiVoteResultView.this.handleClose();
                    // mMultitestId is read when the runnable runs, so a show() in the meantime
                    // changes which id is recorded.
                    VoteHelper.recordMultiVoteEnd(LiveRoomMultiVoteResultView.this.mMultitestId);
                }
            }, 15000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The manager and adapter are made once, on the first call, when both are still null. Later
     * calls hand the new list to the existing adapter and refresh the whole list.
     */
    private void renderTeamRank(List<MultitestReportBean.Data.TeamRankBean> teamRank) {
        if (PatchProxy.proxy(new Object[]{teamRank}, this, changeQuickRedirect, false, 5798, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mTeamLayoutManager == null && mTeamRankAdapter == null) {
            mTeamLayoutManager = new LinearLayoutManager(mContext);
            mRvTeamRank.setLayoutManager(mTeamLayoutManager);
            this.mTeamRankAdapter = new MultiVoteTeamRankAdapter(teamRank);
            mRvTeamRank.setAdapter(mTeamRankAdapter);
        } else {
            mTeamRankAdapter.setNewData(teamRank);
            mTeamRankAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Same lazy pattern as renderTeamRank: the first call builds the manager and adapter, and
     * later calls swap the data and refresh everything.
     */
    private void renderStudentRank(List<MultitestReportBean.Data.StudentRankBean> rank) {
        if (PatchProxy.proxy(new Object[]{rank}, this, changeQuickRedirect, false, 5799, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mStudentLayoutManager == null && mStudentRankAdapter == null) {
            mStudentLayoutManager = new LinearLayoutManager(mContext);
            mRvStudentRank.setLayoutManager(mStudentLayoutManager);
            this.mStudentRankAdapter = new MultiVoteStudentRankAdapter(rank);
            mRvStudentRank.setAdapter(mStudentRankAdapter);
        } else {
            mStudentRankAdapter.setNewData(rank);
            mStudentRankAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The manager is horizontal (orientation 0) and not reversed, with setScrollEnabled(false)
     * applied. The adapter is given the list held at creation; later calls pass the current
     * mQuestionList and refresh it.
     */
    private void renderAnswerDetailComponent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5800, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mLayoutManager == null && mAdapter == null) {
            mLayoutManager = new ScrollableLinearLayoutManager(mContext, 0, false);
            mLayoutManager.setScrollEnabled(false);
            mRecyclerView.setLayoutManager(mLayoutManager);
            this.mAdapter = new AnswerDetailAdapter(mRecyclerView, mQuestionList);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setNewData(mQuestionList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null data skips the time and rank texts but still redraws the chips. With rank 3 the
     * format fills in 3; a rank of 0 or less leaves the speed text as it was.
     */
    private void renderAnswerComponent(SubmitMultiVotingBean.Data data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5801, new Class[]{SubmitMultiVotingBean.Data.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null) {
            mTvTime.setText(data.getTakingTime());
            int rank = data.getSubmitRank();
            if (rank > 0) {
                mTvSpeed.setText(String.format("第%d个", Integer.valueOf(rank)));
            }
        }
        setVotingView();
    }

    /**
     * Clears the flow layout before adding, so repeated calls never duplicate chips. It adds one
     * chip per question, in list order.
     */
    private void setVotingView() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5802, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        layoutUserResult.removeAllViews();
        for (MultiVotingBean.Test.QuestionBean question: mQuestionList){
            OptionView optionView= createVotingView(question);
            layoutUserResult.addView(optionView);
        }

    }

    /**
     * Each chip is a 50dp square with a 5dp top margin and a 23dp right margin. An answered
     * question gets a white background and a correct status that is true only when getCorrect() is
     * 1. An unanswered one gets the same grey for background and stroke, and its correct status is
     * left unset. The text is the order number, so order 2 shows "2".
     */
    private OptionView createVotingView(MultiVotingBean.Test.QuestionBean question) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{question}, this, changeQuickRedirect, false, 5803, new Class[]{MultiVotingBean.Test.QuestionBean.class}, OptionView.class);
        if (result.isSupported) {
            return (OptionView) result.result;
        }
        OptionView optionView=new OptionView(getContext());
        FlowLayout.LayoutParams layoutParams=new FlowLayout.LayoutParams(ScreenUtil.dp2px(getContext(),50.0F),ScreenUtil.dp2px(getContext(),50.0F));

        layoutParams.setMargins(0, ResourcesManager.getInstance().dpToPx(5.0F),ResourcesManager.getInstance().dpToPx(23.0F),0);
        optionView.setLayoutParams(layoutParams);
        if(question.isAnswered){
            optionView.setOptionBackGroundColor(Color.WHITE);

            if(question.getCorrect() == 1){
                // 正确
                optionView.setCorrectStatus(true);
            }else{
                optionView.setCorrectStatus(false);
            }
        }else{
            optionView.setOptionBackGroundColor(Color.parseColor("#D7DDE2"));
            optionView.setOptionStrokeColor(Color.parseColor("#D7DDE2"));
        }

        optionView.setCommuteStatus(question.getCommute()== 1);
        optionView.setTypeFace(Typeface.DEFAULT_BOLD);
        optionView.setGravity(Gravity.CENTER);
        optionView.setOptionText("" + question.getOrder());
        return  optionView;
    }


    /**
     * true shows the panel, hides the check button and sets one label; false does the reverse with
     * the other label, so the panel and button are never both visible.
     */
    private void handleTrigger(boolean result) {
        if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5804, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mLayoutResult.setVisibility(result ? View.VISIBLE : View.GONE);
        mButtonCheck.setVisibility(result ? View.GONE : View.VISIBLE);
        mTextTrigger.setText(result ? "收起" : "展开");
    }
    /**
     * Puts both rank areas back to their empty-state texts and hides the detail panel. INVISIBLE
     * keeps the view's space in the layout. The callback runs before handleTrigger(true), which
     * leaves the panel expanded for the next show. Any pending delayed close is cancelled here.
     */
    public void handleClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5805, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        mRvStudentRank.setVisibility(View.GONE);
        mRvTeamRank.setVisibility(View.GONE);
        mTvEmptyStudentRank.setVisibility(View.VISIBLE);
        mTvEmptyTeamRank.setVisibility(View.VISIBLE);
        mAnswerDetailComponent.setVisibility(View.GONE);
        setVisibility(View.INVISIBLE);
        if (mCallback != null) {
            mCallback.onClose();
        }
        handleTrigger(true);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (handler != null && status == MulitextStatus.FINISH) {
            postCloseDelay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * The view becomes visible before the null check, so a null question list shows the view with
     * nothing re-rendered. setMultitestId runs before rendering so that the statistics event below
     * reads the new id. Because the detail manager is created by renderAnswerDetailComponent, the
     * first show cannot scroll it back.
     */
    public void show(SubmitMultiVotingBean.Data data, String date,List<MultiVotingBean.Test.QuestionBean> question) {
        if (PatchProxy.proxy(new Object[]{data, date, question}, this, changeQuickRedirect, false, 5806, new Class[]{SubmitMultiVotingBean.Data.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        setVisibility(View.VISIBLE);
        mQuestionList = question;
        if (mQuestionList == null) {
            return;
        }
        setMultitestId();
        renderAnswerComponent(data);
        renderAnswerDetailComponent();
        if (data!=null){
            // The result event is recorded only when submission data is present.
            SszStatisticsManager.Event().build(new Builder<EventObject.live.vote.vote_result_multi>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public EventObject.live.vote.vote_result_multi build(EventObject.live.vote.vote_result_multi obj) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5820, new Class[]{EventObject.live.vote.vote_result_multi.class}, EventObject.live.vote.vote_result_multi.class);
                    if (result.isSupported) {
                        return (EventObject.live.vote.vote_result_multi) result.result;
                    }
                    // The event carries the class plan id from StateLiveRoom, the current
                    // multitest id as text, and a description built from the same question list
                    // passed to show().
                    obj.clazz_plan_id = StateLiveRoom.clazzPlanId;
                    obj.id = String.valueOf(mMultitestId);
                    obj.desc=EventUtil.parseMultiResultDesc(question);
                    return obj;
                }
            }).record();
        }
    }

    /**
     * An empty list leaves the previous id untouched. A non-empty one takes the first question's
     * id and scrolls the detail list back to item 0, but only once its manager exists.
     */
    private void setMultitestId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5807, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mQuestionList.size() > 0) {
            mMultitestId = mQuestionList.get(0).getMultitestId();
            if (mLayoutManager != null) {
                mLayoutManager.scrollToPosition(0);
            }
        }
    }
    public  int getMultitestId() {
        return mMultitestId;
    }
    /**
     * The binder wires both ids to this method; the answer-detail button opens the detail panel
     * and the back text closes it.
     */
    @OnClick({R.id.tvBack,R.id.tvAnswerDetail})
    public void onViewClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5808, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvAnswerDetail:
                mAnswerDetailComponent.setVisibility(View.VISIBLE);
                return;
            case R.id.tvBack:
                mAnswerDetailComponent.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    /**
     * Called only from handleClose, whether the 15-second timer fires or another caller closes the
     * view.
     */
    public interface Callback {
        void onClose();
    }
}
