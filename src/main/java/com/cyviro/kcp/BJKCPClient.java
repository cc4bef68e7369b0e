/*
 * Wraps a native KCP client library behind the IBJNetworkClient interface. The constructor creates
 * the native client and registers a callback. connect() parses a kcp address, resolves the host on
 * an AsyncTask and calls native connect, then starts a daemon thread that drains a blocking queue
 * of outgoing messages through native send. sendMessage only enqueues, so messages queued before
 * connect wait until that thread starts. disconnect interrupts the sender and closes the native
 * side.
 */
package com.cyviro.kcp;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.baijiahulian.common.networkv2_ws.common.BJMessageBody;
import com.baijiahulian.common.networkv2_ws.common.BJNetworkClientListener;
import com.baijiahulian.common.networkv2_ws.common.BJNetworkClientState;
import com.baijiahulian.common.networkv2_ws.common.BJNetworkClientType;
import com.baijiahulian.common.networkv2_ws.common.IBJNetworkClient;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;

public class BJKCPClient implements IBJNetworkClient {
    private static String logPath = "";

    static {
        // Loaded once when the class initialises; every native method below depends on it, for
        // instances and static calls alike.
        System.loadLibrary("_kcp_client_sdk");
    }

    /**
     * Retry count used by the one-argument sendMessage; it is read at each call, so a change
     * affects only messages queued afterwards.
     */
    public static int defaultRetryCount = 5;
    private BJNetworkClientState state = BJNetworkClientState.Offline;
    private String clientName;
    private String address;
    private BJNetworkClientListener listener;
    /**
     * Always non-null after construction; it is replaced by a copy on reconnect because a started
     * Thread cannot be started again.
     */
    private SendMessageThread sendThread;

    public BJKCPClient(String clientName) {
        this(clientName, null);
    }

    public BJKCPClient(String clientName, String url) {
        // The native client is created and its callback registered before the Java fields are set;
        // the sender thread is built here but started only by a successful connect.
        createClient(url);
        initKcpCallback();
        this.clientName = clientName;
        sendThread = new SendMessageThread();
    }

    @Override
    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    @Override
    public String getClientName() {
        if (clientName == null) {
            clientName = "BJKCPClient";
        }
        return clientName;
    }

    @Override
    public void setListener(BJNetworkClientListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public BJNetworkClientState getState() {
        return state;
    }

    @Override
    public BJNetworkClientType getClientType() {
        return BJNetworkClientType.KCP;
    }

    @Override
    public List<BJMessageBody> getRequestQueue() {
        // Returns a snapshot copy, so callers cannot change the pending messages, and later
        // enqueues do not show in the result.
        return new ArrayList<>(sendThread.requestQueue);
    }

    private void setState(BJNetworkClientState state) {
        // Repeated states are ignored, so the listener is notified only when the value actually
        // changes.
        if (this.state == state) {
            return;
        }
        this.state = state;
        if (listener != null) {
            listener.onStateChanged(this, this.state);
        }
    }

    @Override
    synchronized public void connect() {
        // Only an Offline client connects; any other state returns silently, and synchronized
        // keeps two callers from both passing this check.
        if (state != BJNetworkClientState.Offline) {
            return;
        }
        if (TextUtils.isEmpty(address)) {
            throw new NullPointerException("url is empty!");
        }

        setState(BJNetworkClientState.Connecting);

        int index = address.indexOf(":");
        int index1 = address.lastIndexOf(":");
        String protocol = address.substring(0, index);
        String host = address.substring(index + 3, index1);
        String port = address.substring(index1 + 1);

        if (TextUtils.equals("kcp", protocol) || TextUtils.equals("KCP", protocol)) {
            // Blocks until the background lookup finishes; a null result from a failed lookup or
            // an interruption falls to the url error branch, as does an empty port, and
            // Integer.parseInt throws if the port is not numeric.
            String ip = resolveHost(host);
            if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(port)) {
                int res;
                try {
                    res = connect(ip, Integer.parseInt(port));
                } catch (NumberFormatException e) {
                    setState(BJNetworkClientState.Offline);
                    throw e;
                }
                if (res != 0) { // 0是连接成功
                    setState(BJNetworkClientState.Offline);
                    if (listener != null) {
                        listener.onFailure(this, new Throwable("connect error code " + res));
                    }
                } else { // 连接成功 已启动过的线程不能再次执行 这里重新创建一个
                    // copyThread carries the pending queue over, so messages queued before this
                    // connect are kept.
                    if (sendThread.getState() != Thread.State.NEW) {
                        sendThread = sendThread.copyThread();
                    }
                    sendThread.start();
                    setState(BJNetworkClientState.Connected);
                }
            } else {
                setState(BJNetworkClientState.Offline);
                if (listener != null) {
                    listener.onFailure(this, new Throwable("url error"));
                }
            }
        } else {
            setState(BJNetworkClientState.Offline);
            if (listener != null) {
                listener.onFailure(this, new Throwable("url error"));
            }
        }
    }

