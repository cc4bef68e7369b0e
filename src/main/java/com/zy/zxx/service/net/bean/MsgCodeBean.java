/*
 * The reply to a request for a verification code; data names the caller of a voice code.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class MsgCodeBean extends ResultBean {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("caller")
        private String caller;

        public String getCaller() {
            return caller;
        }
    }
}
