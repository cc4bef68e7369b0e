/*
 * Combines an IM channel and a NATS channel behind one process-wide signalling object. init
 * creates both managers and gives them one forwarding listener, which passes incoming messages
 * through the DedupHandler and send results straight to the caller's listener. connect logs into
 * each channel only when the ServerInfo holds what that channel needs, and sendMessage picks one
 * or both channels by a type string. init must run before any other call, since the managers are
 * created there.
 */
package com.zy.zxx.module.smallclass.signal;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.TIMCustomElem;
import com.zy.zxx.module.smallclass.signal.bean.Config;
import com.zy.zxx.module.smallclass.signal.bean.ServerInfo;

public class SignalService implements ISignalOperation {
    private volatile static SignalService sSignalService;
    private NatsManager mNatsManager;
    private IMManager mIMManager;
    private MessageListener mMessageListener;
    private DedupHandler mDedupHandler;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static SignalService getInstance() {
        if (sSignalService == null) {
            synchronized (SignalService.class) {
                if (sSignalService == null) {
                    sSignalService = new SignalService();
                }
            }
        }
        return sSignalService;
    }

    @Override
    public void init(Context context, Config config) {
        mIMManager = new IMManager();
        mNatsManager = new NatsManager();
        mIMManager.init(context, config);
        mNatsManager.init(context, config);
        mDedupHandler = new DedupHandler();
        //监听回转
        MessageListener listener = new MessageListener() {
            @Override
            public void onNewMessage(TIMCustomElem customElem) {
                if (mMessageListener != null) {
                    // Messages from either channel go to DedupHandler together with the caller's
                    // listener, which leaves delivery to it.
                    mDedupHandler.dedUpMessage(customElem, mMessageListener);
                }
            }

            @Override
            public void onSendSuccess() {
                if (mMessageListener != null) {
                    mMessageListener.onSendSuccess();
                }
            }

            @Override
            public void onSendError(int code, String des) {
                if (mMessageListener != null) {
                    mMessageListener.onSendError(code, des);
                }
            }
        };
        mIMManager.setMessageListener(listener);
        mNatsManager.setMessageListener(listener);
    }

    @Override
    public void connect(ServerInfo serverInfo) {
        if (serverInfo != null) {
            //登陆IM
            if (!TextUtils.isEmpty(serverInfo.getUserName()) && !TextUtils.isEmpty(serverInfo.getPassword())) {
                mIMManager.connect(serverInfo);
            }
            //登陆nats
            if (!TextUtils.isEmpty(serverInfo.getServerUrl())) {
                mNatsManager.connect(serverInfo);
            }
        }
    }

    @Override
    public void subscribe(String topicName) {
        mNatsManager.subscribe(topicName);
    }


    @Override
    public void joinChatRoom(boolean isJoin, String roomId) {
        mIMManager.joinChatRoom(isJoin, roomId);
    }

    @Override
    public void sendMessage(String text) {
        sendMessage(text, "auto", 0);
    }

    @Override
    public void sendMessage(String text, int retryCount) {
        sendMessage(text, "auto", retryCount);
    }

    public void sendMessage(String text, String msgServerType) {
        sendMessage(text, msgServerType, 0);
    }

    public void sendMessage(String text, String msgServerType, int retryCount) {
        // A null type throws NullPointerException at the switch, and any string other than the
        // four cases sends nothing; for example "auto" with IM down sends only through NATS.
        switch (msgServerType) {
            case "auto": {    //自动
                if (isIMConnected()) {
                    mIMManager.sendMessage(text, retryCount);
                } else {
                    mNatsManager.sendMessage(text, retryCount);
                }
                break;
            }
            case "multi": {   //尽力投
                mIMManager.sendMessage(text, retryCount);
                mNatsManager.sendMessage(text, retryCount);
                break;
            }
            case "im": {  //IM
                mIMManager.sendMessage(text, retryCount);
                break;
            }
            case "nats": {    //NATS
                mNatsManager.sendMessage(text, retryCount);
                break;
            }
        }
    }

    @Override
    public void setConnectionListener(ChannelConnectListener connectionListener) {
        // The same listener is given to both managers, so it hears connection events from both
        // channels.
        mIMManager.setConnectionListener(connectionListener);
        mNatsManager.setConnectionListener(connectionListener);
    }

    @Override
    public void setMessageListener(MessageListener messageListener) {
        mMessageListener = messageListener;
    }

    @Override
    public void removeMessageListener() {
        // Detaches the forwarding listener from both managers; mMessageListener stays set, but
        // nothing reaches it until init runs again.
        mIMManager.removeMessageListener();
        mNatsManager.removeMessageListener();
    }


    @Override
    public void destroy() {
        mIMManager.destroy();
        mNatsManager.destroy();
    }

    @Override
    public boolean isConnected() {
        // True if either channel is up, while "auto" sending checks only IM.
        return mIMManager.isConnected() || mNatsManager.isConnected();
    }

    public boolean isIMConnected(){
        return mIMManager.isConnected();
    }

    public boolean isNatsConnected(){
        return mNatsManager.isConnected();
    }

    public DedupHandler getDedupHandler() {
        return mDedupHandler;
    }
}
