package com.zy.zxx.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvevio.base.controler.StateManager;
import com.galvevio.base.ui.FrameView;
import com.galvevio.base.model.Cargo;
import com.galvevio.pay.PayManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.activity.MainFlowTest;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.module.main.state.StateCommonWeb;
import com.zy.zxx.module.main.state.StateCommonWebTest;
import com.zy.zxx.service.web.js.LoginJsObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

/** WeChat payment and sign-in through the app: the billing stand-in leaves an order unpaid, and WeChat's answers reach the page. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private static String latestToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** The order a course page hands the app, routed the way the app opens a route. */
    private static void payOrder(String payment) throws Exception {
        ActivityController<MainActivity> main = MainFlowTest.startFromSplash();
        Intent route = new Intent(main.get(), MainActivity.class);
        route.putExtra("ROUTE_JSON", "{\"type\":\"pay_payment\",\"params\":{\"pay_way\":\"wxpay_app\","
                + "\"payment\":\"" + payment + "\"}}");
        main.newIntent(route);
    }

    @Test
    public void wechatPurchaseEndsUnpaidAndTheAppSaysSo() throws Exception {
        payOrder("{\\\"wechat_pay_parameter\\\":{\\\"order_id\\\":\\\"o-1\\\"}}");

        assertEquals("请检查是否安装微信", latestToast());
    }

    @Test
    public void orderWithoutWechatParametersIsRefusedBeforePaying() throws Exception {
        payOrder("{\\\"payment_id\\\":7}");

        assertEquals("获取订单参数失败", latestToast());
    }

    @Test
    public void paidAnswerFromWechatReachesThePage() throws Exception {
        ActivityController<MainActivity> main = MainFlowTest.startFromSplash();
        MainController controller = ReflectionHelpers.getField(main.get(), "controller");
        StateManager manager = ReflectionHelpers.getField(controller, "stateManager");
        Cargo page = Cargo.create();
        page.put(28, PersonManagerTest.backendUrl() + "/shop");
        manager.switchTo(StateCommonWeb.getInstance(), page, null);
        // WeChat answers paid: only a test may say so, by handing the app WeChat's answer itself
        IWXAPI paid = (IWXAPI) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("handleIntent")) {
                        PayResp resp = new PayResp();
                        resp.errCode = 0;
                        resp.extData = "o-1";
                        ((IWXAPIEventHandler) args[1]).onResp(resp);
                        return true;
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
        IWXAPI unpaid = PayManager.getInstance().getWxApi();
        ReflectionHelpers.setField(PayManager.getInstance(), "wxApi", paid);
        try {
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
            assertTrue(entry.isFinishing());
            shadowOf(Looper.getMainLooper()).idle();
            // the page's tip dialog tells the student the order is paid
            Dialog tip = ShadowDialog.getLatestDialog();
            assertTrue(tip.isShowing());
            assertTrue(MainFlowTest.shows(tip.getWindow().getDecorView(), "支付成功"));
            // and the page's script hears it, the order id as a string
            FrameView frame = ReflectionHelpers.getField(controller.uiManager, "frameView");
            assertTrue(shadowOf(StateCommonWebTest.webView(frame.getTopScreen())).getLastLoadedUrl()
                    .contains("app_pay_result(0,\"o-1\",\"\")"));
        } finally {
            ReflectionHelpers.setField(PayManager.getInstance(), "wxApi", unpaid);
        }
    }

    /** WeChat's sign-in answer reaches the web page that asked for it, which loads again with WeChat's code. */
    @Test
    public void wechatSignInAnswerReloadsThePageThatAskedWithItsCode() throws Exception {
        ActivityController<MainActivity> main = MainFlowTest.startFromSplash();
        MainController controller = ReflectionHelpers.getField(main.get(), "controller");
        StateManager manager = ReflectionHelpers.getField(controller, "stateManager");
        FrameView frame = ReflectionHelpers.getField(controller.uiManager, "frameView");
        Cargo page = Cargo.create();
        String login = PersonManagerTest.backendUrl() + "/h5/login?session=s1";
        page.put(28, login);
        manager.switchTo(StateCommonWeb.getInstance(), page, null);
        MainFlowTest.await(() -> StateCommonWebTest.webView(frame.getTopScreen()) != null);
        WebView web = StateCommonWebTest.webView(frame.getTopScreen());
        // the page asks for WeChat's sign-in through the app's bridge
        ((LoginJsObject) shadowOf(web).getJavascriptInterface("zyAppAuthentication")).toWechatLogin(login);
        shadowOf(Looper.getMainLooper()).idle();

        IWXAPI none = PayManager.getInstance().getWxApi();
        ReflectionHelpers.setField(PayManager.getInstance(), "wxApi", signedIn("c9"));
        try {
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
            assertTrue(entry.isFinishing());
            MainFlowTest.await(() -> (login + "&code=c9").equals(shadowOf(web).getLastLoadedUrl()));
        } finally {
            ReflectionHelpers.setField(PayManager.getInstance(), "wxApi", none);
        }
    }

    /** WeChat, answering a sign-in with its code: only a test may hand the app WeChat's answer. */
    private IWXAPI signedIn(String code) {
        return (IWXAPI) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("handleIntent")) {
                        SendAuth.Resp resp = new SendAuth.Resp();
                        resp.errCode = 0;
                        resp.code = code;
                        ((IWXAPIEventHandler) args[1]).onResp(resp);
                        return true;
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
    }
}
