/*
 * Static entry point of the SDK. initialize stores the application context and parameters and sets
 * up Kibana reporting, and startBySession checks a session and then launches
 * StreamingClassActivity. All state sits in static fields shared by the whole process, so
 * initialize must run first; otherwise startBySession only reports SDK_NOT_INITIALIZED. The
 * listener given at start is held until releaseServiceListener clears it. session and param are
 * created empty when read before being set.
 */
package com.alvivel.android.asc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.alvivel.android.asc.activity.StreamingClassActivity;
import com.alvivel.android.asc.kibana.KibanaReporter;
import com.alvivel.android.asc.util.SdkUtils;
import com.alvivel.android.kibana.model.BusinessEvent;
import com.alvivel.android.kibana.model.KibanaBaseEvent;
import com.alvivel.android.kibana.util.Kibana;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class ASCSDK {

    /**
     * initialize always resets this to PROD, so a value set before initializing does not survive.
     */
    public static Env env = Env.PROD;

    public static ASCServiceListener serviceListener;
    public static Context appContext;
    public static Gson gson;

    public static ASCSession session;
    public static ASCParam param;

    public static long timeout = 20000L;

    /**
     * Each label is read from resources through getContext(), so getLabel throws
     * NullPointerException while appContext is still null.
     */
    public enum Env {
      BETA {
        @Override
        public String getLabel() {
          return serverUrl(R.string.asc_beta);
        }
      },
      STAGING {
        @Override
        public String getLabel() {
          return serverUrl(R.string.asc_staging);
        }
      },
      PROD {
        @Override
        public String getLabel() {
          return serverUrl(R.string.asc_release);
        }
      };

      public abstract String getLabel();
    }

    /**
     * A server's address: the app's environment setting (the system property zxx.environment, as
     * ConstDef reads it) when it is set, else the resource.
     */
    public static String serverUrl(int resId) {
        String environment = System.getProperty("zxx.environment", "");
        return environment.isEmpty() ? getContext().getString(resId) : environment.replaceFirst("/*$", "/");
    }

    public static ASCParam getParam() {
        if (param == null) {
            param = new ASCParam();
        }
        return param;
    }

    /**
     * The fallback has an empty lessonId and a null userId and token, which startBySession would
     * reject as invalid.
     */
    public static ASCSession getSession() {
        if (session == null) {
            session = new ASCSession("");
        }
        return session;
    }

    public static Gson getGson() {
        if (gson == null) {
            // HTML escaping is off, so characters such as < and & stay literal in the JSON output.
            gson = new GsonBuilder().disableHtmlEscaping().create();
        }
        return gson;
    }

    @Keep
    public static Context getContext() {
        return appContext;
    }

    @Keep
    public static void initialize(@NonNull Context context, @NonNull ASCParam param) {
        if (context == null) {
            throw new IllegalArgumentException("Parameter context can not be null");
        }
        // Only the application context is kept, so a passed Activity is never held in this static
        // field.
        appContext = context.getApplicationContext();

        Kibana.getInstance(
            ASCSDK.getContext().getApplicationContext(),
            serverUrl(R.string.asc_kibana_url)
        );
        Kibana.commonInfo.name = "ASCSDK";
        SdkUtils.isDebugMode();
        Kibana.commonInfo.environment = "release";
        Kibana.commonInfo.type = ASCSDK.getContext().getResources().getBoolean(R.bool.asc_is_pad) ? "pad" : "phone";
        Kibana.commonInfo.version = ASCSDK.getVersion();
        Kibana.commonInfo.uid = "";
        KibanaReporter.syncUserId();

        KibanaBaseEvent initEvent = new BusinessEvent();
        initEvent.event.put("name", "asc_sdk_initialize");
        initEvent.send(true);

        // Reporting is set up and the init event is sent before this check, so a null param still
        // logs asc_sdk_initialize and leaves appContext set before the exception.
        if (param == null) {
            throw new IllegalArgumentException("Parameter param can not be null");
        }
        ASCSDK.param = param;

        ASCSDK.env = Env.PROD;
    }

    @Keep
    public static ASCServiceListener getServiceListener() {
        return serviceListener;
    }


    @Keep
    public static String getVersion() {
        return "0.2.0";
    }

    @Keep
    public static void releaseServiceListener() {
        ASCSDK.serviceListener = null;
    }

    @SuppressLint("CheckResult")
    @Keep
    public static void startBySession(
            @NonNull Context context,
            @NonNull ASCSession ascSession,
            ASCServiceListener serviceListener) {

        // A null appContext means initialize has never run, so the else branch reports
        // SDK_NOT_INITIALIZED.
        if (appContext != null) {
            if (context == null || ascSession == null) {
                // The start is reported even for bad input, with a null mode and userId when the
                // session itself is missing.
                KibanaReporter.reportSessionStart(
                        ascSession == null ? null : ascSession.mode,
                        ascSession == null ? null : ascSession.userId
                );
                if (serviceListener != null) {
                    serviceListener.onError(
                            ASCError.of(ASCError.INVALID_INIT_PARAMETER, "Parameter context/session can not be null")
                    );
                }
                return;
            }
            KibanaReporter.reportSessionStart(ascSession.mode, ascSession.userId);
            // TextUtils.isEmpty treats null and "" alike. mode is null only if the field was
            // assigned directly, because mode() replaces null with NORMAL.
            if (TextUtils.isEmpty(ascSession.lessonId) || TextUtils.isEmpty(ascSession.userId)
                    || TextUtils.isEmpty(ascSession.token) || ascSession.mode == null) {
                if (serviceListener != null) {
                    serviceListener.onError(
                        ASCError.of(ASCError.INVALID_SESSION_PARAMETER, "Parameter lessonId/userId/token/mode can not be null")
                    );
                }
            } else {
                // The session and listener are stored statically before launch, and a later start
                // replaces both.
                session = ascSession;
                KibanaReporter.syncUserId();
                ASCSDK.serviceListener = serviceListener;
                Intent intent = new Intent(context, StreamingClassActivity.class);
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK, or Android throws.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } else {
            if (serviceListener != null) {
                serviceListener.onError(
                    ASCError.of(ASCError.SDK_NOT_INITIALIZED, "ASCSDK must be initialized before using")
                );
            }
        }
    }
}
