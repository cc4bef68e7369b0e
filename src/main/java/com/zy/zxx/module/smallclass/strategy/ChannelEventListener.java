package com.zy.zxx.module.smallclass.strategy;

import com.zy.zxx.module.smallclass.bean.channel.User;

/**
 * 通道事件监听
 */

public interface ChannelEventListener {
    /**
     * 用户更新
     */
    void onUserChanged(User user);

    /**
     * 用户状态更新
     */
    void onUserStateChanged(boolean isVideoStateUpdated, User user);
}
