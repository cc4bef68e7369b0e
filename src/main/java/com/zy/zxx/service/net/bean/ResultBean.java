/*
 * The envelope of every reply from the app's servers: a code (0 is success) and a message.
 * Replies with data extend it.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class ResultBean {
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isOk() {
        return code == 0;
    }
}
