/*
 * Carries text signals over one NATS connection: text is published as bytes to the subject from
 * the config, and messages on subscribed subjects are wrapped in a TIMCustomElem and handed to the
 * MessageListener on the Android main thread. Every send and subscribe goes through connectNats,
 * which opens the shared connection on a background scheduler the first time it runs and reuses it
 * afterwards. Connection changes, errors and connect results go to the ChannelConnectListener.
 * init must run first so the subject is set, and a ServerInfo must be stored before the first
 * connection opens, because the options are built from it.
 */
package com.zy.zxx.module.smallclass.signal;

import android.content.Context;

import com.galvevio.statistics.LogUtil;
import com.tencent.TIMCustomElem;
import com.zy.zxx.contract.BaseSubscriber;
import com.zy.zxx.module.smallclass.signal.bean.Config;
import com.zy.zxx.module.smallclass.signal.bean.ServerInfo;
import com.zy.zxx.utils.SchedulersUtil;

import io.nats.client.Connection;
import io.nats.client.ConnectionListener;
import io.nats.client.Consumer;
import io.nats.client.ErrorListener;
import io.nats.client.Message;
import io.nats.client.MessageHandler;
import io.nats.client.Nats;
import io.nats.client.Options;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NatsManager implements ISignalOperation {
    private static final String TAG =  NatsManager.class.getSimpleName();
    /**
     * Built once on first use from the ServerInfo held at that moment; a later connect with other
     * server details does not rebuild it.
     */
    private Options mOptions;
    private MessageHandler mMessageHandler;
    /**
     * Read and written by the caller thread, the connect scheduler and the io worker that closes
     * it; null means no connection was opened or the last one was closed.
     */
    private Connection mConnection;
    private String mPublishSubject;
    private MessageListener mMessageListener;
    private ChannelConnectListener mConnectListener;
    private ServerInfo mServerInfo;
    private SignalConfig mSignalConfig;

    @Override
    public void init(Context context, Config config) {
        mPublishSubject = config.getSubject();
    }

    @Override
    public void connect(ServerInfo serverInfo) {
        mServerInfo = serverInfo;
        if (mServerInfo != null) {
            //初始化连接
            connectNats().subscribe();
        }
    }

    @Override
    public void subscribe(final String subject) {
        // The connection is opened or reused on the background scheduler, and the dispatcher is
        // created in onNext on that same thread, since there is no observeOn.
        connectNats().subscribe(new Subscriber<Connection>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Connection connection) {
                // Each call adds a separate dispatcher with the current handler, so subscribing to
                // the same subject twice gives two deliveries per message.
                connection.createDispatcher(mMessageHandler).subscribe(subject);
            }
        });
    }


    @Override
    public void sendMessage(String text) {
       sendMessage(text,0);
    }

    @Override
    public void sendMessage(String text, int retryCount) {
        publish(text,retryCount);
    }

    @Override
    public void setConnectionListener(ChannelConnectListener connectionListener) {
        mConnectListener = connectionListener;
    }

    @Override
    public void setMessageListener(MessageListener messageListener) {
        mMessageListener = messageListener;
    }

    @Override
    public void removeMessageListener() {
        mMessageListener = null;
    }

    @Override
    public void destroy() {
        // The listener is dropped before the close is scheduled, so messages still arriving while
        // the connection shuts down are not delivered.
        removeMessageListener();
        disconnect();
    }

    @Override
    public boolean isConnected() {
        if (mConnection != null && mConnection.getStatus() == Connection.Status.CONNECTED) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void joinChatRoom(boolean isJoin, String roomId) {
        return;
    }

    private Options getOptions() {
        if (mOptions == null) {
            // The builder reads the URL and user name from mServerInfo, so a null ServerInfo
            // throws here; reached from connectNats, that ends in onNatsError.
            Options.Builder builder = new Options.Builder()
                    .server(mServerInfo.getServerUrl())
                    .maxReconnects(-1)
                    .connectionName(mServerInfo.getUserName());
            //加入连接监听
            builder.connectionListener(new ConnectionListener() {
                @Override
                public void connectionEvent(Connection connection, Events type) {
                    // Only RECONNECTED, DISCONNECTED and CLOSED reach the listener; other events,
                    // including the first CONNECTED, are ignored because connectNats reports the
                    // initial result itself.
                    switch (type) {
                        case RECONNECTED:
                            if (mConnectListener != null) {
                                mConnectListener.onNatsConnected();
                            }
                            break;
                        case DISCONNECTED:
                        case CLOSED:
                            if (mConnectListener != null) {
                                mConnectListener.onNatsDisconnected();
                            }
                            break;
                    }
                }
            });
            //加入错误监听
            builder.errorListener(new ErrorListener() {
                @Override
                public void exceptionOccurred(Connection connection, Exception e) {
                    // Instead of forwarding the exception, reports whatever state the connection
                    // is in afterwards, so an error that did not drop the link yields
                    // onNatsConnected.
                    if (mConnectListener != null) {
                        if (isConnected()) {
                            mConnectListener.onNatsConnected();
                        } else {
                            mConnectListener.onNatsDisconnected();
                        }
                    }
                }

                @Override
                public void errorOccurred(Connection connection, String s) {

                }

                @Override
                public void slowConsumerDetected(Connection connection, Consumer consumer) {

                }
            });
            mOptions = builder.build();
        }
        return mOptions;
    }

    private void initMessageHandler() {
        mMessageHandler = new MessageHandler() {
            @Override
            public void onMessage(final Message message) {
                if (message == null) return;
                String messagestr = new String(message.getData());
                LogUtil.info(TAG, "Received a message: " + messagestr);
                final TIMCustomElem timCustomElem= new TIMCustomElem();
                timCustomElem.setData(message.getData());
                // Observable.empty emits no items and only completes, so onCompleted is where
                // delivery runs on the main thread; the listener is read there, not when the
                // message arrived.
                Observable.empty().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Object>() {
                            @Override
                            public void onCompleted() {
                                if (mMessageListener != null) {
                                    mMessageListener.onNewMessage(timCustomElem);
                                }
                            }

                            @Override
                            public void onNext(Object o) {

                            }
                        });
            }
        };
    }


    private Observable<Connection> connectNats() {
        // just captures the field's value at call time, but map ignores that argument and rereads
        // mConnection on the background thread, where another caller may already have connected.
        return Observable.just(mConnection)
                .map(new Func1<Connection, Connection>() {
                    @Override
                    public Connection call(Connection nc) {
                        // The handler is rebuilt before the lock is taken, so any call that saw no
                        // connection replaces mMessageHandler even if another thread connects
                        // first.
                        try {
                            //因为在其它线程中，此时mConnection可能不是null
                            if (mConnection == null) {
                                //初始化Handler
                                initMessageHandler();
                                // Checked again under a lock on the class itself, so two racing
                                // calls open only one connection; the lock is shared by every
                                // NatsManager instance.
                                synchronized (NatsManager.class) {
                                    if (mConnection == null) {
                                        mConnection = Nats.connect(getOptions());
                                    }
                                }
                                //触发连接回调
                                if (mConnectListener != null) {
                                    // Runs also for the call that lost the race inside the lock,
                                    // so the listener can hear the connect result twice.
                                    if (isConnected()) {
                                        mConnectListener.onNatsConnected();
                                    } else {
                                        mConnectListener.onNatsDisconnected();
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            //触发网络异常
                            if (mConnectListener != null) {
                                // A failed Nats.connect leaves mConnection null, and that null is
                                // emitted as a normal value rather than an error.
                                mConnectListener.onNatsError(ex);
                            }
                        }
                        return mConnection;
                    }
                }).subscribeOn(SchedulersUtil.getScheduler());
    }

    private void disconnect() {
        // Cleared first so the DISCONNECTED and CLOSED events raised by close() are not reported.
        mConnectListener = null;
        // close() runs on an io worker, so destroy returns before the connection is closed;
        // mConnection is nulled only afterwards, letting the next connectNats open a fresh one.
        Schedulers.io().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                if (mConnection != null) {
                    try {
                        mConnection.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mConnection = null;
                }
            }
        });
    }

    private void publish(final String text,int retryCount) {
        final byte[] data = text.getBytes();
        // One-element array so the anonymous subscriber can decrement the captured count; a failed
        // publish with a start of 2 leads to two more publish calls, each passing one less.
        final int[] sendRetryCount = {retryCount};
        connectNats().map(new Func1<Connection, RuntimeException>() {
            @Override
            public RuntimeException call(Connection connection) {
                try {
                    connection.publish(mPublishSubject, data);
                } catch (Exception e) {
                    // The exception is returned as the value rather than thrown, so a publish
                    // failure arrives in onNext and not in onError.
                    return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RuntimeException>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mMessageListener != null && e != null) {
                            mMessageListener.onSendError(0, e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(RuntimeException e) {
                        if (mMessageListener != null && e != null) {
                            mMessageListener.onSendError(0, e.getMessage());
                        }
                        if (mMessageListener != null && e == null) {
                            mMessageListener.onSendSuccess();
                        }
                        //是否重试
                        if (e != null && sendRetryCount[0] > 0) {
                            sendRetryCount[0]--;
                            publish(text,sendRetryCount[0]);
                        }
                    }
                });
    }

}
