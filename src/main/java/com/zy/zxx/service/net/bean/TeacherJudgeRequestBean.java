/*
 * Request body for a teacher's judgement of a picture: the picture's OSS id, a corrected value, a
 * correct level and the xuntang_log_id it belongs to. No field carries @SerializedName, so any
 * Gson serialization uses the snake_case field names as keys.
 */
package com.zy.zxx.service.net.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class TeacherJudgeRequestBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String pic_oss_id;
    private int corrected;
    private int correct_level;
    private int xuntang_log_id;

    public int getXuntang_log_id() {
        return xuntang_log_id;
    }

    public void setXuntang_log_id(int xuntang_log_id) {
        this.xuntang_log_id = xuntang_log_id;
    }

    public int getCorrected() {
        return corrected;
    }

    public void setCorrected(int corrected) {
        this.corrected = corrected;
    }

    public String getPic_oss_id() {
        return pic_oss_id;
    }

    public void setPic_oss_id(String pic_oss_id) {
        this.pic_oss_id = pic_oss_id;
    }

    public int getCorrect_level() {
        return correct_level;
    }

    public void setCorrect_level(int correct_level) {
        this.correct_level = correct_level;
    }
}
