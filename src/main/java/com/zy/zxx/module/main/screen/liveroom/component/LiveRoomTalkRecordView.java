/*
 * A record view for multi-sentence dialogue tests, built on LiveRoomRecordView. Its commit control
 * acts as a next-sentence button and turns into a submit button on the last sentence. After each
 * upload, the clone of the current best record joins mBestRecordList. On the last sentence, that
 * list and the elapsed time go to the listener as one TalkCommitBean; on any other sentence, the
 * listener is asked to add the next sentence. setLastSentence has to be called before the commit
 * control is refreshed, so that its icon and label match.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.zxx.R;
import com.zy.zxx.service.net.bean.ReadAloudCommitBean;
import com.zy.zxx.service.net.bean.TalkCommitBean;
import com.zy.zxx.service.net.bean.VoiceTestBean;

import java.util.ArrayList;

public class LiveRoomTalkRecordView extends LiveRoomRecordView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Chooses the commit control's icon and label, and whether callAfterUploadOSS submits or asks
     * for another sentence.
     */
    private boolean mIsLastSentence;
    /**
     * Best records gathered per sentence in upload order; sent as the sentence scores on the final
     * commit.
     */
    public ArrayList<ReadAloudCommitBean> mBestRecordList = new ArrayList<>();

    public LiveRoomTalkRecordView(@NonNull Context context) {
        super(context);
    }

    public LiveRoomTalkRecordView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LiveRoomTalkRecordView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void initComponent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initComponent();
        // The commit control starts in the disabled next-sentence state.
        this.mIvCommitVoice.setImageResource(R.drawable.talk_next_disable);
        this.mTvCommitVoice.setText("下一句");
    }

    @Override
    public void setVoiceTestBean(VoiceTestBean voiceTestBean) {
        if (PatchProxy.proxy(new Object[]{voiceTestBean}, this, changeQuickRedirect, false, 6015, new Class[]{VoiceTestBean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setVoiceTestBean(voiceTestBean);
        // Recording becomes clickable as soon as a new test bean is set.
        setRecordVoiceClickable(true);
    }

    public void setLastSentence(boolean isLastSentence) {
        this.mIsLastSentence = isLastSentence;
    }

    @Override
    public void setCommitVoiceClickable(boolean clickable) {
        if (PatchProxy.proxy(new Object[]{new Byte(clickable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6016, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mIvCommitVoice.setClickable(clickable);
        this.mTvCommitVoice.setClickable(clickable);
        if (clickable) {
            // On the last sentence the commit icons are used, enabled or disabled; otherwise the
            // next-sentence icons are. The label likewise reads 点击提交 or 下一句.
            this.mIvCommitVoice.setImageResource(this.mIsLastSentence ? R.drawable.voice_commit_ok : R.drawable.talk_next_ok);
            this.mTvCommitVoice.setTextColor(this.mNormalTextColor);
        } else {
            this.mIvCommitVoice.setImageResource(this.mIsLastSentence ? R.drawable.voice_commit_disable : R.drawable.talk_next_disable);
            this.mTvCommitVoice.setTextColor(this.mDisableTextColor);
        }
        this.mTvCommitVoice.setText(this.mIsLastSentence ? "点击提交" : "下一句");
    }

    @Override
    public void callAfterUploadOSS() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6017, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The clone of the current best record is appended unless the list already contains a
        // record equal to mBestRecord.
        if (!this.mBestRecordList.contains(this.mBestRecord)) {
            this.mBestRecordList.add((ReadAloudCommitBean) this.mBestRecord.clone());
        }
        if (this.mIsLastSentence) {
            if (this.mListener != null) {
                TalkCommitBean talkCommitBean = new TalkCommitBean();
                TalkCommitBean.TestScoreBean testScoreBean = new TalkCommitBean.TestScoreBean();
                testScoreBean.setTestId(this.mTestId);
                // Whole seconds since recording started, truncated by integer division; for
                // example, 75500 ms gives 75.
                testScoreBean.setConsumptionTime((int) ((System.currentTimeMillis() - this.mStartRecordTimeMilleis) / 1000));
                talkCommitBean.setTestScore(testScoreBean);
                talkCommitBean.setSentenceScores(this.mBestRecordList);
                this.mListener.commitTalk(talkCommitBean);
            }
        } else if (this.mListener != null) {
            this.mListener.addNewSentence();
        }
    }
}
