package com.alvivel.android.asc;

import com.alvivel.android.kibana.util.Kibana;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * The class server of the tests, on a free port of this machine that the environment setting
 * (zxx.environment) points the SDK at while it runs. It keeps each request as "METHOD path body"
 * and answers with what reply gives for the path.
 */
public final class ClassServer {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public ClassServer(Function<String, String> reply) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> serve(exchange, reply));
        server.start();
        System.setProperty("zxx.environment", url());
        Kibana.instance = null;
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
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
        System.clearProperty("zxx.environment");
        server.stop(0);
    }
}
