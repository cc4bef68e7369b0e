/*
 * Keeps one process-wide NATS connection, opened lazily the first time subscribe, publish or
 * request runs while the user is logged in, and closed by close. Each of those calls goes through
 * observeConnection, which fetches the connection settings for clazzPlanId over the network,
 * builds the server URL and options, and connects. The resulting connection then receives the
 * subscribe, publish or request work. Incoming messages on every subscribed subject pass through
 * one shared handler, which hands them on the main thread to the registered MessageListeners.
 * Connection state changes reach the single Listener, and events, failures and messages are
 * recorded with the statistics manager, tagged with the client id, clazzPlanId and server URL.
 */
package com.zy.zxx.manage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvevio.statistics.LogUtil;
import com.tencent.TIMCustomElem;
import com.zy.zxx.contract.BaseSubscriber;
import com.zy.zxx.module.chat.message.CustomMessage;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.NATSReplyBean;
import com.zy.zxx.service.net.bean.NatsInfoBean;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.utils.SchedulersUtil;

import io.nats.client.Connection;
import io.nats.client.ConnectionListener;
import io.nats.client.Consumer;
import io.nats.client.Duration;
import io.nats.client.ErrorListener;
import io.nats.client.Message;
import io.nats.client.MessageHandler;
import io.nats.client.Nats;
import io.nats.client.Options;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * A manager using the Nats client library to communicate with the Nats server
 *
 */
public final class NATSManager {

    private static final String TAG = "NATSManager";
    private String urlFormat="nats://%s:%s@%s";
    /**
     * Last URL built by observeConnection; it stays empty until a config with user, password and
     * host arrives, and the connection is made to it.
     */
    private String serverUrl="";
    /**
     * serverUrl without its user and password, reported in every statistics record.
     */
    private String reportedUrl="";
    /**
     * Read when a new connection is made to fetch its config, so a later change only alters
     * statistics records until the connection is closed and remade.
     */
    private String clazzPlanId;
    /**
     * Built by initOptions and rebuilt for each new connection, so it always carries the serverUrl
     * of that attempt.
     */
    private Options options;
    /**
     * Built by initMessageHandler before each new connection and shared by every dispatcher that
     * subscribe creates.
     */
    private MessageHandler messageHandler;
    private static NATSManager instance;

    /**
     * Null until observeConnection connects, and set back to null by close; every operation reads
     * this field rather than the value passed down the stream.
     */
    private Connection connection;
    /**
     * Comma-joined list of subjects subscribed on the current connection; replaced with an empty
     * buffer before each new connection attempt and emptied by close.
     */
    private StringBuffer subjects;
    /**
     * Single receiver of connected and disconnected state; replaced by setListener and cleared by
     * close.
     */
    private Listener listener;
    /**
     * Keyed so each caller can replace or remove its own listener; adding again under the same key
     * replaces the earlier one.
     */
    private Map<String, MessageListener> messageListeners = new HashMap<>();


    /**
     * add a MessageListener. Any message from nats server will be notified to this listener.
     *
     * @param messageListener the message listener to add
     */
    public void addMessageListener(String key, MessageListener messageListener) {
        messageListeners.put(key, messageListener);
    }

    public void removeMessageListener(String key) {
        messageListeners.remove(key);
    }



    public void setClazzPlanId(String clazzPlanId){
        this.clazzPlanId=clazzPlanId;
    }

    public String getClazzPlanId(){
        return clazzPlanId;
    }

    /**
     * Returning true from onMessage keeps the message from any listener not yet called; the call
     * order follows HashMap iteration, not the order of adding.
     */
    public interface MessageListener {
        boolean onMessage(Message message, CustomMessage msg);
    }

    /**
     * Private so getInstance is the only way to obtain the manager.
     */
    private NATSManager() {

    }

    /**
     * get the manager instance
     *
     * @return the manager instance, create for the first time
     */
    public static NATSManager getInstance() {
        
        // The unsynchronized test skips the lock once the instance exists; the second test inside
        // the lock stops two threads from both creating one.
        if (instance == null) {
            synchronized (NATSManager.class) {
                if (instance == null) {
                    instance = new NATSManager();
                }
            }
        }
        return instance;
    }

