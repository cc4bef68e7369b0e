/*
 * The reply to a request for a registration code: the caller of a voice code, whether the phone
 * is bound already and whether its account was closed.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class RegisterMsgCodeBean extends ResultBean {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("caller")
        private String caller;
        @SerializedName("has_bind")
        private boolean hasBind;
        @SerializedName("is_destroy_account")
        private int is_destroy_account;

        public String getCaller() {
            return caller;
        }

        public boolean isHasBind() {
            return hasBind;
        }

        public int getIs_destroy_account() {
            return is_destroy_account;
        }
    }
}
