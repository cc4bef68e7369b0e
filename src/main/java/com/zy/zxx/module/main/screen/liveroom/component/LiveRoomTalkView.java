/*
 * Runs a role-play dialogue exercise. After a three-second countdown it reveals the sentences of a
 * TalkDetailResultBean one at a time in a RecyclerView. The user records the lines of the role
 * they picked, and the other role's lines play as audio. The constructor tags each sentence with
 * its speaker and bubble type, then initComponent wires the record view's callbacks, the adapter
 * and the countdown. Evaluation results are written back into the matching sentence, and the final
 * commit is sent over the network and its result handed to the Listener.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.iflytek.cloud.SpeechError;
import com.galvevio.common.service.media.AudioServiceManager;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.R;
import com.zy.zxx.helper.SafeLinearLayoutManager;
import com.zy.zxx.module.main.state.StateLivePlayback;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.net.bean.TalkCommitBean;
import com.zy.zxx.service.net.bean.TalkDetailResultBean;
import com.zy.zxx.service.net.bean.VoiceTestBean;
import com.zy.zxx.service.net.bean.xunfei.Result;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.utils.ExceptionUtil;
import com.zy.zxx.utils.LottieAnimationUtil;
import com.zy.zxx.utils.SpeechEvaluateResultForamtter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveRoomTalkView extends FrameLayout {

    /**
     * Sentences revealed so far, always a prefix of mData's sentences in the same order, so an
     * index here is also an index into mData.getSentences() and into the adapter.
     */
    private ArrayList<TalkDetailResultBean.Data.SentencesBean> mList = new ArrayList<>();
    @BindView(R.id.rcvTalk)
    RecyclerView mRcvTalk;
    @BindView(R.id.recordView)
    public LiveRoomTalkRecordView mRecordView;
    @BindView(R.id.ivCountDown)
    ImageView mIvCountDown;
    /**
     * Seconds left in the intro countdown; startCountDown only ever decrements it, so the
     * countdown runs once per view.
     */
    private int countTime = 3;
    private TalkAdapter mTalkAdapter;
    private Listener mListener;
    /**
     * Chooses which statistics events are sent and what type goes into the commit; any value other
     * than Type.live is treated as playback.
     */
    private int mType=Type.live;
    /**
     * True when the first sentence belongs to the user's role; this decides which role gets bubble
     * type 0.
     */
    private boolean firstSentenceIsSelectRole=false;


    /**
     * Avatar drawables for the two roles, fixed once in the constructor from selectRoleIndex.
     */
    public int mSystemRoleAvatarResId;
    public int mSelectRoleAvatarResId;

    private final String mSelectRoleName;
    private final int mTestId;
    public SafeLinearLayoutManager mLayoutManager;
    private TalkDetailResultBean.Data mData;

    /**
     * Needs data with a sentence list whose role names are non-null, since every name is compared
     * with selectRoleName; testId is only stored for getTestId.
     */
    public LiveRoomTalkView(@NonNull Context context, int testId, String selectRoleName,TalkDetailResultBean.Data data) {
        super(context);
        mTestId = testId;
        mSelectRoleName = selectRoleName;
        mData=data;

        // With selectRoleIndex 0 the user's role shows talk_role_a_round and the other role
        // talk_role_b_round; any other index swaps the two.
        this.mSystemRoleAvatarResId = mData.selectRoleIndex==0?R.drawable.talk_role_b_round:R.drawable.talk_role_a_round;
        this.mSelectRoleAvatarResId = mData.selectRoleIndex!=0?R.drawable.talk_role_b_round:R.drawable.talk_role_a_round;

        List<TalkDetailResultBean.Data.SentencesBean> sentences = mData.getSentences();

        for(int i=0,count=sentences.size();i<count;i++)
        {
            TalkDetailResultBean.Data.SentencesBean sentencesBean = sentences.get(i);
            setSelectRole(sentencesBean  );
            // This check runs after setSelectRole, so the first sentence's flag is already
            // computed when it is copied.
            if(i==0)
            {
                firstSentenceIsSelectRole=sentencesBean.isSelectRole;
            }

            // The role that speaks first gets type 0, the other role type 1
            if(sentencesBean.isSelectRole)
            {
                // Example: if the user's role opens the dialogue, user sentences get 0 and the
                // other role's get 1; if the other role opens, the values flip.
                sentencesBean.type=!firstSentenceIsSelectRole?1:0;
            }else
            {
                sentencesBean.type=firstSentenceIsSelectRole?1:0;
            }

        }

        initComponent();
    }
    /**
     * Read at each click and in commit, so it takes effect from the next action; until called it
     * stays Type.live.
     */
    public void setType(int type)
    {
        mType = type;
    }

    private void setSelectRole(TalkDetailResultBean.Data.SentencesBean bean) {
        // equals is called on the sentence's role name, so a sentence without one throws here.
        bean.isSelectRole = bean.getRoleName().equals(mSelectRoleName);

    }

    private void initComponent() {
        // Inflating and binding come first because mRecordView, mRcvTalk and mIvCountDown are null
        // until ButterKnife.bind fills them.
        LayoutInflater.from(getContext()).inflate(R.layout.liveroom_talk_view, this);
        ButterKnife.bind(this);

        mRecordView.setListener(new LiveRoomRecordView.Listener() {
            @Override
            public void onEvalateResult(Result result) {
                // Every shown sentence whose id matches gets the result and a rebind; the loop
                // does not stop at the first match.
                for (int i = 0, size = mList.size(); i < size; i++) {
                    if (mList.get(i).getId() == result.sentenceId) {
                        mList.get(i).evaluateResult = result;
                        mTalkAdapter.notifyItemChanged(i);

                        int position = i;
                        // The scroll waits 200 ms, letting the notifyItemChanged rebind happen
                        // before scrolling to that item.
                        LiveRoomTalkView.this.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mLayoutManager.scrollToPosition(position);
                            }
                        }, 200);
                    }
                }
            }

            @Override
            public void onError(SpeechError error) {
                // The record view has shown the error and offers recording again; evaluating the
                // same recording again would fail again, over and over.
            }

            @Override
            public void commitTalk(TalkCommitBean commitTalkBean) {
                // The commit request goes out first, then the submit click is logged under the
                // liveroom or replay event class, depending on mType.
                LiveRoomTalkView.this.commit(commitTalkBean);

                if(mType==Type.live)
                {
                    SszStatisticsManager.Click()
                            .setEventClass("liveroom")
                            .setEventName("live_dialogue_submit")
                            .put("k3","clazz_plan_id", StateLiveRoom.clazzPlanId)
                            .record();

                }else
                {
                    SszStatisticsManager.Click()
                            .setEventClass("replay")
                            .setEventName("replay_dialogue_submit")
                            .setKey3("clazz_plan_id", StateLivePlayback.clazzPlanId)
                            .record();

                }

            }

            @Override
            public void addNewSentence() {
                // Posted to the RecyclerView's queue and reads mList.size() only when it runs, so
                // it reveals the sentence right after the last one shown; with 3 shown it reveals
                // index 3.
                mRcvTalk.post(new Runnable() {
                    @Override
                    public void run() {
                        LiveRoomTalkView.this.addNewSentence(mList.size());
                    }
                });
            }

            @Override
            public void clickRecord() {
                // Each click handler keeps the base behaviour through super, then logs a live or
                // replay event. Only record and re-record report onStartRecord, and only stop
                // reports onStopRecord.
                super.clickRecord();
                if(mType==Type.live)
                {
                    SszStatisticsManager.Click()
                            .setEventClass("liveroom")
                            .setEventName("live_dialogue_recording_beg")
                            .put("k3","clazz_plan_id", StateLiveRoom.clazzPlanId)
                            .record();
                }else
                {
                    SszStatisticsManager.Click()
                            .setEventClass("replay")
                            .setEventName("replay_dialogue_recording_beg")
                            .setKey3("clazz_plan_id", StateLivePlayback.clazzPlanId)
                            .record();
                }
                if(mListener!=null)
                {
                    mListener.onStartRecord();
                }
            }

            @Override
            public void clickReRecord() {
                super.clickReRecord();
                if(mType==Type.live)
                {
                    SszStatisticsManager.Click()
                            .setEventClass("liveroom")
                            .setEventName("live_dialogue_re_recording")
                            .put("k3","clazz_plan_id", StateLiveRoom.clazzPlanId)
                            .record();

                }else
                {
                    SszStatisticsManager.Click()
                            .setEventClass("replay")
                            .setEventName("replay_dialogue_re_recording")
                            .setKey3("clazz_plan_id", StateLivePlayback.clazzPlanId)
                            .record();

                }
                if(mListener!=null)
                {
                    mListener.onStartRecord();
                }
            }

            @Override
            public void clickStopRecord() {
                super.clickStopRecord();
                if(mType==Type.live)
                {
                    SszStatisticsManager.Click()
                            .setEventClass("liveroom")
                            .setEventName("live_dialogue_recording_end")
                            .put("k3","clazz_plan_id", StateLiveRoom.clazzPlanId)
                            .record();
                }else
                {
                    SszStatisticsManager.Click()
                            .setEventClass("replay")
                            .setEventName("replay_dialogue_recording_end")
                            .setKey3("clazz_plan_id", StateLivePlayback.clazzPlanId)
                            .record();

                }

                if(mListener!=null)
                {
                    mListener.onStopRecord();
                }
            }

            @Override
            public void clickMyVoice() {
                super.clickMyVoice();
                if(mType==Type.live)
                {
                    SszStatisticsManager.Click()
                            .setEventClass("liveroom")
                            .setEventName("live_dialogue_my_record")
                            .put("k3","clazz_plan_id", StateLiveRoom.clazzPlanId)
                            .record();
                }else
                {
                    SszStatisticsManager.Click()
                            .setEventClass("replay")
                            .setEventName("replay_dialogue_my_record")
                            .setKey3("clazz_plan_id", StateLivePlayback.clazzPlanId)
                            .record();
                }
            }
        });

        mLayoutManager=new SafeLinearLayoutManager(getContext());
        mRcvTalk.setLayoutManager(mLayoutManager);


        // The adapter shares mList, so appending to it and notifying is how new bubbles appear.
        mTalkAdapter = new TalkAdapter(mList, LiveRoomTalkView.this);
        mRcvTalk.setAdapter(mTalkAdapter);
        // A click on any child view of a bubble plays that sentence's audio.
        mTalkAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                playAudio(position);

            }
        });


        // Started last, once the record listener and adapter exist, because the countdown's end
        // calls addNewSentence(0), which uses both.
        startCountDown();

    }


    /**
     * Values for mType, also sent as the commit's type.
     */
    public static interface Type
    {
        int live=1;
        int playback=2;
    }


    /**
     * Callbacks to the host: record start and stop from the record view's clicks, and the server
     * response of a successful commit.
     */
    public static interface Listener
    {
        void onStartRecord();
        void onStopRecord();
        void onCommitResult(ResultBean resultBean);
    }

    public void playAudio(int position) {
        // position must be inside mList, otherwise get throws before anything plays.
        String radioOssUrl = mList.get(position).getRadioOssUrl();

        AudioServiceManager.getInstance().getAudioService().ensurePlayer().setDataSource(radioOssUrl, new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();

                // The bubble may be off screen by the time the audio is ready, so the icon swap is
                // guarded and any failure is only reported through ExceptionUtil.
                try {
                    BaseViewHolder holder = (BaseViewHolder) mRcvTalk.findViewHolderForAdapterPosition(position);
                    holder.getView(R.id.ivTalkPlay).setVisibility(GONE);
                    LottieAnimationView lavTalkPlay = (LottieAnimationView) holder.getView(R.id.lavTalkPlay);
                    lavTalkPlay.setVisibility(VISIBLE);
                    LottieAnimationUtil.show(getContext(), lavTalkPlay, "small_horn/", R.raw.small_horn);
                } catch (Exception e) {
                    ExceptionUtil.report(e);
                }

            }
        }).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                try {
                    BaseViewHolder holder = (BaseViewHolder) mRcvTalk.findViewHolderForAdapterPosition(position);
                    holder.getView(R.id.ivTalkPlay).setVisibility(VISIBLE);
                    LottieAnimationView lavTalkPlay = (LottieAnimationView) holder.getView(R.id.lavTalkPlay);
                    lavTalkPlay.setVisibility(GONE);
                } catch (Exception e) {
                    ExceptionUtil.report(e);
                }

                // The sentence is marked auto-played and rebound even if restoring the icon
                // failed.
                mList.get(position).isAutoPlayed = true;
                mTalkAdapter.notifyItemChanged(position);


                // When the latest shown line of the other role finishes, the next sentence is
                // revealed, so that role's consecutive lines chain on. When one of the user's own
                // lines finishes, the dialogue does not advance.
                if(!mList.get(position).isSelectRole && position == mList.size() - 1)
                {
                    addNewSentence(position + 1);
                }

            }
        });
    }


    /**
     * Reveals the sentence at position. Callers pass mList.size() or position + 1, so the new item
     * lands at that same index in mList, which the scroll relies on.
     */
    public void addNewSentence(int position) {

        try {


            // Past the last sentence nothing happens; with 6 sentences, position 6 returns at
            // once.
            if(position>=mData.getSentences().size())
            {
                return;
            }

            TalkDetailResultBean.Data.SentencesBean sentencesBean = mData.getSentences().get(position);
            mList.add(sentencesBean);

            // notifyDataSetChanged rebinds every bubble, not only the new one.
            mTalkAdapter.notifyDataSetChanged();
            mLayoutManager.scrollToPosition(position);

            // A line of the user's role loads a VoiceTestBean into the record view and enables
            // recording; a line of the other role disables every button.
            if (sentencesBean.isSelectRole) {

                mRecordView.setVoiceTestBean(new VoiceTestBean(sentencesBean.getTestId(), sentencesBean.getId(), sentencesBean.getTemplate(), sentencesBean.getRadioOssUrl()));
                mRecordView.setRecordVoiceClickable(true);
                // The prompt toast shows only when the user's line is sentence 0 or 1, that is
                // when the user opens the dialogue or answers the opening line.
                if (position == 0) {
                    SpeechEvaluateResultForamtter.showEvaluateToast(LiveRoomTalkView.this.getContext(), "开始录音吧");
                } else if (position == 1) {

                    SpeechEvaluateResultForamtter.showEvaluateToast(LiveRoomTalkView.this.getContext(), "轮到你啦，开始录音吧");

                }
            } else {
                mRecordView.disableAllBtnClick();
            }

            // Once every sentence is shown, the record view is told it is on the last one. Commit
            // becomes clickable right away if that last line is the other role's, and is set
            // unclickable if it is the user's.
            if (mList.size() == mData.getSentences().size()) {
                mRecordView.setLastSentence(true);

                mRecordView.setCommitVoiceClickable(sentencesBean.isSelectRole ? false : true);

            }
        } catch (Exception e) {
            // Any exception is only reported, leaving the list as far as it got.
            ExceptionUtil.report(e);
        }
    }



    // Shows the countdown images once a second, then reveals the record view and the first sentence
    private void startCountDown() {
        // Each tick runs one second after the last. countTime goes from 3 to 2, 1 and 0, showing
        // talk_view_2, talk_view_1 and talk_view_0. On the fourth tick, at -1, the image hides,
        // the record view appears and sentence 0 is revealed.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                countTime--;

                if (countTime >= 0) {
                    // The drawable is looked up by name at run time, so talk_view_0 to talk_view_2
                    // must exist as drawables.
                    mIvCountDown.setImageResource(getResources().getIdentifier("talk_view_" + countTime, "drawable", getContext().getPackageName()));
                    startCountDown();

                } else {

                    mIvCountDown.setVisibility(GONE);
                    mRecordView.setVisibility(View.VISIBLE);
                    addNewSentence(0);
                }
            }
        }, 1000);
    }




    private void commit(TalkCommitBean talkCommitBean) {
        // The commit is stamped with mType, and the server result reaches the Listener only
        // through onSuccess.
        talkCommitBean.setType(mType);


        NetService.getInstance()
                .getBusinessService()
                .commitTalk(talkCommitBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResultBean>("conversation_test/commit_score", null) {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {

                        if(mListener!=null)
                        {
                            mListener.onCommitResult(resultBean);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    public int getTestId() {
        return mTestId;
    }

    /**
     * The listener may be left null; every callback checks before calling it.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }
}
