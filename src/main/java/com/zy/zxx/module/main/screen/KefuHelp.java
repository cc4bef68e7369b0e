/*
 * Opens the customer-service chat. It stores a default avatar drawable on the BotKitClient
 * singleton, then starts CustomerServiceActivity with an explicit intent. openCustomerService only
 * passes through to startCustomerService, and each method checks PatchProxy first.
 */
package com.zy.zxx.module.main.screen;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.paradigm.botkit.BotKitClient;
import com.zy.zxx.R;
import com.zy.zxx.module.main.activity.customerservice.CustomerServiceActivity;

public class KefuHelp {
    public static ChangeQuickRedirect quickRedirect;


    public static void openCustomerService(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true, 4229, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        startCustomerService(context);

    }

    public static void startCustomerService(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true, 4228, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The avatar is stored on the shared BotKitClient instance before the activity is
        // launched.
        BotKitClient.getInstance().setPortraitUser(context.getResources().getDrawable(R.mipmap.ic_default_avatar_s));
        Intent intent = new Intent();
        intent.setClass(context, CustomerServiceActivity.class);
        // No FLAG_ACTIVITY_NEW_TASK is added, so Android requires context to be an Activity here.
        context.startActivity(intent);
    }

}
