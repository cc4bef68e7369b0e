/*
 * Stand-in for the app's payment service (WeChat Pay, Alipay and WeChat sign-in), which is a
 * billing and sign-in service and is not rebuilt here. It holds the WeChat SDK API that the
 * WXEntryActivity and WXPayEntryActivity hand their intents to, and answers every payment as
 * unpaid: WeChat payment and sign-in report that they could not be started, and an Alipay order
 * ends in onPayError.
 */
package com.galvevio.pay;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayManager {

    /** Result status given to onPayError: the order was not paid. */
    public static final String STATUS_UNPAID = "unpaid";

    private static final PayManager INSTANCE = new PayManager();

    private IWXAPI wxApi;

    public interface AliPayCallBack {
        void onPaySuccess(String orderId);

        void onPayError(String orderId, String resultStatus, String resultMsg);

        void onPayCancel(String orderId, String resultStatus, String resultMsg);
    }

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String wechatAppId) {
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), wechatAppId, true);
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    /** Nothing is cached for the session, so a new session needs no refresh. */
    public void refresh() {
    }

    public boolean isWechatInstalled() {
        return wxApi != null && wxApi.isWXAppInstalled();
    }

    public boolean isWeChatInstalled() {
        return isWechatInstalled();
    }

    /** WeChat sign-in is not available: the request is never started. */
    public boolean requestWechatAuth() {
        return false;
    }

    /** WeChat Pay is not available: the order is never sent, so it stays unpaid. */
    public boolean wechatPay(WechatPayParameter parameter) {
        return false;
    }

    public boolean payByWechat(WechatPayParameter parameter) {
        return wechatPay(parameter);
    }

    /** Alipay is not available: every order is answered as unpaid. */
    public void pay(String orderId, Activity activity, String payType, AliPayCallBack callBack) {
        if (callBack != null) {
            callBack.onPayError(orderId, STATUS_UNPAID, "payment service unavailable");
        }
    }
}
