/*
 * Exposes script-callable methods that turn page calls into host messages. Most wrap their string
 * argument in a Cargo and call postMessage with a fixed numeric code, six post a bare code with no
 * Cargo, and three return a value to the script at once. Every bridge method first offers the call
 * to the hot-fix proxy, and returns early or returns the patch's result when a patch handles it.
 * Payment and image sharing re-wrap their JSON as a named route and share code 27. The two
 * share-to methods share code 34 and add a channel.
 */
package com.zy.zxx.service.web.js;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.web.js.SszJsObject;
import com.galvevio.common.gson.CustomGson;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.manage.ShareManager;
import com.zy.zxx.service.net.bean.RouteJsonBean;
import com.zy.zxx.statistic.SszStatisticsManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * JavaScript bridge: each call forwards its payload to the host under a numeric message code.
 */
public class LiveJsObject extends SszJsObject {
    // Hot-fix hook: a loaded patch may take over the methods of this class.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The two constructors mirror the superclass: this one passes no Handler, and the next hands
     * its Handler to SszJsObject unchanged.
     */
    public LiveJsObject() {
        super();
    }

    public LiveJsObject(Handler handler) {
        super(handler);
    }

    @JavascriptInterface
    public void scan_answer_card(String controller) {
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 10033, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Here the argument goes in Cargo slot 0, unlike every later forwarding method, which uses
        // slot 1, so a receiver of code 0 finds the payload in slot 0.
        Cargo cargo = Cargo.create();
        cargo.put(0, controller);
        postMessage(0, cargo, null);
    }

    @JavascriptInterface
    public void refresh_user_cookie(String controller) {
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 10034, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // For code 1 the slot and the code happen to match; from here on the payload sits in slot
        // 1 whatever the code is.
        Cargo cargo = Cargo.create();
        cargo.put(1, controller);
        postMessage(1, cargo, null);
    }

