/*
 * A vote or quiz question pushed to the class (also the share-idea start and finish): its id, type,
 * action, options, the right answer, the seconds it runs and when it was created. isFromHeartBeat
 * marks one rebuilt from the heartbeat rather than pushed.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;
import com.zy.zxx.service.net.bean.OptionsBean;

import java.util.List;

public class VotePushElem {
    @SerializedName("vote_id")
    private String voteId;
    @SerializedName("vote_type")
    private int type;
    @SerializedName("action_type")
    private int actionType;
    @SerializedName("seq")
    private int seq;
    @SerializedName("options")
    private List<OptionsBean> options;
    @SerializedName("answer")
    private String answer;
    @SerializedName("duration")
    private int duration;
    @SerializedName("create_time")
    private long create_time;
    @SerializedName("is_answer")
    private boolean is_answer;

    public transient boolean isFromHeartBeat;

    public VotePushElem(List<OptionsBean> options) {
        this.options = options;
    }

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getActionType() {
        return actionType;
    }

    public int getSeq() {
        return seq;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getCreate_time() {
        return create_time;
    }

    public boolean isIs_answer() {
        return is_answer;
    }
}
