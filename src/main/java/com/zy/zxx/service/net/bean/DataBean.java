/*
 * The data common to every pay channel's reply: the payment's id.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class DataBean {
    @SerializedName("payment_id")
    private long paymentId;

    public long getPaymentId() {
        return paymentId;
    }
}
