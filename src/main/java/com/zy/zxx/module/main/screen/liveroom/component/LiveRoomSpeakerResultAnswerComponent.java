/*
 * Shows the scored result of either a spoken-practice answer or a role dialogue, and plays its
 * audio on tap. renderSpeak and renderConversation fill the same text views, set mode to 0 or 1,
 * and store the audio source or sentence list. onClick picks the clip by mode and records a click
 * statistic whose event names depend on mType. playVoice goes through a lazily created
 * AudioService: it installs a completion listener and a data source, starts playback once
 * prepared, and marks the matching play icon selected. Views are looked up in onFinishInflate, so
 * the component must be inflated from XML before any render or click.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.common.service.media.AudioService;
import com.zy.zxx.R;
import com.zy.zxx.module.main.state.StateLivePlayback;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.bean.SpeakerResultBean;
import com.zy.zxx.service.net.bean.xunfei.ConversationTestBean;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.utils.SpeechEvaluateResultForamtter;

import java.util.ArrayList;

public class LiveRoomSpeakerResultAnswerComponent extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Number of clips started in the current playback run. In dialogue mode it is also the index
     * of the next sentence to play, and it returns to 0 when the run ends.
     */
    int count;
    ImageView image_play_answer;
    ImageView image_play_question;
    LinearLayout layout_answer;
    LinearLayout layout_oral_practice;
    LinearLayout layout_question;
    private String mAnswerAudio;
    private ArrayList<ConversationTestBean.DataBean.SentencesBean> mAnswerAudioList;
    private AudioService mAudioService;
    private String mQuestionAudio;
    TextView text_accuracy_degree;
    TextView text_correct_answer;
    TextView text_fluency;
    TextView text_integrity;
    TextView text_question;
    TextView text_rank;
    private TextView text_title;
    TextView text_user_duration;
    TextView text_user_score;
    /**
     * 0 after renderSpeak and 1 after renderConversation; decides which audio source onClick and
     * the completion listener use.
     */
    int mode = 0;
    /**
     * 1 sends click statistics to the live room events with StateLiveRoom.clazzPlanId; any other
     * value sends them to the replay events with StateLivePlayback.clazzPlanId.
     */
    private int mType = 1;

    public void setType(int type) {
        this.mType = type;
    }

    public LiveRoomSpeakerResultAnswerComponent(Context context) {
        super(context);
    }

    public LiveRoomSpeakerResultAnswerComponent(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LiveRoomSpeakerResultAnswerComponent(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Creates the AudioService on first use and reuses it until clearAudioService releases it; the
     * next call after that builds a new one.
     */
    private AudioService getAudioService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6004, new Class[0], AudioService.class);
        if (result.isSupported) {
            return (AudioService) result.result;
        }
        if (this.mAudioService == null) {
            this.mAudioService = new AudioService();
        }
        return this.mAudioService;
    }

    public void clearAudioService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6005, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases the player, drops the reference so the next playVoice starts a fresh service,
        // and deselects both play icons. Does nothing when no service exists.
        AudioService audioService = this.mAudioService;
        if (audioService != null) {
            audioService.release();
            this.mAudioService = null;
            PlayStatus(null);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6006, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.text_title = (TextView) findViewById(R.id.title);
        this.text_user_duration = (TextView) findViewById(R.id.text_user_answer_duration);
        this.text_rank = (TextView) findViewById(R.id.text_rank);
        this.text_user_score = (TextView) findViewById(R.id.text_user_score);
        this.layout_oral_practice = (LinearLayout) findViewById(R.id.layout_oral_practice);
        // The accuracy text is searched inside the oral practice block, while the other score
        // views are searched from this view's root.
        this.text_accuracy_degree = (TextView) this.layout_oral_practice.findViewById(R.id.text_accuracy_degree);
        this.text_fluency = (TextView) findViewById(R.id.text_fluency);
        this.text_integrity = (TextView) findViewById(R.id.text_integrity);
        this.layout_question = (LinearLayout) findViewById(R.id.layout_question);
        this.text_question = (TextView) findViewById(R.id.text_question);
        this.text_correct_answer = (TextView) findViewById(R.id.text_correct_answer);
        this.image_play_answer = (ImageView) findViewById(R.id.image_play_answer);
        this.image_play_question = (ImageView) findViewById(R.id.image_play_question);
        this.layout_answer = (LinearLayout) findViewById(R.id.layout_answer);
        // Only these two containers are clickable; onClick compares the clicked view against them
        // to choose the clip.
        this.layout_question.setOnClickListener(this);
        this.layout_answer.setOnClickListener(this);
    }

    public void renderSpeak(SpeakerResultBean.DataBean dataBean) {
        if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 6007, new Class[]{SpeakerResultBean.DataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dataBean != null) {
            this.mode = 0;
            this.text_title.setText("口语练习成绩统计");
            // Duration gets an s suffix; for example, a consumption time of 12 shows as "12s".
            this.text_user_duration.setText(String.format("%ss", new Object[]{String.valueOf(dataBean.getConsumption_time())}));
            int commit_seq = (int) dataBean.getCommit_seq();
            // The long sequence is narrowed to int. A value of -1 shows the no-submission text,
            // and any other value, for example 3, shows as 第3个.
            if (commit_seq != -1) {
                this.text_rank.setText(String.format("第%s个", new Object[]{Integer.valueOf(commit_seq)}));
            } else {
                this.text_rank.setText("无提交");
            }
            this.text_user_score.setText(String.format("%s分", new Object[]{String.valueOf(dataBean.getTotal_score())}));
            // 0 is View.VISIBLE: speaking results show the three sub-scores that
            // renderConversation hides.
            this.layout_oral_practice.setVisibility(0);
            this.text_accuracy_degree.setVisibility(0);
            this.text_fluency.setVisibility(0);
            this.text_integrity.setVisibility(0);
            this.text_accuracy_degree.setText(String.format("%s分", new Object[]{String.valueOf(dataBean.getAccuracy_score())}));
            this.text_fluency.setText(String.format("%s分", new Object[]{String.valueOf(dataBean.getFluency_score())}));
            this.text_integrity.setText(String.format("%s分", new Object[]{String.valueOf(dataBean.getIntegrity_score())}));
            // With no word scores, the question row is shown with its text and question audio.
            // With word scores, the answer row is shown: the question text is highlighted by those
            // scores, and its audio is the student's recording.
            if (dataBean.getWordScore() == null || dataBean.getWordScore().size() == 0) {
                this.layout_answer.setVisibility(8);
                this.layout_question.setVisibility(0);
                this.text_question.setText(dataBean.getmQuestionText());
                this.mQuestionAudio = dataBean.getmQuestionAudio();
            } else {
                this.layout_answer.setVisibility(0);
                this.layout_question.setVisibility(8);
                this.mAnswerAudio = dataBean.getStudent_radio_oss_url();
                this.text_correct_answer.setText(SpeechEvaluateResultForamtter.highlightWords(dataBean.getmQuestionText(), dataBean.getWordScore()));
            }
        }
        // Runs even when dataBean is null, so the component becomes visible with whatever was
        // rendered before.
        setVisibility(0);
    }

    public void renderConversation(ConversationTestBean.DataBean dataBean) {
        if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 6008, new Class[]{ConversationTestBean.DataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dataBean != null) {
            this.mode = 1;
            this.text_title.setText("角色对话成绩统计");
            this.text_user_duration.setText(String.format("%ss", new Object[]{String.valueOf(dataBean.getConsumption_time())}));
            int commit_seq = (int) dataBean.getCommit_seq();
            if (commit_seq != -1) {
                this.text_rank.setText(String.format("第%s个", new Object[]{Integer.valueOf(commit_seq)}));
            } else {
                this.text_rank.setText("无提交");
            }
            this.text_user_score.setText(String.format("%s分", new Object[]{String.valueOf(dataBean.getTotal_score())}));
            // 8 is View.GONE: dialogue results have no accuracy, fluency or integrity rows and no
            // question row, only the answer row.
            this.layout_oral_practice.setVisibility(8);
            this.text_accuracy_degree.setVisibility(8);
            this.text_fluency.setVisibility(8);
            this.text_integrity.setVisibility(8);
            this.layout_question.setVisibility(8);
            this.layout_answer.setVisibility(0);
            this.mAnswerAudioList = (ArrayList) dataBean.getSentences();
            ArrayList<ConversationTestBean.DataBean.SentencesBean> arrayList = this.mAnswerAudioList;
            // Scrolling is turned on only when sentences exist, since the joined dialogue can be
            // taller than the text view.
            if (!(arrayList == null || arrayList.size() == 0)) {
                this.text_correct_answer.setMovementMethod(ScrollingMovementMethod.getInstance());
            }
            StringBuilder sb = new StringBuilder();
            for (ConversationTestBean.DataBean.SentencesBean next : arrayList == null ? new ArrayList<ConversationTestBean.DataBean.SentencesBean>() : arrayList) {
                sb.append(next.getRole_name());
                sb.append(":  ");
                sb.append(next.getTemplate());
                // A newline goes between sentences but not after the last one; for example, roles
                // A and B with templates hi and hello give "A:  hi", a newline, then "B:  hello".
                if (this.mAnswerAudioList.indexOf(next) != this.mAnswerAudioList.size() - 1) {
                    sb.append("\n");
                }
            }
            this.text_correct_answer.setText(sb);
        }
        setVisibility(0);
    }

    /**
     * Clears the selected state of both play icons, then selects only the given one; null leaves
     * both deselected.
     */
    private void PlayStatus(ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 6009, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        this.image_play_question.setSelected(false);
        this.image_play_answer.setSelected(false);
        if (imageView != null) {
            imageView.setSelected(true);
        }
    }

    @Override
    public void onClick(View view) {
        String str;
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6010, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // In speaking mode the answer row plays the stored student recording. In dialogue mode it
        // starts with the first sentence's recording, and playVoice's completion listener plays
        // the rest.
        if (view == this.layout_answer) {
            this.count = 0;
            if (this.mode == 0) {
                str = this.mAnswerAudio;
                playVoice(view, str);
                if (this.mType == 1) {
                    SszStatisticsManager.Click().setEventClass("liveroom").setEventName("live_speak_result_my_record").put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId).record();
                } else {
                    SszStatisticsManager.Click().setEventClass("replay").setEventName("replay_speak_result_my_record").setKey3("clazz_plan_id", StateLivePlayback.clazzPlanId).record();
                }
            } else if (this.mAnswerAudioList != null && this.mAnswerAudioList.size() > 0) {
                str = this.mAnswerAudioList.get(0).getRadio_oss_url();
                playVoice(view, str);
                if (this.mType == 1) {
                    SszStatisticsManager.Click().setEventClass("liveroom").setEventName("live_dialogue_result_my_record").put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId).record();
                } else {
                    SszStatisticsManager.Click().setEventClass("replay").setEventName("replay_dialogue_result_my_record").setKey3("clazz_plan_id", StateLivePlayback.clazzPlanId).record();
                }
            }
        }
        // The question row plays the question audio that renderSpeak stored.
        if (view == this.layout_question) {
            playVoice(view, this.mQuestionAudio);
        }
    }

    private void playVoice(final View view, String str) {
        if (PatchProxy.proxy(new Object[]{view, str}, this, changeQuickRedirect, false, 6011, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Counted before playback starts, so after the first clip count is 1 and points at the
        // next sentence.
        this.count++;
        // Every call reinstalls the completion listener on the service's player before setting the
        // new source.
        getAudioService().ensurePlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 6013, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Speaking mode plays a single clip, then releases the service, re-enables the row
                // and resets count. In dialogue mode with three sentences, the click plays
                // sentence 0 (count 1). Completions then play sentence 1 (count 2) and sentence 2
                // (count 3). The next completion sees 3 >= 3 and releases the service.
                if (LiveRoomSpeakerResultAnswerComponent.this.mode == 0) {
                    LiveRoomSpeakerResultAnswerComponent.this.clearAudioService();
                    view.setEnabled(true);
                    LiveRoomSpeakerResultAnswerComponent.this.PlayStatus(null);
                    LiveRoomSpeakerResultAnswerComponent.this.count = 0;
                } else if (LiveRoomSpeakerResultAnswerComponent.this.count >= LiveRoomSpeakerResultAnswerComponent.this.mAnswerAudioList.size()) {
                    LiveRoomSpeakerResultAnswerComponent.this.clearAudioService();
                    view.setEnabled(true);
                    LiveRoomSpeakerResultAnswerComponent.this.count = 0;
                } else {
                    // Conversation mode: continue with the next sentence's recording
                    LiveRoomSpeakerResultAnswerComponent.this.playVoice(view, LiveRoomSpeakerResultAnswerComponent.this.mAnswerAudioList.get(LiveRoomSpeakerResultAnswerComponent.this.count).getRadio_oss_url());
                }
            }
        }).setDataSource(str, new MediaPlayer.OnPreparedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 6012, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Playback starts only once the source is prepared, and the icon of the row that
                // was tapped is marked selected at that moment.
                mediaPlayer.start();
                if (view == LiveRoomSpeakerResultAnswerComponent.this.layout_answer) {
                    LiveRoomSpeakerResultAnswerComponent.this.PlayStatus(LiveRoomSpeakerResultAnswerComponent.this.image_play_answer);
                }
                if (view == LiveRoomSpeakerResultAnswerComponent.this.layout_question) {
                    LiveRoomSpeakerResultAnswerComponent.this.PlayStatus(LiveRoomSpeakerResultAnswerComponent.this.image_play_question);
                }
            }
        });
    }
}
