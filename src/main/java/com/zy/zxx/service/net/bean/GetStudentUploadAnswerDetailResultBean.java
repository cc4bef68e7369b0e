/*
 * Response whose data object is mapped whole into StudentUploadAnswerDetail, with the ResultBean
 * fields inherited.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class GetStudentUploadAnswerDetailResultBean extends ResultBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * "data": {
     * "student_id": int,     //学生id
     * "student_name": string, //学生名称
     * "question_url": string //答案原图 OSS URL
     * "standard_url": string //答案标准图 OSS URL
     * "upload_url": []string //一定会有值 答案OSS URL列表
     * }
     */

    @SerializedName("data")
    private StudentUploadAnswerDetail data;


    /**
     * Returns null when the response lacks a data key; StudentUploadAnswerDetail defines the shape
     * of its contents.
     */
    public StudentUploadAnswerDetail getData() {
        return data;
    }

    public void setData(StudentUploadAnswerDetail data) {
        this.data = data;
    }
}
