/*
 * Part of the backend stand-in (see Backend): the object store that the upload tokens name, an
 * outside server in the app's world. It listens on this machine under the host name localhost (the
 * store's SDK addresses a bucket by its own domain, so every path here is an object of the one
 * bucket, "file"; to an address that it takes for an IP it names the bucket first, /file/key)
 * and keeps in memory what the SDK sends: an object put whole, or a multipart upload (started by
 * POST ?uploads, its parts PUT with ?partNumber&uploadId, joined by POST ?uploadId). A GET gives an
 * object back. No signature is checked. It speaks HTTP/1.1 itself, one request a connection,
 * because the SDK reads header names (Content-Type, ETag) exactly as written.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class ObjectStore {
    private final ServerSocket socket;
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** The parts of each multipart upload not joined yet, by upload id, in part order. */
    private final Map<String, TreeMap<Integer, byte[]>> uploads = new ConcurrentHashMap<>();

    ObjectStore() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket connection = socket.accept();
                    new Thread(() -> serve(connection), "object-store").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "object-store-accept");
        accept.setDaemon(true);
        accept.start();
    }

    String url() {
        return "http://localhost:" + socket.getLocalPort();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /** One request a connection (HTTP/1.1 with its header names as written: the SDK reads them so). */
    private void serve(Socket connection) {
        try (Socket c = connection) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            String[] request = readLine(in).split(" ");
            int length = 0;
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(line.substring(15).trim());
                }
            }
            byte[] body = new byte[length];
            in.readFully(body);
            URI uri = URI.create(request[1]);
            Map<String, String> headers = new LinkedHashMap<>();
            byte[] reply = answer(request[0], uri.getPath(), uri.getQuery(), body, headers);
            StringBuilder head = new StringBuilder("HTTP/1.1 " + headers.remove("Status") + "\r\n");
            headers.put("Content-Length", String.valueOf(reply.length));
            headers.put("Connection", "close");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
            }
            OutputStream out = c.getOutputStream();
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
            out.write(reply);
            out.flush();
        } catch (IOException | RuntimeException ignored) {
            // the connection dropped: the SDK tries again
        }
    }

    private byte[] answer(String method, String key, String rawQuery, byte[] body, Map<String, String> headers) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        if (key.startsWith("/file/")) {
            key = key.substring(5);
        }
        String uploadId = query.get("uploadId");
        headers.put("Status", "200 OK");
        if ("POST".equals(method) && query.containsKey("uploads")) {
            String id = UUID.randomUUID().toString();
            uploads.put(id, new TreeMap<>());
            return xml(headers, "InitiateMultipartUploadResult", "<Bucket>file</Bucket><Key>" + key.substring(1) + "</Key><UploadId>" + id + "</UploadId>");
        } else if ("PUT".equals(method) && uploadId != null && uploads.containsKey(uploadId)) {
            uploads.get(uploadId).put(Integer.parseInt(query.get("partNumber")), body);
            headers.put("ETag", etag(body));
        } else if ("POST".equals(method) && uploadId != null && uploads.containsKey(uploadId)) {
            ByteArrayOutputStream joined = new ByteArrayOutputStream();
            for (byte[] part : uploads.remove(uploadId).values()) {
                joined.write(part);
            }
            objects.put(key, joined.toByteArray());
            return xml(headers, "CompleteMultipartUploadResult", "<Location>" + url() + key + "</Location><Bucket>file</Bucket><Key>"
                    + key.substring(1) + "</Key><ETag>" + etag(joined.toByteArray()) + "</ETag>");
        } else if ("PUT".equals(method)) {
            objects.put(key, body);
            headers.put("ETag", etag(body));
        } else if ("GET".equals(method) && objects.containsKey(key)) {
            return objects.get(key);
        } else {
            headers.put("Status", "404 Not Found");
            return xml(headers, "Error", "<Code>NoSuchKey</Code><Message>no such object or upload</Message>");
        }
        return new byte[0];
    }

    private static String readLine(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                throw new IOException("connection closed");
            }
            if (b != '\r') {
                line.append((char) b);
            }
        }
        return line.toString();
    }

    private static byte[] xml(Map<String, String> headers, String root, String content) {
        headers.put("Content-Type", "application/xml");
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + root + ">" + content + "</" + root + ">").getBytes(StandardCharsets.UTF_8);
    }

    private static String etag(byte[] data) {
        try {
            return "\"" + String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data))) + "\"";
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
