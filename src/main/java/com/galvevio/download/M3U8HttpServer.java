/*
 * A local HTTP server on 127.0.0.1 that hands downloaded replays to the player: getProxyUrl turns
 * a local m3u8 path into a URL on this server, and the server answers a GET with the file at that
 * path when it lies in the folder of a playlist given to getProxyUrl, so the playlist's relative
 * segment names resolve to the files beside it.
 */
package com.galvevio.download;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import fi.iki.elonen.NanoHTTPD;

public class M3U8HttpServer extends NanoHTTPD {

    public static final int PORT = 0;

    private final Set<String> allowedDirs = Collections.synchronizedSet(new HashSet<String>());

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
        String uri = (path.startsWith("/") ? "" : "/") + path;
        File parent = new File(uri).getParentFile();
        String dir = parent != null ? canonicalDir(parent) : null;
        if (dir != null) {
            allowedDirs.add(dir);
        }
        return "http://127.0.0.1:" + getListeningPort() + uri;
    }

    private static String canonicalDir(File dir) {
        try {
            String p = dir.getCanonicalPath();
            return p.endsWith(File.separator) ? p : p + File.separator;
        } catch (IOException e) {
            return null;
        }
    }

    private boolean isAllowed(File file) {
        String p;
        try {
            p = file.getCanonicalPath();
        } catch (IOException e) {
            return false;
        }
        synchronized (allowedDirs) {
            for (String dir : allowedDirs) {
                if (p.startsWith(dir)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Response serve(IHTTPSession session) {
        File file = new File(session.getUri());
        if (!file.isFile() || !isAllowed(file)) {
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
