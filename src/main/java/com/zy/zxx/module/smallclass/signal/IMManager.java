/*
 * Wraps the Tencent TIM SDK as an ISignalOperation. The expected order is init (registers this as
 * the SDK message listener, in the main process only), connect to log in, then joinChatRoom to
 * bind the group conversation that sendMessage writes to. Login and join results go to the
 * ChannelConnectListener. Incoming TIM messages are unwrapped to their custom element and passed
 * to the MessageListener. Send results also go to the MessageListener. destroy removes the SDK
 * listener and logs out when a login was attempted.
 */
package com.zy.zxx.module.smallclass.signal;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMNetworkStatus;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.zy.zxx.contract.BaseSubscriber;
import com.zy.zxx.contract.SszTIMCallBack;
import com.zy.zxx.contract.SszValueCallBack;
import com.zy.zxx.module.smallclass.signal.bean.Config;
import com.zy.zxx.module.smallclass.signal.bean.ServerInfo;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * IM信令处理
 */
public class IMManager implements TIMMessageListener, ISignalOperation {


    private ChannelConnectListener mConnectListener;
    private TIMConversation mConversation;
    private ServerInfo mServerInfo;
    private MessageListener mMessageListener;
    private boolean mCanLogout;

    public IMManager() {
    }

    @Override
    public void init(Context context, Config config) {
        // In any other process nothing is initialised or registered, so onNewMessages is never
        // called there.
        if (MsfSdkUtils.isMainProcess(context)) {
            TIMManager.getInstance().disableCrashReport();
            TIMManager.getInstance().init(context, config.getAppId());
            TIMManager.getInstance().addMessageListener(this);
        }
    }

    @Override
    public void connect(ServerInfo serverInfo) {

        mServerInfo = serverInfo;

        // Missing credentials return quietly, with no listener callback and mCanLogout left
        // unchanged.
        if (mServerInfo == null || TextUtils.isEmpty(mServerInfo.getUserName()) || TextUtils.isEmpty(mServerInfo.getPassword())) {
            return;
        }

        // Set before the login result is known, so destroy logs out after any login attempt, even
        // a failed one.
        mCanLogout = true;

        TIMManager.getInstance().login(mServerInfo.getUserName(), mServerInfo.getPassword(),
                new SszTIMCallBack() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (mConnectListener != null) {
                            mConnectListener.onIMError(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        if (mConnectListener != null) {
                            mConnectListener.onIMConnected();
                        }
                    }
                });
    }

    @Override
    public void subscribe(String subject) {
        // no impl
    }

    @Override
    public void joinChatRoom(boolean isJoin, String groupId) {

        // A join request is sent only when isJoin is true. The conversation below is bound either
        // way, so with false, messages go to an already joined group.
        if (isJoin) {
            TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new SszTIMCallBack() {

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    if (mConnectListener != null) {
                        mConnectListener.onIMError(code, msg);
                    }
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();

                }
            });
        }

        // Later sends use this conversation. Until this runs, send drops every message.
        mConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
    }

    @Override
    public void sendMessage(String message) {
        send(message, 0);
    }

    @Override
    public void sendMessage(String message, int retryTimes) {
        send(message, retryTimes);
    }


    @Override
    public boolean onNewMessages(List<TIMMessage> messageArray) {

        // Each message in the batch goes through an Observable built with Schedulers.computation()
        // and AndroidSchedulers before it reaches the listener.
        Observable.from(messageArray).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<TIMMessage>() {
            @Override
            public void onNext(TIMMessage timMessage) {
                // Only the first element is inspected. Messages whose first element is not a
                // TIMCustomElem are ignored, and no DedupHandler filtering happens here.
                TIMElem elem = timMessage.getElement(0);

                if (mMessageListener != null) {
                    if (elem instanceof TIMCustomElem) {
                        mMessageListener.onNewMessage((TIMCustomElem) elem);
                    }
                }
            }

            @Override
            public void onCompleted() {

            }
        });

        return false;
    }

    /**
     * 设置连接状态监听
     */
    @Override
    public void setConnectionListener(ChannelConnectListener listener) {
        mConnectListener = listener;
    }

    /**
     * 设置消息接收监听
     */
    @Override
    public void setMessageListener(MessageListener listener) {
        mMessageListener = listener;
    }

    /**
     * 移除消息接收监听
     */
    @Override
    public void removeMessageListener() {
        // Only the SDK registration is removed. mMessageListener stays set, so send callbacks
        // still reach it.
        TIMManager.getInstance().removeMessageListener(this);
    }

    @Override
    public void destroy() {
        removeMessageListener();

        if (mCanLogout) {
            TIMManager.getInstance().logout(new SszTIMCallBack() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                }
            });
        }
    }

    @Override
    public boolean isConnected() {
        // Reports the SDK network status, not whether login or group join succeeded.
        return TIMManager.getInstance().getNetworkStatus() == TIMNetworkStatus.TIM_NETWORK_STATUS_CONNECTED;
    }

    /**
     * Sends one custom element holding the signal bytes. Each failure reports onSendError and then
     * resends with one retry fewer. For example, times 2 allows up to three attempts and up to
     * three onSendError calls.
     */
    private void send(String signal, int times) {
        if (mConversation == null) {
            return;
        }

        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(signal.getBytes());
        message.addElement(elem);

        // The one-element array lets the anonymous callback decrement the count. Each recursive
        // send gets its own new array.
        final int[] sendRetryCount = {times};
        mConversation.sendMessage(message, new SszValueCallBack<TIMMessage>() {

            @Override
            public void onError(int i, String s) {
                super.onError(i, s);

                if (mMessageListener != null) {
                    mMessageListener.onSendError(i, s);
                }

                if (sendRetryCount[0] > 0) {
                    send(signal, --sendRetryCount[0]);
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                super.onSuccess(timMessage);
                if (mMessageListener != null) {
                    mMessageListener.onSendSuccess();
                }
            }
        });
    }


}
