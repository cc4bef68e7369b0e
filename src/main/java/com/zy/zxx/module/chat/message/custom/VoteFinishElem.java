/*
 * Describes the end of a vote: Gson fills the vote id, an action type code and a nested list of
 * per-student combo counts. voteId is a String here while VoteCommute holds vote_id as an int, so
 * matching the two needs a conversion.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VoteFinishElem {
    /** 答题id*/
    @SerializedName("vote_id")
    private String voteId;

    /** 动作类型*/
    @SerializedName("action_type")
    private int actionType;

    /**
     * Null, not empty, when combo_students is absent; check before iterating.
     */
    @SerializedName("combo_students")
    private List<ComboStudent> comboStudents;

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public List<ComboStudent> getComboStudents() {
        return comboStudents;
    }

    public void setComboStudents(List<ComboStudent> comboStudents) {
        this.comboStudents = comboStudents;
    }

    /**
     * One combo_students entry: the student id kept as a String, and the count from combo_num.
     */
    public static class ComboStudent {
        /** 学生id*/
        @SerializedName("student_id")
        private String id;
        /** 连击数*/
        @SerializedName("combo_num")
        private int comboNum;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getComboNum() {
            return comboNum;
        }

        public void setComboNum(int comboNum) {
            this.comboNum = comboNum;
        }
    }
}
