/*
 * Extends PaymentResultBean and types its "data" payload as AliDataBean, which adds the
 * thirdparty_response string to whatever DataBean carries.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class AliPaymentResultBean extends PaymentResultBean{

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    private AliDataBean data;

    public AliDataBean getData() {
        return data;
    }

    public void setData(AliDataBean data) {
        this.data = data;
    }

    public static class AliDataBean extends DataBean{
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Held as one raw string; nothing in this class parses or checks its content.
         */
        @SerializedName("thirdparty_response")
        private String thirdpartyResponse;

        public String getThirdpartyResponse() {
            return thirdpartyResponse;
        }

        public void setThirdpartyResponse(String thirdpartyResponse) {
            this.thirdpartyResponse = thirdpartyResponse;
        }
    }
}
