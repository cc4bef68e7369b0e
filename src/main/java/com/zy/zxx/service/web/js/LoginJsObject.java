/*
 * Bridge for a login page: three script-callable methods post host messages under codes 31 to 33.
 * goBack sends a bare code with a null Cargo, while toWechatLogin and auth forward their JSON
 * argument unchanged in Cargo slot 1. Each method first defers to the hot-fix proxy and stops if a
 * patch handles the call.
 */
package com.zy.zxx.service.web.js;

import android.webkit.JavascriptInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.web.js.SszJsObject;

public class LoginJsObject extends SszJsObject {
    // Hot-fix hook: a loaded patch may take over the methods of this class.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only a no-argument constructor exists, so no Handler is passed to SszJsObject from this
     * class.
     */
    public LoginJsObject() {
    }

    @JavascriptInterface
    public void goBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10067, new Class[0], void.class).isSupported) {
            return;
        }
        postMessage(32, null, null);
    }

    @JavascriptInterface
    public void toWechatLogin(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 10068, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();
        cargo.put(1, json);
        postMessage(33, cargo, null);
    }

    @JavascriptInterface
    public void auth(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 10069, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();
        cargo.put(1, json);
        postMessage(31, cargo, null);
    }
}
