/*
 * Holds a status, two image URLs, a tip string and the xuntang ids, each mapped to a JSON key by
 * annotation.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

public class ReceiveSmallTeacher {
    @SerializedName("status")
    private int status;
    /**
     * The JSON key pic_oss_url differs from this field's name. Renaming the field is harmless, but
     * changing the annotation breaks the mapping.
     */
    @SerializedName("pic_oss_url")
    private String correctingImage;
    @SerializedName("excellent_example_pic_url")
    private String excellentExamplePicUrl;
    @SerializedName("little_teacher_tip")
    private String littleTeacherTip;
    @SerializedName("xuntang_log_id")
    private int xuntangLogId;
    @SerializedName("xuntang_id")
    private int xuntangId;

    /**
     * All of these are plain accessors with no validation. Status and the two ids default to 0,
     * and the strings default to null when their keys are absent.
     */
    public int getXuntangId() {
        return xuntangId;
    }

    public void setXuntangId(int xuntangId) {
        this.xuntangId = xuntangId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExcellentExamplePicUrl() {
        return excellentExamplePicUrl;
    }

    public void setExcellentExamplePicUrl(String excellentExamplePicUrl) {
        this.excellentExamplePicUrl = excellentExamplePicUrl;
    }

    public String getLittleTeacherTip() {
        return littleTeacherTip;
    }

    public void setLittleTeacherTip(String littleTeacherTip) {
        this.littleTeacherTip = littleTeacherTip;
    }

    public int getXuntangLogId() {
        return xuntangLogId;
    }

    public void setXuntangLogId(int xuntangLogId) {
        this.xuntangLogId = xuntangLogId;
    }

    public String getCorrectingImage() {
        return correctingImage;
    }

    public void setCorrectingImage(String correctingImage) {
        this.correctingImage = correctingImage;
    }
}
