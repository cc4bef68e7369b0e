/*
 * Holds one student's answer report for a vote, mapped by Gson from snake_case keys: the vote,
 * student and multitest ids, the combo count, the correctness flag and seq. Every field is
 * primitive, so an absent key leaves 0 or false, and a missing is_correct cannot be told apart
 * from a wrong answer.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

public class VoteCommute {
    /** 答题id*/
    @SerializedName("vote_id")
    private int voteId;
    /** 学生id*/
    @SerializedName("student_id")
    private int studentId;
    /** 连击数*/
    @SerializedName("combo")
    private int combo;
    /** 是否回答正确*/
    @SerializedName("is_correct")
    private boolean isCorrect;
    /** 测验id*/
    @SerializedName("multitest_id")
    private int multitestId;
    /** 测验坐标*/
    @SerializedName("seq")
    private int seq;

    public int getVoteId() {
        return voteId;
    }

    public void setVoteId(int voteId) {
        this.voteId = voteId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getCombo() {
        return combo;
    }

    public void setCombo(int combo) {
        this.combo = combo;
    }

    /**
     * The accessor keeps the doubled prefix; parsing is unaffected, since Gson binds the field
     * through its is_correct key.
     */
    public boolean isIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(boolean isCorrect) {
        this.isCorrect = isCorrect;
    }

    public int getMultitestId() {
        return multitestId;
    }

    public void setMultitestId(int multitestId) {
        this.multitestId = multitestId;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }
}
