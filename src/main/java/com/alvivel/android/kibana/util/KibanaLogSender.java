/*
 * Uploads a batch of stored log lines to the collector. While the call is in flight, the sending
 * flag tells KibanaLogPersister to queue new events. Each line is parsed back to JSON first, and
 * lines that fail to parse are dropped from the batch.
 */
package com.alvivel.android.kibana.util;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class KibanaLogSender {

    private static final String tag = "KibanaLogSender";

    public static volatile boolean sending;


    public static void send(List<String> logLines, final boolean clearOnSuccess) {
        KibanaApi kibanaApi = Kibana.createRetrofit().create(KibanaApi.class);
        JsonArray array = toJsonArray(logLines);
        // With nothing valid the method returns early: sending stays false and the file is left
        // untouched.
        if (array.size() <= 0) {
            Log.e(tag, "No valid Kibana log to send.");
            return;
        }

        Call<JsonObject> call = kibanaApi.sendKibanaLog(toJsonArray(logLines), Kibana.instance.logSendUrl);
        sending = true;
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // sending is cleared before the replay, so persist writes directly again, and the
                // replayed events land after the truncation.
                sending = false;
                Log.e(tag, "Send Kibana log Successfully.");
                if (clearOnSuccess && response.isSuccessful()) {
                    KibanaLogPersister.clearLogFile();
                }
                KibanaLogPersister.flushPendingLogs();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable error) {
                sending = false;
                // On failure the file is kept and the queued events are appended to it.
                KibanaLogPersister.flushPendingLogs();
                Log.e(tag, "Send Kibana log Failed", error);
            }
        });
    }

    public static JsonArray toJsonArray(List<String> logLines) {
        JsonArray jsonLines = new JsonArray();
        for (String line : logLines) {
            try {
                // For example, the line {"a":1} becomes one object element; malformed lines throw
                // and are skipped.
                JsonElement jsonElement = Kibana.gson.fromJson(line.trim(), JsonElement.class);
                if (jsonElement != null && !jsonElement.isJsonNull()) {
                    jsonLines.add(jsonElement);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return jsonLines;
    }
}
