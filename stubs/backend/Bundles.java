/*
 * Part of the backend stand-in (see Backend): the build server's FTP server, from which a debug
 * build fetches the newest React Native bundle (JenkinsBundleService). It listens on 127.0.0.1 only
 * (address(); the app finds it through the setting zxx.rnBundleFtp, host:port), takes the user and
 * password of data.json's "rnBundle" and serves the files of its folders in binary; a file given as
 * a map of entries is sent as a zip of them. It knows USER, PASS, TYPE, CWD, PWD, PASV, RETR, NOOP
 * and QUIT.
 * The release server (api/1/config/rn_bundle_config) names the bundle of data.json's
 * rnBundle.release, once the system property backend.rnRelease publishes it, with its address
 * (rn/{target}.{patch}.zip, the zip of its files) and the MD5 of that zip (in the field sha1, as
 * the app reads it); before that it names none.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Bundles {
    private final JsonObject config;
    private final ServerSocket control;

    Bundles(Backend backend) throws IOException {
        config = backend.data.getAsJsonObject("rnBundle");
        backend.route("/api/1/config/rn_bundle_config", call -> release(backend));
        backend.route("/rn/", call -> call.path.equals("/rn/" + releaseName() + ".zip") ? zip(config.getAsJsonObject("release").getAsJsonObject("files"))
                : Backend.fail(404, "no such bundle: " + call.path));
        control = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!control.isClosed()) {
                try {
                    Socket socket = control.accept();
                    new Thread(() -> session(socket), "ftp-session").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "ftp");
        accept.setDaemon(true);
        accept.start();
    }

    String address() {
        return "127.0.0.1:" + control.getLocalPort();
    }

    private void session(Socket socket) {
        try (Socket s = socket;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
             PrintWriter out = new PrintWriter(s.getOutputStream(), true)) {
            reply(out, "220 bundle server ready");
            String user = null;
            boolean loggedIn = false;
            String dir = "/";
            ServerSocket passive = null;
            for (String line; (line = in.readLine()) != null; ) {
                int space = line.indexOf(' ');
                String command = (space < 0 ? line : line.substring(0, space)).toUpperCase();
                String arg = space < 0 ? "" : line.substring(space + 1);
                if (command.equals("QUIT")) {
                    reply(out, "221 bye");
                    return;
                } else if (command.equals("USER")) {
                    user = arg;
                    reply(out, "331 password please");
                } else if (command.equals("PASS")) {
                    loggedIn = config.get("user").getAsString().equals(user) && config.get("password").getAsString().equals(arg);
                    reply(out, loggedIn ? "230 logged in" : "530 login incorrect");
                } else if (!loggedIn) {
                    reply(out, "530 not logged in");
                } else if (command.equals("TYPE") || command.equals("NOOP")) {
                    reply(out, "200 ok");
                } else if (command.equals("PWD")) {
                    reply(out, "257 \"" + dir + "\"");
                } else if (command.equals("CWD")) {
                    String to = arg.startsWith("/") ? arg : (dir.endsWith("/") ? dir : dir + "/") + arg;
                    boolean known = folders().has(to);
                    dir = known ? to : dir;
                    reply(out, known ? "250 ok" : "550 no such folder");
                } else if (command.equals("PASV")) {
                    passive = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
                    int port = passive.getLocalPort();
                    reply(out, "227 Entering Passive Mode (127,0,0,1," + (port / 256) + "," + (port % 256) + ")");
                } else if (command.equals("RETR")) {
                    byte[] file = file(dir, arg);
                    if (file == null || passive == null) {
                        reply(out, file == null ? "550 no such file" : "425 use PASV first");
                        continue;
                    }
                    reply(out, "150 sending " + arg);
                    try (ServerSocket listening = passive; Socket data = listening.accept(); OutputStream o = data.getOutputStream()) {
                        o.write(file);
                    }
                    passive = null;
                    reply(out, "226 done");
                } else {
                    reply(out, "502 not implemented");
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private JsonObject folders() {
        return config.getAsJsonObject("folders");
    }

    /** A file of a folder: text as it is, a map of entries as a zip of them. */
    private byte[] file(String dir, String name) throws IOException {
        JsonObject folder = folders().getAsJsonObject(dir);
        JsonElement file = folder == null ? null : folder.get(name);
        if (file == null || !file.isJsonObject()) {
            return file == null ? null : file.getAsString().getBytes(StandardCharsets.UTF_8);
        }
        return zip(file.getAsJsonObject());
    }

    static byte[] zip(JsonObject entries) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, JsonElement> entry : entries.entrySet()) {
                ZipEntry zipEntry = new ZipEntry(entry.getKey());
                // a fixed time: the same files make the same zip, whose MD5 the release names
                zipEntry.setTime(0L);
                zip.putNextEntry(zipEntry);
                zip.write(entry.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private String releaseName() {
        JsonObject release = config.getAsJsonObject("release");
        return release.get("target_version").getAsInt() + "." + release.get("patch_version").getAsInt();
    }

    /** The published bundle: its versions, its zip's address and the zip's MD5; no data while none is published. */
    private Object release(Backend backend) {
        if (!Boolean.getBoolean("backend.rnRelease")) {
            return Backend.ok(null);
        }
        JsonObject release = config.getAsJsonObject("release");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("target_version", release.get("target_version").getAsInt());
        data.put("patch_version", release.get("patch_version").getAsInt());
        data.put("patch_url", backend.url() + "/rn/" + releaseName() + ".zip");
        data.put("sha1", md5(zip(release.getAsJsonObject("files"))));
        return Backend.ok(data);
    }

    /** The MD5 of the bytes in lower-case hex, as the app writes it. */
    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reply(PrintWriter out, String line) {
        out.print(line + "\r\n");
        out.flush();
    }
}