    @Override
    public void disconnect() {
        if (sendThread != null) {
            // Interrupting before the state check stops the sender in every case; a blocked take()
            // then throws InterruptedException and run() exits.
            sendThread.interrupt();
        }
        if (state == BJNetworkClientState.Offline) {
            return;
        }
        // The listener is told about Offline before the native close runs.
        setState(BJNetworkClientState.Offline);
        close();
    }

    @Override
    public void sendMessage(String message) {
        sendMessage(message, defaultRetryCount);
    }

    @Override
    public void sendMessage(String message, int retryCount) {
        // These checks run only when assertions are enabled; otherwise a null message or negative
        // count is queued as is.
        assert message != null;
        assert retryCount >= 0;
        sendThread.enqueue(message, retryCount);
    }

    private class SendMessageThread extends Thread implements Cloneable {
        private LinkedBlockingQueue<BJMessageBody> requestQueue = new LinkedBlockingQueue<>();

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return copyThread();
        }

        private SendMessageThread() {
            super("SendMessageThread");
            // Daemon, so a blocked sender does not keep the process alive.
            setDaemon(true);
        }

        public void enqueue(String message, int retryCount) {
            BJMessageBody body = new BJMessageBody(message, retryCount);
            body.retryCount = retryCount;
            // The queue is unbounded, so add never blocks the caller.
            requestQueue.add(body);
        }

        @Override
        public void run() {
            BJMessageBody body = null;
            while (!interrupted()) {
                if (body != null) {
                    // With retryCount 1, a first failed send drops it to 0 and re-queues the body,
                    // and a second drops it to -1 and re-queues it again. A third failure reports
                    // onSentMessageFailure and leaves the inner loop.
                    while (BJKCPClient.this.send(body.getContent()) != 0) {
                        if (body.retryCount >= 0) {
                            body.retryCount--;
                            requestQueue.add(body);
                            break;
                        } else {
                            if (listener != null) {
                                listener.onSentMessageFailure(BJKCPClient.this, body);
                            }
                            break;
                        }
                    }
                }
                try {
                    // Blocks until a message arrives; the body taken here is sent at the top of
                    // the next iteration, after the interrupt check.
                    body = requestQueue.take();
                } catch (InterruptedException e) {
                    break;
                }
            }
        }

        protected SendMessageThread copyThread() {
            SendMessageThread thread = new SendMessageThread();
            // The new thread gets its own queue holding the old one's pending messages in order.
            thread.requestQueue = new LinkedBlockingQueue<>(requestQueue);
            return thread;
        }
    }

    private interface KCPListener {

    }

    private void initKcpCallback() {
        KCPListener callback = new KCPListener() {
        };
        // The native side receives an instance of an interface with no methods.
        setKcpCallback(callback);
    }

    /**
     * 解析域名
     *
     * @param host domain
     * @return ip，解析失败时为null
     */
    private static String resolveHost(String host) {
        // get() makes the caller wait for the background result; the copy that onPostExecute
        // stores in host is not used here.
        AsyncTask<String, Integer, String> asyncTask = new MyAsyncTask().execute(host);
        String ip = null;
        try {
            ip = asyncTask.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return ip;
    }

    private static class MyAsyncTask extends AsyncTask<String, Integer, String> {
        public String host;

        protected String resolveAddress(String... params) {
            String ipaddr = null;
            try {
                // For a literal IP no lookup is made, and getHostAddress returns its textual form.
                InetAddress address = InetAddress.getByName(params[0]);
                ipaddr = address.getHostAddress();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
            return ipaddr; // 如果为null 说明解析失败
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... params) { // 在onPreExecute()完成后立即执行
            return resolveAddress(params);
        }

        protected void onPostExecute(String result) { // 在doInBackground 执行完成后 系统调用
            onHostResolved(result);
        }

        protected void onHostResolved(String host) {
            super.onPostExecute(host);
            // Stored on the task only; resolveHost takes its result from get() instead.
            this.host = host;
        }
    }

    /**
     * 在外部存储的应用目录下创建kcpLog目录，并设置为KCP日志路径
     *
     * @param context 用于获取外部存储的应用目录
     */
    public static void initLogPath(Context context) {
        // Created under the app-specific external files directory; mkdirs runs only when the
        // directory is absent, and the path is handed to native code either way.
        File kcpLog = new File(context.getExternalFilesDir(""), "kcpLog");
        if (!kcpLog.exists()) {
            kcpLog.mkdirs();
        }
        setKCPLogPath(kcpLog.getAbsolutePath());
    }

    /**
     * Returns 0 on success, going by the check in connect(); any other value is reported to
     * onFailure inside the error message.
     */
    private native int connect(String wsurl, int tcpPort);

    private native int close();

    /**
     * The sender loop treats a non-zero result as a failed send.
     */
    private native int send(String command);

    private native static void setKCPLogPath(String path);

    public native static void releaseKCPLogPath();

    private native void setKcpCallback(KCPListener callback);

    private native void createClient(String url);

    /*网络环境变化时，调用该接口*/
    public native void notifyNetworkSwitch(int netType);

    public native void setConnectionTimeout(int seconds);

    public native void setClientInfo(Map<String, String> info);
}
