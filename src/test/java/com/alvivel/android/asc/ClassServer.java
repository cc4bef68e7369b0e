package com.alvivel.android.asc;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * The class server of the tests, on the port that the asc_release and asc_kibana_url settings
 * name. It keeps each request as "METHOD path body" and answers with what reply gives for the
 * path. Another run's server on the port is waited for.
 */
public final class ClassServer {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public ClassServer(Function<String, String> reply) throws IOException, InterruptedException {
        long end = System.currentTimeMillis() + 120000;
        HttpServer bound = null;
        while (bound == null) {
            try {
                bound = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
        server = bound;
        server.createContext("/", exchange -> serve(exchange, reply));
        server.start();
    }

    private void serve(HttpExchange exchange, Function<String, String> reply) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
        byte[] bytes = reply.apply(exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
