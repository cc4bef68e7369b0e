/*
 * Part of the backend stand-in (see Backend): the build server's FTP server, from which a debug
 * build fetches the newest React Native bundle (JenkinsBundleService). It listens on 127.0.0.1 only
 * (address(); the app finds it through the setting zxx.rnBundleFtp, host:port), takes the user and
 * password of data.json's "rnBundle" and serves the files of its folders in binary; a file given as
 * a map of entries is sent as a zip of them. It knows USER, PASS, TYPE, CWD, PWD, PASV, RETR, NOOP
 * and QUIT.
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
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Bundles {
    private final JsonObject config;
    private final ServerSocket control;

    Bundles(Backend backend) throws IOException {
        config = backend.data.getAsJsonObject("rnBundle");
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
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, JsonElement> entry : file.getAsJsonObject().entrySet()) {
                zip.putNextEntry(new ZipEntry(entry.getKey()));
                zip.write(entry.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static void reply(PrintWriter out, String line) {
        out.print(line + "\r\n");
        out.flush();
    }
}
