/*
 * Channel strategy that keeps user state locally and passes the join parameters to the shared
 * CommonRtcManager singleton. Outgoing user updates are applied at once through updateUser.
 */
package com.zy.zxx.module.smallclass.strategy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvevio.base.BaseCallback;
import com.zy.zxx.module.smallclass.bean.channel.User;
import com.zy.zxx.module.smallclass.rtc.CommonRtcManager;

import java.util.HashMap;

/**
 * 常规信令服务
 */

public class CommonChannelStrategy extends ChannelStrategy {
    public CommonChannelStrategy(User user) {
        super(user);
    }

    @Override
    public void clearListener() {
        super.clearListener();
    }

    @Override
    public void joinChannel(String channelId, String token, boolean isStandUp) {
        // The id is stored first. Then the token, the channel id, the stand-up flag as "true" or
        // "false", and the local uid go to the RTC manager as one string map.
        setChannelId(channelId);
        CommonRtcManager.getInstance().setConfigParams(new HashMap<String, String>() {{
            put("token", token);
            put("channelId", channelId);
            put("isStandUp", String.valueOf(isStandUp));
            put("userId", getLocalUser().getUid());
        }});
    }


    @Override
    public void sendUserUpdate(User user, @Nullable BaseCallback callback) {
        // Applying the update locally fires the listener callbacks. This is how ClassContext mute
        // requests reach the RTC layer.
        updateUser(user);
    }

    @Override
    public void queryOnlineCount(@NonNull BaseCallback callback) {
    }
}
