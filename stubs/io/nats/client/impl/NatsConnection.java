/*
 * Stand-in for the NATS client's connection: speaks the NATS text protocol (INFO, CONNECT, PUB,
 * SUB, UNSUB, MSG, PING/PONG, -ERR) over one socket to the server in Options. A reader thread
 * hands each MSG to the subscription's dispatcher; each dispatcher runs its handler on its own
 * thread. When the socket drops, the connection reports DISCONNECTED, tries again every two
 * seconds (maxReconnects times, or for ever when it is negative), subscribes again and reports
 * RECONNECTED, or CLOSED when it gives up.
 */
package io.nats.client.impl;

import io.nats.client.Connection;
import io.nats.client.ConnectionListener;
import io.nats.client.Dispatcher;
import io.nats.client.Duration;
import io.nats.client.Message;
import io.nats.client.MessageHandler;
import io.nats.client.Options;

import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

class NatsConnection implements Connection {

    private static final int DEFAULT_PORT = 4222;
    private static final long RECONNECT_WAIT_MILLIS = 2000;

    private final Options options;
    private final URI uri;
    private final AtomicInteger nextSid = new AtomicInteger(1);
    private final Map<String, Subscription> subscriptions = new ConcurrentHashMap<>();
    private final List<ExecutorService> dispatcherThreads = new CopyOnWriteArrayList<>();
    private final Object writeLock = new Object();

    private volatile Status status = Status.DISCONNECTED;
    private Socket socket;
    private volatile InputStream in;
    private OutputStream out;

    private static class Subscription {
        final String subject;
        final MessageHandler handler;
        final Executor executor;

        Subscription(String subject, MessageHandler handler, Executor executor) {
            this.subject = subject;
            this.handler = handler;
            this.executor = executor;
        }
    }

    NatsConnection(Options options) {
        this.options = options;
        this.uri = URI.create(options.getServer());
    }

    void connect() throws IOException {
        status = Status.CONNECTING;
        try {
            open();
        } catch (IOException e) {
            status = Status.CLOSED;
            throw e;
        }
        status = Status.CONNECTED;
        event(ConnectionListener.Events.CONNECTED);
        Thread reader = new Thread(this::readLoop, "nats-reader");
        reader.setDaemon(true);
        reader.start();
    }

    private void open() throws IOException {
        Socket s = new Socket();
        s.connect(new InetSocketAddress(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : DEFAULT_PORT), 5000);
        InputStream i = new BufferedInputStream(s.getInputStream());
        OutputStream o = new BufferedOutputStream(s.getOutputStream());
        String info = readLine(i);
        if (!info.startsWith("INFO")) {
            s.close();
            throw new IOException("not a NATS server: " + info);
        }
        StringBuilder connect = new StringBuilder("CONNECT {\"verbose\":false,\"pedantic\":false,\"lang\":\"java\"");
        String userInfo = uri.getUserInfo();
        if (userInfo != null) {
            int colon = userInfo.indexOf(':');
            connect.append(",\"user\":").append(JSONObject.quote(colon < 0 ? userInfo : userInfo.substring(0, colon)));
            if (colon >= 0) {
                connect.append(",\"pass\":").append(JSONObject.quote(userInfo.substring(colon + 1)));
            }
        }
        if (options.getConnectionName() != null) {
            connect.append(",\"name\":").append(JSONObject.quote(options.getConnectionName()));
        }
        connect.append("}\r\nPING\r\n");
        o.write(connect.toString().getBytes(StandardCharsets.UTF_8));
        o.flush();
        String reply = readLine(i);
        if (!reply.startsWith("PONG")) {
            s.close();
            throw new IOException(reply);
        }
        synchronized (writeLock) {
            socket = s;
            in = i;
            out = o;
            for (Map.Entry<String, Subscription> entry : subscriptions.entrySet()) {
                write("SUB " + entry.getValue().subject + " " + entry.getKey() + "\r\n", null);
            }
        }
    }

    private void readLoop() {
        while (status != Status.CLOSED) {
            try {
                String line = readLine(in);
                if (line.startsWith("MSG")) {
                    // MSG <subject> <sid> [reply-to] <#bytes>
                    String[] parts = line.split(" ");
                    byte[] data = new byte[Integer.parseInt(parts[parts.length - 1])];
                    readFully(in, data);
                    readLine(in);
                    final Subscription sub = subscriptions.get(parts[2]);
                    if (sub != null) {
                        final Message message = new Message(parts[1], parts.length == 5 ? parts[3] : null, data);
                        sub.executor.execute(() -> sub.handler.onMessage(message));
                    }
                } else if (line.startsWith("PING")) {
                    write("PONG\r\n", null);
                } else if (line.startsWith("-ERR") && options.getErrorListener() != null) {
                    options.getErrorListener().errorOccurred(this, line.substring(4).trim());
                }
            } catch (IOException e) {
                if (status == Status.CLOSED || !reconnect(e)) {
                    return;
                }
            } catch (RejectedExecutionException | IllegalStateException e) {
                // closed while a message or a PING came in: a closed connection drops it
                if (status == Status.CLOSED) {
                    return;
                }
                throw e;
            }
        }
    }

