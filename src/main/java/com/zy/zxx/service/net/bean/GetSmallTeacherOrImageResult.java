/*
 * Response carrying an OSS image URL and a xuntang log id inside data, on top of the ResultBean
 * fields.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class GetSmallTeacherOrImageResult extends ResultBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * data : {"pic_oss_url":"xxxxx","xuntang_log_id":1}
     */

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested class with annotated snake_case keys, so renaming the Java fields does not
     * change the JSON mapping.
     */
    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * pic_oss_url : xxxxx     oss 图片地址
         * xuntang_log_id : 1       用户寻堂日志id
         */

        @SerializedName("pic_oss_url")
        private String picOssUrl;
        /**
         * A missing key leaves this at 0, which a caller cannot tell apart from a real id of 0.
         */
        @SerializedName("xuntang_log_id")
        private int xuntangLogId;

        public String getPicOssUrl() {
            return picOssUrl;
        }

        public void setPicOssUrl(String picOssUrl) {
            this.picOssUrl = picOssUrl;
        }

        public int getXuntangLogId() {
            return xuntangLogId;
        }

        public void setXuntangLogId(int xuntangLogId) {
            this.xuntangLogId = xuntangLogId;
        }
    }
}