    /**
     * get the observable of connection in the manager
     *
     * @return an observable of connection, now only used internal
     */
    private Observable<Connection> observeConnection() {
        // just captures the field's value at call time, but the map below ignores that argument
        // and reads the field itself, so it sees a connection made by another call in the
        // meantime.
        return Observable.just(connection)
                .map(new Func1<Connection, Connection>() {
                    @Override
                    public Connection call(Connection connection) {
                        try {
                            // The outer check avoids the class lock when already connected; the
                            // inner one stops two concurrent callers from both connecting.
                            if (NATSManager.this.connection == null) {
                                synchronized (NATSManager.class) {
                                    if (NATSManager.this.connection == null) {
                                        // Reset before connecting, under the lock, so the list only
                                        // ever names subscriptions made on the new connection.
                                        subjects = new StringBuffer();
                                        // Built before connecting so subscribe always has a
                                        // handler to give each dispatcher.
                                        initMessageHandler();
                                        // While logged out no config is fetched and no connection
                                        // made, so the null check below then fails the call.
                                        if(PersonManager.getInstance().isLoggedIn()){
                                            SszStatisticsManager.Nats().Connect().begin(getClientId(),clazzPlanId);
                                            // execute() runs the config request synchronously on
                                            // this worker thread; a network failure throws and is
                                            // caught below.
                                            NatsInfoBean natsConfig = NetService.getInstance().getBusinessService().getNatsConfig(clazzPlanId).execute().body();
                                            // parse nats server address
                                            if (null != natsConfig) {
                                                NatsInfoBean.Data natsConnectInfo = natsConfig.getData();
                                                if (natsConnectInfo != null && !TextUtils.isEmpty(natsConnectInfo.getUser()) && !TextUtils.isEmpty(natsConnectInfo.getPassword())) {
                                                    String user = natsConnectInfo.getUser();
                                                    String password = natsConnectInfo.getPassword();
                                                    String host = "";
                                                    List<String> list = natsConnectInfo.getServers();
                                                    // Only the first server in the list is used.
                                                    if (null != list)
                                                        host = list.get(0);
                                                    // If any of user, password or host is empty, the
                                                    // connection stays null and the check below fails
                                                    // the call.
                                                    if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(host)) {
                                                        NATSManager.this.serverUrl = String.format(urlFormat, user, password, host);
                                                        NATSManager.this.reportedUrl = "nats://" + host;
                                                        initOptions();
                                                        // Connects with the options just built, so the
                                                        // listeners from initOptions apply to this
                                                        // connection.
                                                        NATSManager.this.connection = Nats.connect(getOptions());
                                                    }
                                                }
                                            }
                                        }
                                        // Turns every case that left no connection (logged out, no
                                        // config, missing user, password or host) into a failure
                                        // the subscriber receives.
                                        if(null==NATSManager.this.connection){
                                            Exception exception=new NullPointerException("mConnection is null");
                                            SszStatisticsManager.Nats().Connect().setEventName("connect_failure").setClientId(getClientId()).setClazzPlanId(clazzPlanId).setServerUrl(reportedUrl).setErrorType("connecting").setErrorMessage(exception.toString()).record();
                                            throw exception;
                                        }
                                        
                                        // Success is recorded only when the client already reports
                                        // CONNECTED.
                                        if(NATSManager.this.isConnected()){
                                            SszStatisticsManager.Nats().Connect().success(getClientId(),clazzPlanId,reportedUrl);
                                        }
                                    }
                                }
                            }
                            
                        }catch (Exception e) {
                            SszStatisticsManager.Nats().Connect().setEventName("connect_failure").setClientId(getClientId()).setClazzPlanId(clazzPlanId).setServerUrl(reportedUrl).setErrorType("connecting").setErrorMessage(e.toString()).record();
                            
                            // Exceptions.propagate rethrows e, wrapped in a RuntimeException when
                            // it is checked, so the stream ends with onError and the listener
                            // below is not told.
                            Exceptions.propagate(e);
                        }


                        // Runs on every successful pass, not only after a new connection, so each
                        // subscribe, publish or request reports the current state to the listener.
                        if (listener != null) {
                            if (NATSManager.this.isConnected()) {
                                listener.onConnected();
                            } else {
                                listener.onDisconnected();
                            }
                        }

                        return NATSManager.this.connection;
                    }
                }).subscribeOn(SchedulersUtil.getScheduler());
    }

    /**
     * close the connection
     */
    public void close() {
        // Cleared first so the CLOSED event raised by connection.close() no longer reaches the old
        // listener.
        this.listener = null;
        // Closing runs on an IO worker so close() returns at once; until it runs, isConnected and
        // other calls still see the old connection.
        Schedulers.io().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                if (NATSManager.this.connection != null) {
                    try {
                        NATSManager.this.connection.close();
                        // The subject list is emptied only after a successful close; if close
                        // throws, the list is kept but the connection is still dropped below.
                        subjects.delete(0, subjects.length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    NATSManager.this.connection = null;
                }
            }
        });

    }

    /**
     * Init the message handler
     */
    private void initMessageHandler() {
        // Every subject's messages land in this one handler, which runs on the client's dispatch
        // thread rather than the main thread.
        messageHandler = new MessageHandler() {
            @Override
            public void onMessage(final Message message) {
                if(message==null) {
                    SszStatisticsManager.Nats().Message().setEventName("message_empty").setClientId(getClientId())
                            .setClazzPlanId(clazzPlanId)
                            .setServerUrl(reportedUrl).record();
                    return;
                }
                // Decoded with the platform default charset for logging and statistics only;
                // listeners receive the raw bytes.
                String msg = new String(message.getData());

                SszStatisticsManager.Nats().Message().setEventName("message_success").setClientId(getClientId())
                        .setClazzPlanId(clazzPlanId)
                        .setServerUrl(reportedUrl).setMessageSubject(message.getSubject())
                        .setMessage(msg).record();

                LogUtil.info(TAG, "Received a message: " + msg);
                // With no listeners registered the message is only logged and recorded.
                if (messageListeners.size() > 0) {
                    TIMCustomElem elem = new TIMCustomElem();
                    elem.setData(message.getData());
                    final CustomMessage customMessage = new CustomMessage(elem);
                    // Observable.empty() emits nothing and completes at once, so onCompleted is
                    // the hop that runs the listener loop on the main thread; onNext never runs.
                    Observable.empty().observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<Object>() {
                                @Override
                                public void onNext(Object o) {
                                }

                                @Override
                                public void onCompleted() {
                                    for (MessageListener l : messageListeners.values()) {
                                        // Null entries are skipped, and the first listener
                                        // returning true ends the loop.
                                        if (l != null && l.onMessage(message,customMessage)) {
                                            break;
                                        }
                                    }
                                }
                            });
                }
            }


        };
    }

    /**
     * Init the options
     */
    private void initOptions() {
        // Built fresh for each connection, using the serverUrl that was just set.
        options = new Options.Builder()
                .server(serverUrl)
                .maxReconnects(-1)
                .connectionName(getClientId())
                .connectionListener(new ConnectionListener() {
                    @Override
                    public void connectionEvent(Connection conn, Events type) {
                        // All state changes share the connect_failure event name and differ only
                        // in error type; events other than these three do nothing.
                        switch (type) {
                            case RECONNECTED:
                                SszStatisticsManager.Nats().Connect().setEventName("connect_failure").setClientId(getClientId()).setClazzPlanId(clazzPlanId).setServerUrl(reportedUrl).setErrorType("reconnected").record();
                                if (listener != null) {
                                    listener.onConnected();
                                }
                                break;
                            case DISCONNECTED:
                                SszStatisticsManager.Nats().Connect().setEventName("connect_failure").setClientId(getClientId()).setClazzPlanId(clazzPlanId).setServerUrl(reportedUrl).setErrorType("disconnected").record();
                                if (listener != null) {
                                    listener.onDisconnected();
                                }
                                break;
                            // A close is forwarded but not recorded; after close() the listener is
                            // already null, so nothing is forwarded then either.
                            case CLOSED:
                                if (listener != null) {
                                    listener.onDisconnected();
                                }
                                break;
                        }
                    }
                })
                .errorListener(new ErrorListener() {
                    @Override
                    public void errorOccurred(Connection conn, String error) {
                        SszStatisticsManager.Nats().Connect().setEventName("connect_failure").setClientId(getClientId()).setClazzPlanId(clazzPlanId).setServerUrl(reportedUrl).setErrorType("errorOccurred").setErrorMessage(error).record();

                    }

                    @Override
                    public void exceptionOccurred(Connection conn, Exception exp) {
                        // A null exception is recorded with fixed text instead of its description.
                        SszStatisticsManager.Nats().Connect().setEventName("connect_failure").setClientId(getClientId()).setClazzPlanId(clazzPlanId).setServerUrl(reportedUrl).setErrorType("exceptionOccurred").setErrorMessage(null!=exp?exp.toString():"unknow error").record();
                        if (listener != null) {
                            // State is read again from the connection, so the listener hears
                            // whether the connection survived the exception.
                            if (NATSManager.this.isConnected()) {
                                listener.onConnected();
                            } else {
                                listener.onDisconnected();
                            }
                        }
                    }

                    @Override
                    public void slowConsumerDetected(Connection conn, Consumer consumer) {
                        // The consumer's dropped-message count is put into the recorded error
                        // message.
                        SszStatisticsManager.Nats().Connect().setEventName("connect_failure").setClientId(getClientId()).setClazzPlanId(clazzPlanId).setServerUrl(reportedUrl).setErrorType("slowConsumerDetected").setErrorMessage("共丢弃"+consumer.getDroppedCount()+"条消息").record();

                    }
                })
                .build();
    }

    /**
     * get the client id of the current using Nats server
     *
     * @return the client id
     */
    public String getClientId() {
        // For user id 42 this gives "androidNats_42"; it is used as the connection name and in
        // every record.
        return "androidNats_" + PersonManager.getInstance().getUserId();
    }

    private Options getOptions() {
        return options;
    }

    private MessageHandler getMessageHandler() {
        return messageHandler;
    }


    /**
     * append a subject to the subjects list
     *
     * @param subject specific subject
     */
    public void subscribe(final String subject) {
        // Failures while connecting or subscribing end in the empty onError and are dropped, so a
        // failed subscribe leaves no trace in subjects.
        observeConnection().subscribe(new Subscriber<Connection>() {
            @Override
            public void onNext(Connection connection) {
                appendSubject(connection);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onCompleted() {
            }

            void appendSubject(Connection connection) {
                // Each call makes a new dispatcher sharing the one handler; the subject is listed
                // only when subscribe returns a subscription.
                if (connection.createDispatcher(getMessageHandler()).subscribe(subject) != null) {
                    // Subscribing "a" and then "b" leaves "a,b".
                    if (!TextUtils.isEmpty(subjects)) {
                        subjects.append(",");
                    }
                    subjects.append(subject);

                }
            }
        });
    }

    /**
     * get the subjects string of the connection
     *
     * @return subjects split by ",", return empty string if no subscription exists
     */
    public String getSubjects() {
        // subjects is null before the first connection attempt, which is reported as an empty
        // string.
        return null != subjects ? subjects.toString() : "";
    }

    public boolean isConnected() {
        // True only while the client reports CONNECTED; a connection that is reconnecting or
        // closed counts as not connected.
        return connection != null && connection.getStatus() == Connection.Status.CONNECTED;
    }

    /**
     * a callback for the publish
     */
    public static abstract class CallBack {
        public void onSuccess() {
        }

        public abstract void onError(Exception e);
    }

    /**
     * Publish a message
     *
     * @param subject  the nats topic that will receive the payload data
     * @param data     the payload data
     * @param callBack the callback when get any response
     */
    public void publish(final String subject, final byte[] data, final CallBack callBack) {
        // Success maps to null, which onNext reports to onSuccess; Exceptions.propagate rethrows a
        // failure, which then arrives at onError.
        observeConnection().map(new Func1<Connection, RuntimeException>() {
            @Override
            public RuntimeException call(Connection connection) {
                try {
                    connection.publish(subject, data);
                    return null;
                } catch (Exception e) {
                    return Exceptions.propagate(e);
                }

            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RuntimeException>() {
                    @Override
                    public void onNext(RuntimeException e) {
                        if (callBack != null && e != null) {
                            callBack.onError(e);
                        } else if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null && e != null) {
                            callBack.onError(new Exception(e));
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }


                });
    }


    /**
     * Must be subclassed with a concrete type argument, as in new RequestCallBack<Foo>() {...},
     * because requestWithTimeout reads T from the subclass's generic superclass to parse the
     * reply.
     */
    public static abstract class RequestCallBack <T>{
        public void onSuccess(NATSReplyBean<T> data){

        }

        public abstract void onError(Exception e);
    }

    public void request(final String subject, byte[] data, RequestCallBack callBack) {
        // Every request made through here waits with the fixed 10000L timeout.
        requestWithTimeout(subject, data, 10000L, callBack);
    }

    private void requestWithTimeout(final String subject, final byte[] data, final long timeout, final RequestCallBack callBack) {
        observeConnection().map(new Func1<Connection, NATSReplyBean>() {
            @Override
            public NATSReplyBean call(Connection connection) {
                try {
                    LogUtil.info(TAG, "Request: " + subject + " " + new String(data));
                    // Reads the field rather than the mapped argument; both hold the connection
                    // that observeConnection just returned.
                    Message message = NATSManager.this.connection.request(subject, data, Duration.ofMillis(timeout));
                    // A missing reply or one without data becomes a RuntimeException and reaches
                    // onError.
                    if (message == null || message.getData() == null) {
                        LogUtil.info(TAG, "Received a reply: " + null);
                        throw new RuntimeException("reply messageData null");
                    }
                    String ret = new String(message.getData());
                    LogUtil.info(TAG, "Received a reply: " + ret);
                    // For new RequestCallBack<Foo>(){} types[0] is Foo and NatsType turns it into
                    // NATSReplyBean<Foo> for Gson; a raw or non-generic subclass fails the cast
                    // and ends in onError.
                    Type[] types = ((ParameterizedType) callBack.getClass().getGenericSuperclass()).getActualTypeArguments();
                    Type newType = new NatsType(types[0]);
                    //调用Gson转换
                    return new Gson().fromJson(ret, newType);

                } catch (Exception e) {
                    throw Exceptions.propagate(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NATSReplyBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (callBack != null && throwable != null) {
                            callBack.onError(new Exception(throwable));
                        }
                    }

                    @Override
                    public void onNext(NATSReplyBean robotReplyBean) {
                        try {
                            // A parsed reply that is not ok becomes an error carrying its message;
                            // an exception thrown by onSuccess itself is also passed to onError.
                            if (robotReplyBean.isOk()) {
                                callBack.onSuccess(robotReplyBean
                                );
                            } else {
                                callBack.onError(new Exception(robotReplyBean.getMsg()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.onError(e);
                        }
                    }

                });
    }

    public Observable<String> fetchServerUrl(String clazzPlanId) {
        // Derives the URL the same way observeConnection does, but without connecting or changing
        // serverUrl, and emits an empty string when the config is missing or incomplete. With no
        // subscribeOn, the blocking request runs on the subscribing thread.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String serverUrl="";
                    NatsInfoBean natsConfig = NetService.getInstance().getBusinessService().getNatsConfig(clazzPlanId).execute().body();
                    // parse nats server address
                    if (null != natsConfig) {
                        NatsInfoBean.Data natsConnectInfo = natsConfig.getData();
                        if (natsConnectInfo != null && !TextUtils.isEmpty(natsConnectInfo.getUser()) && !TextUtils.isEmpty(natsConnectInfo.getPassword())) {
                            String user = natsConnectInfo.getUser();
                            String password = natsConnectInfo.getPassword();
                            String host = "";
                            List<String> list = natsConnectInfo.getServers();
                            if (null != list)
                                host = list.get(0);
                            if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(host)) {
                                serverUrl= String.format(urlFormat, user, password, host);
                            }
                        }
                    }
                    subscriber.onNext(serverUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * set listener
     *
     * @param listener listener
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * the listener
     */
    public interface Listener {
        void onConnected();

        void onDisconnected();
    }


}