    private boolean reconnect(IOException cause) {
        status = Status.RECONNECTING;
        closeSocket();
        if (options.getErrorListener() != null) {
            options.getErrorListener().exceptionOccurred(this, cause);
        }
        event(ConnectionListener.Events.DISCONNECTED);
        int max = options.getMaxReconnects();
        for (int attempt = 0; status != Status.CLOSED && (max < 0 || attempt < max); attempt++) {
            try {
                Thread.sleep(RECONNECT_WAIT_MILLIS);
                open();
                status = Status.CONNECTED;
                event(ConnectionListener.Events.RECONNECTED);
                return true;
            } catch (InterruptedException e) {
                break;
            } catch (IOException ignored) {
                // the server is still away: try again
            }
        }
        if (status != Status.CLOSED) {
            status = Status.CLOSED;
            event(ConnectionListener.Events.CLOSED);
        }
        return false;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public Dispatcher createDispatcher(final MessageHandler handler) {
        final ExecutorService thread = Executors.newSingleThreadExecutor();
        dispatcherThreads.add(thread);
        return new Dispatcher() {
            @Override
            public Dispatcher subscribe(String subject) {
                String sid = String.valueOf(nextSid.getAndIncrement());
                subscriptions.put(sid, new Subscription(subject, handler, thread));
                write("SUB " + subject + " " + sid + "\r\n", null);
                return this;
            }

            @Override
            public long getDroppedCount() {
                return 0;
            }
        };
    }

    @Override
    public void publish(String subject, byte[] body) {
        publish(subject, null, body);
    }

    @Override
    public void publish(String subject, String replyTo, byte[] body) {
        write("PUB " + subject + (replyTo != null ? " " + replyTo : "") + " " + body.length + "\r\n", body);
    }

    @Override
    public Message request(String subject, byte[] body, Duration timeout) throws InterruptedException {
        String inbox = "_INBOX." + UUID.randomUUID().toString().replace("-", "");
        String sid = String.valueOf(nextSid.getAndIncrement());
        BlockingQueue<Message> reply = new ArrayBlockingQueue<>(1);
        subscriptions.put(sid, new Subscription(inbox, reply::offer, Runnable::run));
        try {
            write("SUB " + inbox + " " + sid + "\r\n", null);
            publish(subject, inbox, body);
            return reply.poll(timeout.toMillis(), TimeUnit.MILLISECONDS);
        } finally {
            subscriptions.remove(sid);
            if (status == Status.CONNECTED) {
                write("UNSUB " + sid + "\r\n", null);
            }
        }
    }

    @Override
    public void close() {
        if (status == Status.CLOSED) {
            return;
        }
        status = Status.CLOSED;
        closeSocket();
        for (ExecutorService thread : dispatcherThreads) {
            thread.shutdown();
        }
        event(ConnectionListener.Events.CLOSED);
    }

    private void write(String head, byte[] body) {
        synchronized (writeLock) {
            try {
                if (out == null) {
                    throw new IOException("not connected");
                }
                out.write(head.getBytes(StandardCharsets.UTF_8));
                if (body != null) {
                    out.write(body);
                    out.write('\r');
                    out.write('\n');
                }
                out.flush();
            } catch (IOException e) {
                throw new IllegalStateException("NATS connection is " + status, e);
            }
        }
    }

    private void closeSocket() {
        synchronized (writeLock) {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException ignored) {
                // already gone
            }
            socket = null;
            out = null;
        }
    }

    private void event(ConnectionListener.Events type) {
        if (options.getConnectionListener() != null) {
            options.getConnectionListener().connectionEvent(this, type);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != '\n') {
            if (b < 0) {
                throw new EOFException("connection closed by the server");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("UTF-8");
    }

    private static void readFully(InputStream in, byte[] data) throws IOException {
        int off = 0;
        while (off < data.length) {
            int n = in.read(data, off, data.length - off);
            if (n < 0) {
                throw new EOFException("connection closed by the server");
            }
            off += n;
        }
    }
}
