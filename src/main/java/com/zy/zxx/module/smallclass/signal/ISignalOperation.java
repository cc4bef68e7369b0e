/*
 * Transport-neutral signalling contract. A caller initialises it, connects with server
 * credentials, subscribes or joins a room, and then sends. Two listeners report connection state
 * and messages. destroy ends the session.
 */
package com.zy.zxx.module.smallclass.signal;

import android.content.Context;

import com.zy.zxx.module.smallclass.signal.bean.Config;
import com.zy.zxx.module.smallclass.signal.bean.ServerInfo;

/**
 * 信令操作
 */
public interface ISignalOperation {

    void init(Context context, Config config);

    void connect(ServerInfo serverInfo);

    void subscribe(String subject);

    void joinChatRoom(boolean isJoin, String groupId);

    void sendMessage(String message);

    /**
     * retryTimes is the number of extra attempts after the first failure.
     */
    void sendMessage(String message, int retryTimes);

    void setConnectionListener(ChannelConnectListener listener);

    void setMessageListener(MessageListener listener);

    void removeMessageListener();

    void destroy();

    boolean isConnected();

}
