/*
 * Reply to a teacher judgement: ResultBean's common fields plus a Data object holding the
 * xuntang_log_id, a status code and the picture's OSS URL. Without @SerializedName annotations,
 * Gson maps each field from the JSON key with the same snake_case name.
 */
package com.zy.zxx.service.net.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class TeacherJudgeResponseBean extends ResultBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null when the reply carries no data object, so read it through a null check.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;

        private int xuntang_log_id;
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        private String pic_oss_url;

        public int getXuntang_log_id() {
            return xuntang_log_id;
        }

        public void setXuntang_log_id(int xuntang_log_id) {
            this.xuntang_log_id = xuntang_log_id;
        }

        public String getPic_oss_url() {
            return pic_oss_url;
        }

        public void setPic_oss_url(String pic_oss_url) {
            this.pic_oss_url = pic_oss_url;
        }
    }
}