    @JavascriptInterface
    public void finish_find_pwd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10035, new Class[0], void.class).isSupported) {
            return;
        }
        // Signals without a payload pass a null Cargo, so receivers of codes 2, 3, 4, 5, 8 and 10
        // get only the code.
        postMessage(2, null, null);
    }

    @JavascriptInterface
    public void finish_register() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10036, new Class[0], void.class).isSupported) {
            return;
        }
        postMessage(3, null, null);
    }

    @JavascriptInterface
    public void go_back() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10037, new Class[0], void.class).isSupported) {
            return;
        }
        postMessage(4, null, null);
    }

    @JavascriptInterface
    public void finish_build_paper() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10038, new Class[0], void.class).isSupported) {
            return;
        }
        postMessage(5, null, null);
    }

    @JavascriptInterface
    public void open_window(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 10039, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();
        // The JSON text is forwarded exactly as the page sent it, with no parsing here; the
        // picture methods below behave the same way under codes 7 and 9.
        cargo.put(1, json);
        postMessage(6, cargo, null);
    }

    @JavascriptInterface
    public void read_answer_picture(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 10040, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();
        cargo.put(1, json);
        postMessage(7, cargo, null);
    }

    @JavascriptInterface
    public void did_finish_loading_data() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10041, new Class[0], void.class).isSupported) {
            return;
        }
        postMessage(8, null, null);
    }

    @JavascriptInterface
    public void upload_answer_picture(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 10042, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();
        cargo.put(1, json);
        postMessage(9, cargo, null);
    }

    @JavascriptInterface
    public void record_api_error(String api) {
        if (PatchProxy.proxy(new Object[]{api}, this, changeQuickRedirect, false, 10043, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();
        cargo.put(1, api);
        // Codes do not follow declaration order: this method posts 17, and open_draft below posts
        // 10, so look up a method's code in its body and not by its position.
        postMessage(17, cargo, null);
    }

    @JavascriptInterface
    public void open_draft() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10044, new Class[0], void.class).isSupported) {
            return;
        }
        postMessage(10, null, null);
    }

    @JavascriptInterface
    public void share_webpage(String controller) {
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 10045, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();
        cargo.put(1, controller);
        postMessage(11, cargo, null);
    }

    @JavascriptInterface
    public void webview_load_js_error(String controller) {
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 10046, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();
        cargo.put(1, controller);
        postMessage(12, cargo, null);
    }

    @JavascriptInterface
    public String enabled_pay_ways() {
        // For value-returning methods the proxy result is used directly: when a patch handles the
        // call, its result object is cast to String and returned instead of running the default
        // body.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10047, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The list is fixed and does not depend on any device or account state, so the script
        // always receives a JSON array of these two identifiers in this order.
        List<String> ways = new ArrayList<>();
        ways.add("alipay_app");
        ways.add("wxpay_app");

        return CustomGson.getInstance().toJson(ways);
    }

    @JavascriptInterface
    public void pay_payment(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 10048, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();

        // The anonymous TypeToken subclass keeps the Map<String, Object> generic type available at
        // runtime, which a plain Map.class literal could not express.
        Type mpType = new TypeToken<Map<String, Object>>(){}.getType();
        Map<String, Object> params = (Map<String, Object>) CustomGson.getInstance().fromJsonOfType(json, mpType);

        // The parsed map becomes the params of a route named "pay_payment", and the whole route
        // object is re-serialized into slot 1, so the receiver gets route name plus params rather
        // than the page's raw text.
        RouteJsonBean bean = new RouteJsonBean("pay_payment");
        bean.setParams(params);

        cargo.put(1, CustomGson.getInstance().toJson(bean));
        // Code 27 is shared with share_image, so the route name inside the payload is what tells a
        // payment from an image share.
        postMessage(27, cargo, null);
    }

    @JavascriptInterface
    public void set_nav(String controller) {
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 10049, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();
        cargo.put(1, controller);
        // Navigation settings and app share info (code 30 below) are forwarded as raw text in slot
        // 1, like the other plain forwarding methods.
        postMessage(29, cargo, null);
    }

    @JavascriptInterface
    public void get_app_share_info(String controller) {
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 10050, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();
        cargo.put(1, controller);
        postMessage(30, cargo, null);
    }

    @JavascriptInterface
    public String token() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10051, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The value goes back synchronously to the calling script; no message is posted and no
        // Cargo is built.
        return PersonManager.getInstance().getStoredToken();
    }

    @JavascriptInterface
    public String profile_info() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10052, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // When nobody is logged in the script receives an empty string rather than JSON, so page
        // code has to check for "" before parsing the result.
        if (PersonManager.getInstance().isLoggedIn()) {
            return CustomGson.getInstance().toJson(PersonManager.getInstance().getProfile());
        }
        return "";
    }

    @JavascriptInterface
    public void get_upload_status(String controller) {
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 10053, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();
        cargo.put(1, controller);
        // Codes 18 to 21 cover upload status, cancelling and deleting answer pictures, and scaling
        // the mark window; each forwards its argument unchanged in slot 1.
        postMessage(18, cargo, null);
    }

    @JavascriptInterface
    public void cancel_upload_answer_picture(String controller) {
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 10054, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();
        cargo.put(1, controller);
        postMessage(19, cargo, null);
    }

    @JavascriptInterface
    public void delete_answer_picture(String controller) {
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 10055, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();
        cargo.put(1, controller);
        postMessage(20, cargo, null);
    }

    @JavascriptInterface
    public void scale_mark_answer_window(String controller) {
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 10056, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();
        cargo.put(1, controller);
        postMessage(21, cargo, null);
    }

    @JavascriptInterface
    public void video_play_event(String controller) {
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 10057, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();
        cargo.put(1, controller);
        // The video and learning methods use codes 22, 26, 25, 23 and 24 in declaration order, so
        // the numbers again do not follow the method sequence.
        postMessage(22, cargo, null);
    }

    @JavascriptInterface
    public void video_play_chapter(String controller) {
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 10058, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();
        cargo.put(1, controller);
        postMessage(26, cargo, null);
    }

    @JavascriptInterface
    public void upload_learn_picture(String controller) {
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 10059, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();
        cargo.put(1, controller);
        postMessage(25, cargo, null);
    }

    @JavascriptInterface
    public void upload_learn_video_answer(String controller) {
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 10060, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();
        cargo.put(1, controller);
        postMessage(23, cargo, null);
    }

    @JavascriptInterface
    public void open_image_viewer(String controller) {
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 10061, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();
        cargo.put(1, controller);
        postMessage(24, cargo, null);
    }

    @JavascriptInterface
    public void sendEventLog(String param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 10062, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Unlike the others, this method posts no message: it hands the raw parameter to the
        // statistics manager on the thread that the WebView uses for bridge calls.
        SszStatisticsManager.Json().record(param);
    }

    @JavascriptInterface
    public void share_image(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 10063, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();

        Type mpType = new TypeToken<Map<String, Object>>(){}.getType();
        Map<String, Object> params = (Map<String, Object>) CustomGson.getInstance().fromJsonOfType(json, mpType);

        // This is the same re-wrapping as pay_payment, but under the route name "share_image";
        // both end up on code 27 and differ only in this name.
        RouteJsonBean bean = new RouteJsonBean("share_image");
        bean.setParams(params);

        cargo.put(1, CustomGson.getInstance().toJson(bean));
        postMessage(27, cargo, null);
    }

    @JavascriptInterface
    public void logout(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 10064, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();
        cargo.put(1, json);
        // The logout payload is forwarded unparsed under code 28; this method does no clearing of
        // its own, such as of the stored token.
        postMessage(28, cargo, null);
    }

    @JavascriptInterface
    public void shareToWeChat(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 10065, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();

        cargo.put(1, json);
        // Slot 6 carries the share channel. shareToWeChat and shareToQQ post the same code 34 and
        // differ only in this value, so the receiver picks the platform from slot 6.
        cargo.put(6, ShareManager.ShareChannel.WECHAT);

        postMessage(34, cargo, null);
    }

    @JavascriptInterface
    public void shareToQQ(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 10066, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();

        cargo.put(1, json);
        cargo.put(6, ShareManager.ShareChannel.QQ);

        postMessage(34, cargo, null);
    }
}
