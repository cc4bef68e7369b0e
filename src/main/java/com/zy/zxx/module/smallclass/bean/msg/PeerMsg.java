/*
 * Holds a point-to-point message as an int command plus an untyped payload, and converts that
 * payload on demand into a typed class such as CoVideoMsg.
 */
package com.zy.zxx.module.smallclass.bean.msg;

import com.google.gson.Gson;
import com.zy.zxx.module.smallclass.bean.JsonBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 点对点消息
 */
public class PeerMsg extends JsonBean {
    public int cmd;
    public Object data;

    public <T> T getMsg(Class<T> cl) {
        // Re-encoding data to JSON and parsing it as cl rebuilds the requested type whatever form
        // data holds; a null data comes back as null.
        return new Gson().fromJson(new Gson().toJson(data), cl);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Cmd {
        int CO_VIDEO = 1;
    }

    public static class CoVideoMsg {
        @Type
        public int type;
        public String userName;
        public String userId;

        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
            int APPLY = 1;
            int REJECT = 2;
            int CANCEL = 3;
            int ACCEPT = 4;
            int ABORT = 5;
            int EXIT = 6;
        }
    }
}
