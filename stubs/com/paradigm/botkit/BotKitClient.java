/* Stand-in for the Paradigm bot kit's UI client (see com.paradigm.botlib.BotLibClient). */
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
    }

    public void setPortraitUser(Drawable portraitUser) {
        this.portraitUser = portraitUser;
    }
}
