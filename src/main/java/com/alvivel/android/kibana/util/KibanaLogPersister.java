/*
 * Appends each log event as one JSON line to the shared log file and ships the file once enough
 * lines pile up. persist either writes the event or, while KibanaLogSender has a request in
 * flight, parks it in pendingLogs. The sender's callbacks then truncate the file after a response
 * and replay the parked events through flushPendingLogs.
 */
package com.alvivel.android.kibana.util;

import android.util.Log;

import com.alvivel.android.asc.api.ASCHelper;
import com.alvivel.android.kibana.model.KibanaBaseEvent;
import com.alvivel.android.kibana.model.KibanaLogMap;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class KibanaLogPersister {

    private static final String tag = "KibanaLogPersister";

    public static final Charset charset = Charset.defaultCharset();


    public static final String lineSeparator = System.getProperty("line.separator");

    /**
     * Taken from Kibana.instance at class load, so getInstance must already have run.
     */
    public static final File logFile = Kibana.instance.logFile;

    public static volatile List<KibanaBaseEvent> pendingLogs = new CopyOnWriteArrayList<>();

    /**
     * Lines written since the last clear; it starts at zero in each process even if the file
     * already holds lines.
     */
    public static volatile int writtenCount = 0;

    public static synchronized void persist(KibanaBaseEvent entry) {
        if (KibanaLogSender.sending) {
            pendingLogs.add(entry);
            Log.d(
                    tag,
                    "Sending Kibana Log, cache new incoming log. Log data: "
                            + entry.toString());
        } else {
            writeLog(entry);
            // With a threshold of 30, the 30th write sends the whole file. After a failed send the
            // count stays high, so every later write tries again.
            if (writtenCount >= Kibana.instance.flushThreshold) {
                try {
                    List<String> logLines = null;
                    try {
                        if (logFile.exists()) {
                            logLines = ASCHelper.readLines(logFile, charset);
                        }
                    } catch (IOException e) {
                        Log.e(tag, "Read Kibana Log new Failed", e);
                    }

                    if (logLines != null && logLines.size() != 0) {
                        KibanaLogSender.send(logLines, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void writeLog(KibanaBaseEvent entry) {
        KibanaLogMap logMap = entry.buildLog();
        // One serialized map per line is the format that KibanaLogSender.toJsonArray parses back
        // line by line.
        String logStr = Kibana.gson.toJson(logMap, KibanaLogMap.class);

        try (Writer writer = ASCHelper.openWriter(logFile, charset, true)) {
            writer.write(logStr + lineSeparator);
            writer.flush();
            // Counted only after the write succeeds.
            writtenCount++;
        } catch (IOException e) {
            Log.e(tag, "Write Kibana Log Failed", e);
        }
    }

    /*
     * 确认 Log 上传后，即进行清理
     */
    public static void clearLogFile() {

        // Opening without append truncates the file; the empty write leaves it at zero length.
        try (Writer writer = ASCHelper.openWriter(logFile, charset, false)) {
            writer.write("");
            writer.flush();
            writtenCount = 0;
        } catch (IOException e) {
            Log.e(tag, "Clear Kibana Log new Failed", e);
        }
    }

    public static void flushPendingLogs() {
        List<KibanaBaseEvent> currentlogs = new ArrayList<>(pendingLogs);
        // The loop calls writeLog directly, so replayed events never trigger the threshold send
        // themselves.
        if (ASCHelper.hasItems(currentlogs)) {
            for (KibanaBaseEvent entry : currentlogs) {
                writeLog(entry);
            }
        }

        System.out.println("2222");
        Log.d(
                tag,
                "Flush logs to log file. Flushed log size: {}" + pendingLogs);
        pendingLogs.removeAll(currentlogs);
    }

    static {
        // Runs after logFile is assigned and creates the kibana directory before any writer opens
        // the file.
        if (!logFile.getParentFile().exists()) {
            logFile.getParentFile().mkdirs();
        }
    }
}
