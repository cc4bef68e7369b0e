/*
 * Receives push SDK callbacks and acts on only one of them: a text message whose JSON content has
 * type "clear_cache" triggers clearing of web data on the UI thread. Every other callback is a
 * no-op, including the registration, tag, attribute, account and notification ones.
 */
package com.zy.zxx.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.UiThreadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.common.utils.DataCleanUtil;
import com.galvevio.statistics.LogUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.zy.zxx.utils.ExceptionUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TpnsPushReceiver extends XGPushBaseReceiver {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The result and error code are ignored.
     */
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onSetAttributeResult(Context context, int i, String s) {

    }

    @Override
    public void onQueryTagsResult(Context context, int i, String s, String s1) {

    }

    @Override
    public void onDeleteAttributeResult(Context context, int i, String s) {

    }

    @Override
    public void onSetAccountResult(Context context, int i, String s) {

    }

    @Override
    public void onDeleteAccountResult(Context context, int i, String s) {

    }

    @Override
    public void onTextMessage(final Context context, XGPushTextMessage message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, patchRedirect, false, 9593, new Class[]{Context.class, XGPushTextMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null messages and empty content are dropped before any logging or parsing.
        if (message == null || TextUtils.isEmpty(message.getContent())) {
            return;
        }
        LogUtil.info("收到推送消息：", message.toString());
        try {
            JSONObject obj = new JSONObject(message.getContent());
            // optString does not throw when "type" is missing, so such messages are ignored rather
            // than reported.
            if ("clear_cache".equals(obj.optString("type"))) {
                // Clearing is posted to run later on the UI thread; the lambda captures context,
                // and this method returns before the data is cleared.
                UiThreadUtil.runOnUiThread(() -> clearAppCache(context));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ExceptionUtil.report(e);
        }
    }

    private static void clearAppCache(Context context) {
        // Being static, the method passes null as the instance to the patch check.
        if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 9594, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        DataCleanUtil.clearWebData(context);
    }

    /**
     * Notification clicks and displays are not acted on here.
     */
    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult message) {

    }

    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult message) {

    }

}
