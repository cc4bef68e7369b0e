/*
 * Stand-in for the Paradigm bot kit's UI client (see com.paradigm.botlib.BotLibClient). The
 * service names its robot for the app key; here the setting botkit.robotName (a system property)
 * does, 在线客服 when it is unset.
 */
package com.paradigm.botkit;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.paradigm.botlib.BotLibClient;

public class BotKitClient extends BotLibClient {

    private static final BotKitClient INSTANCE = new BotKitClient();

    private Context context;
    private String appKey;
    private Drawable portraitUser;

    public static BotKitClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        robotName = System.getProperty("botkit.robotName", "在线客服");
    }

    public void setPortraitUser(Drawable portraitUser) {
        this.portraitUser = portraitUser;
    }
}
