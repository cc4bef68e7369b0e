/*
 * Receives WeChat payment results through the SDK API held by PayManager and rebroadcasts them
 * inside this app. handleIntent runs on creation and on each new intent, and it routes parsed
 * results to onResp. onResp broadcasts the error code, error string and extra data for pay
 * commands, and then always finishes the activity.
 */
package com.zy.zxx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.pay.PayManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10665, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        PayManager.getInstance().getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 10666, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Updating the stored intent lets later getIntent calls see this delivery rather than the
        // first launch.
        setIntent(intent);
        PayManager.getInstance().getWxApi().handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 10667, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starting from an empty string keeps the extData extra non-null for responses that are
        // not PayResp.
        String extData = "";
        if (baseResp instanceof PayResp) {
            extData = ((PayResp) baseResp).extData;
        }
        // Only responses of the pay command type are broadcast, and others just close the
        // activity. Example: a PayResp of that type sends its errCode, errStr and extData.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("com.zy.zxx.pay.response");
            intent.setPackage(getPackageName());
            intent.putExtra("errCode", baseResp.errCode);
            intent.putExtra("errStr", baseResp.errStr);
            intent.putExtra("extData", extData);

            sendBroadcast(intent);
        }

        finish();
    }
}
