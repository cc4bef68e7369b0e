/*
 * Holds a student's choice in a vote, together with the teacher's choice and a feedback code, all
 * under snake_case JSON keys.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

public class ShareIdeaFeedback{

    @SerializedName(value="student_id")
    protected int studentId;

    /**
     * Has no annotation, so its JSON key is the field name prior itself.
     */
    protected boolean prior;

    @SerializedName(value="vote_id")
    protected int voteId;

    @SerializedName(value="choice")
    protected String choice;

    /**
     * The field name is teacherhoice, but the annotation keeps the JSON key as teacher_choice. Its
     * getter and setter follow the field's spelling.
     */
    @SerializedName(value="teacher_choice")
    protected String teacherhoice;

    /**
     * This is an int code, and it defaults to 0 when the key is missing.
     */
    @SerializedName(value="teacher_feedback")
    protected int teacherFeedback;

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public boolean isPrior() {
        return prior;
    }

    public void setPrior(boolean prior) {
        this.prior = prior;
    }

    public int getVoteId() {
        return voteId;
    }

    public void setVoteId(int voteId) {
        this.voteId = voteId;
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public String getTeacherhoice() {
        return teacherhoice;
    }

    public void setTeacherhoice(String teacherhoice) {
        this.teacherhoice = teacherhoice;
    }

    public int getTeacherFeedback() {
        return teacherFeedback;
    }

    public void setTeacherFeedback(int teacherFeedback) {
        this.teacherFeedback = teacherFeedback;
    }
}
