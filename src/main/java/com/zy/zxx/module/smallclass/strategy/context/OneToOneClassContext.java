/*
 * One-to-one context. It keeps the base local-user handling and, when its listener implements
 * OneToOneClassEventListener, also posts the updated local user to that listener's onUserChanged
 * on the UI thread.
 */
package com.zy.zxx.module.smallclass.strategy.context;

import android.content.Context;

import com.zy.zxx.module.smallclass.bean.channel.User;
import com.zy.zxx.module.smallclass.strategy.ChannelStrategy;

public class OneToOneClassContext extends ClassContext {
    OneToOneClassContext(Context context, ChannelStrategy strategy) {
        super(context, strategy);
    }

    @Override
    public void onUserStateChanged(boolean isVideoStateUpdated, User user) {
        super.onUserStateChanged(isVideoStateUpdated, user);
        // The cast in notifyChatState depends on this instanceof check, made before the task is
        // posted.
        if (eventListener instanceof OneToOneClassEventListener) {
            runOnUi(() -> {
                notifyChatState(user);
            });
        }
    }

    private void notifyChatState(User user) {
        ((OneToOneClassEventListener) eventListener).onUserChanged(user);
    }

    public interface OneToOneClassEventListener extends ClassEventListener {
        /**
         * Receives the full local user after each local state change that updateUser reports.
         */
        void onUserChanged(User user);
    }

}
