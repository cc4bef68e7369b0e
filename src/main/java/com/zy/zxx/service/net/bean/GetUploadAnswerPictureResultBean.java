/*
 * The reply to an answer photo handed to the homework server: its address and the id of the
 * stored answer.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class GetUploadAnswerPictureResultBean extends ResultBean {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("url")
        private String url;
        @SerializedName("student_upload_answer_id")
        private int studentUploadAnswerId;

        public String getUrl() {
            return url;
        }

        public int getStudentUploadAnswerId() {
            return studentUploadAnswerId;
        }
    }
}
