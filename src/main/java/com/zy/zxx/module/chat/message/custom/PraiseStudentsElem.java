/*
 * Holds a list of praised students plus icon URLs, coin, text, button and voice fields. Only the
 * icon URLs and students have annotations, so the remaining snake_case fields use their own names
 * as JSON keys.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 点赞学生
 */

public class PraiseStudentsElem {

    @SerializedName("big_icon_url")
    private String bigIconUrl;

    @SerializedName("text_icon_url")
    private String textIconUrl;

    @SerializedName("small_icon_url")
    private String smallIconUrl;

    @SerializedName("students")
    private List<PraiseStudentElem> students;

    /**
     * These fields are set only through deserialization, since the class exposes no accessors for
     * them.
     */
    private int coin_type;
    private String pic_url;
    private int coin_num;
    private String text;
    private String show_btn;
    private int btn_title;
    private int voice_type;
    private String voice_url;
    private int is_self;

    /**
     * The only constructor takes the student list. The icon URLs stay null until their setters are
     * called.
     */
    public PraiseStudentsElem(List<PraiseStudentElem> students) {
        this.students = students;
    }

    public String getSmallIconUrl() {
        return smallIconUrl;
    }

    public void setSmallIconUrl(String smallIconUrl) {
        this.smallIconUrl = smallIconUrl;
    }

    public String getBigIconUrl() {
        return bigIconUrl;
    }

    public void setBigIconUrl(String bigIconUrl) {
        this.bigIconUrl = bigIconUrl;
    }

    public String getTextIconUrl() {
        return textIconUrl;
    }

    public void setTextIconUrl(String textIconUrl) {
        this.textIconUrl = textIconUrl;
    }

    public List<PraiseStudentElem> getStudents() {
        return students;
    }

    public void setStudents(List<PraiseStudentElem> students) {
        this.students = students;
    }


    /**
     * Each constant carries its numeric code in type.
     */
    public enum PraiseType{
        //1. 【第一滴血】2.【潜力股】3.【飞速进步】4.【连连高分】

         FirstBlood(1), Potential(2), Improve(3), Fast(4);

        private int type;
        PraiseType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * Each enum constant is a single shared instance, so calling this changes what getType
         * returns for every holder of that constant.
         */
        public void setType(int type) {
            this.type = type;
        }
    }
}
