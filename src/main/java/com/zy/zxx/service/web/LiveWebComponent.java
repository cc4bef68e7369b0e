/*
 * Binds a new LiveJsObject into the component's web view under the script name "ssz", so page
 * JavaScript reaches the live bridge through that name. The constructor hands both arguments
 * straight to WebComponent.
 */
package com.zy.zxx.service.web;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.web.NetErrorUpload;
import com.galvevio.base.web.WebBinder;
import com.galvevio.base.web.WebComponent;
import com.zy.zxx.service.web.js.LiveJsObject;

public class LiveWebComponent extends WebComponent {
    // Hot-fix hook: a loaded patch may take over the methods of this class.
    public static ChangeQuickRedirect changeQuickRedirect;

    public LiveWebComponent(Context context, NetErrorUpload netErrorUpload) {
        super(context, netErrorUpload);
    }

    @Override
    public void setBindJsInjectObjs(WebBinder webBinder) {
        // If a loaded patch reports the call as handled, the default binding below is skipped
        // entirely.
        if (PatchProxy.proxy(new Object[]{webBinder}, this, changeQuickRedirect, false, 10032, new Class[]{WebBinder.class}, void.class).isSupported) {
            return;
        }
        webBinder.bind(webView, "ssz", new LiveJsObject());
    }
}
