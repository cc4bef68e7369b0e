/*
 * A reply on a NATS request: the usual code and message, with the payload typed by the caller
 * (NatsType tells Gson the type).
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class NATSReplyBean<T> extends ResultBean {
    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }
}
