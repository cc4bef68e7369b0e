/*
 * The reply to a submitted answer: the address of the stored picture.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class UploadAnswerResultBean extends ResultBean {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("pic_url")
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }
    }
}
