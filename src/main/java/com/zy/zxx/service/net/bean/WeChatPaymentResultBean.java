/*
 * A WeChat payment's reply: the parameters WeChat's pay request needs.
 */
package com.zy.zxx.service.net.bean;

import com.galvevio.pay.WechatPayParameter;
import com.google.gson.annotations.SerializedName;

public class WeChatPaymentResultBean extends PaymentResultBean {
    @SerializedName("data")
    private WeChatDataBean data;

    /**
     * The return type is WeChatDataBean, so callers reach getWechatPayParameter without a cast.
     */
    public WeChatDataBean getData() {
        return data;
    }

    /**
     * Adds wechat_pay_parameter to the fields inherited from DataBean, so a WeChat reply keeps the
     * common payment data next to the pay parameters.
     */
    public static class WeChatDataBean extends DataBean {
        @SerializedName("wechat_pay_parameter")
        private WechatPayParameter wechatPayParameter;

        public WechatPayParameter getWechatPayParameter() {
            return wechatPayParameter;
        }
    }
}
