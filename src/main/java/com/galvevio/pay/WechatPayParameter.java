/*
 * The WeChat Pay order that the server hands back for a payment, with the ids that the app adds
 * before paying.
 */
package com.galvevio.pay;

public class WechatPayParameter {

    private String paymentId;
    private String orderId;

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
