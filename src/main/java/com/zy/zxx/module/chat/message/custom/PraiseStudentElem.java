/*
 * Describes one praised student: the praise id and count, the student id and name, avatar and tag
 * image URLs, and a coin count. Field names double as the JSON keys because no annotations are
 * present.
 */
package com.zy.zxx.module.chat.message.custom;

/**
 * 点赞学生
 */

public class PraiseStudentElem {

    private int praise_id;
    private int student_id;
    private int praise_num;
    private String student_name;
    private String avatar_url;
    private int coin_num;
    private String tag_url;

    /**
     * With this no-argument constructor present, Gson can create instances through it; every field
     * then starts at 0 or null until it is filled.
     */
    public PraiseStudentElem() {
    }

    /**
     * Sets only the name, tag URL and avatar URL. The ids and counts stay 0, so this form suits
     * display-only entries.
     */
    public PraiseStudentElem(String student_name, String tag_url, String avatar_url) {
        this.student_name = student_name;
        this.tag_url = tag_url;
        this.avatar_url = avatar_url;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public int getCoin_num() {
        return coin_num;
    }

    public void setCoin_num(int coin_num) {
        this.coin_num = coin_num;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public int getPraise_id() {
        return praise_id;
    }

    public void setPraise_id(int praise_id) {
        this.praise_id = praise_id;
    }

    public String getTag_url() {
        return tag_url;
    }

    public void setTag_url(String tag_url) {
        this.tag_url = tag_url;
    }
}
