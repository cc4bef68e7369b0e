/*
 * A local HTTP server on 127.0.0.1 that hands downloaded replays to the player: getProxyUrl turns
 * a local m3u8 path into a URL on this server, and the server answers a GET with the file at that
 * path, so the playlist's relative segment names resolve to the files beside it.
 */
package com.galvevio.download;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

public class M3U8HttpServer extends NanoHTTPD {

    public static final int PORT = 0;

    public M3U8HttpServer() {
        super("127.0.0.1", PORT);
    }

    public boolean isRunning() {
        return isAlive();
    }

    @Override
    public void start() {
        try {
            super.start(SOCKET_READ_TIMEOUT, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getProxyUrl(String path) {
        return "http://127.0.0.1:" + getListeningPort() + (path.startsWith("/") ? "" : "/") + path;
    }

    @Override
    public Response serve(IHTTPSession session) {
        File file = new File(session.getUri());
        if (!file.isFile()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
        String mime = file.getName().endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "video/mp2t";
        try {
            return newFixedLengthResponse(Response.Status.OK, mime, new FileInputStream(file), file.length());
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
        }
    }
}
