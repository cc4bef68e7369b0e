/*
 * Receives WeChat login (SendAuth) results through the SDK API held by PayManager and rebroadcasts
 * them inside the app. The SDK's handleIntent parses the launching intent and calls back onReq or
 * onResp on this activity. onResp sends a broadcast with the error code and auth code, then
 * finishes the activity.
 */
package com.zy.zxx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.pay.PayManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10662, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // handleIntent is given this activity as the handler, so a result carried in the intent
        // arrives in onResp.
        PayManager.getInstance().getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 10663, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when the existing activity is
        // reused.
        setIntent(intent);
        PayManager.getInstance().getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 10664, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            Intent intent = new Intent("com.zy.zxx.login.response");
            // Limiting the broadcast to this app's package keeps the auth code away from other
            // apps' receivers.
            intent.setPackage(getPackageName());
            intent.putExtra("errCode", resp.errCode);
            intent.putExtra("code", resp.code);

            sendBroadcast(intent);
        }
        // finish runs for every response type, not only SendAuth.
        finish();
    }
}
