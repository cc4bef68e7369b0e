/*
 * Holds the logging setup shared by the Kibana log classes: one lazily created instance carrying
 * the context, log file, collector URL and flush threshold, plus static Gson, AppInfo, Retrofit
 * client and thread pool. getInstance must run before KibanaLogPersister is first touched, since
 * that class reads instance.logFile while it initializes.
 */
package com.alvivel.android.kibana.util;

import android.app.Application;
import android.content.Context;

import com.alvivel.android.asc.api.ASCHelper;
import com.alvivel.android.kibana.model.AppInfo;
import com.google.gson.Gson;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class Kibana {

    public static volatile Kibana instance;

    public static final Gson gson = new Gson();

    public static final AppInfo commonInfo = getCommonInfo();

    public static final Retrofit retrofit = createRetrofit();

    public static final DefaultHolder holder;

    public static final ExecutorService executor;

    public final Context context;

    public final File logFile;

    public final String logSendUrl;

    public final int flushThreshold;

    static {
        // holder still has its default null at this point, so a new DefaultHolder is always
        // created.
        DefaultHolder current = Kibana.holder;
        holder = current == null ? new DefaultHolder() : current;
        executor = Executors.newCachedThreadPool();
    }

    public static Kibana getInstance(Context context, String logSendUrl) {
        if (instance == null) {
            synchronized (Kibana.class) {
                if (instance == null) {
                    // Checked only on first creation; later calls ignore both arguments and return
                    // the existing instance.
                    if (context == null || ASCHelper.isBlank(logSendUrl)) {
                        throw new IllegalArgumentException(
                                "Context or log send URL " + "must not be null.");
                    }

                    String logName = null;
                    if (ASCHelper.isBlank(logName)) {
                        logName = ".kibana.log";
                    }

                    // The file is always filesDir/kibana/.kibana.log; KibanaLogPersister creates
                    // the kibana directory when it loads.
                    String filePath = context.getFilesDir().getPath() + File.separator + "kibana";
                    File logFile = new File(filePath, logName);
                    ASCHelper.setApplication(context == null ? ASCHelper.getCurrentApplication() :
                            (Application) context.getApplicationContext());
                    instance = new Kibana(context, logSendUrl, logFile, 30);
                }
            }
        }

        return instance;
    }

    public Kibana(Context context, String logSendUrl, File logFile, int flushThreshold) {
        this.context = context;
        this.logSendUrl = logSendUrl;
        this.logFile = logFile;
        this.flushThreshold = flushThreshold;
    }

    public static AppInfo getCommonInfo() {
        // commonInfo is still null during its own initialization, so that first call builds the
        // AppInfo and later calls return it.
        return commonInfo == null ? new AppInfo() : commonInfo;
    }

    public static Retrofit createRetrofit() {
        // Likewise built once at class initialization; later calls, such as the one in
        // KibanaLogSender.send, reuse that client.
        return retrofit == null ? new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://collector.example/")
                .build() : retrofit;
    }
}
