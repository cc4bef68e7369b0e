/*
 * Builds and sends one log record that holds a single event. The constructor creates the
 * KibanaEvent with a timestamp and a category, and the with-methods add name, duration and extras.
 * buildLog nests the shared OS, device and app maps, a new user map and the event under one root
 * map. Static fields capture the device id, screen size, manufacturer, model and OS release once
 * per process. send either serializes and sends the record at once or queues a LogWriteTask on
 * Kibana's executor.
 */
package com.alvivel.android.kibana.model;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.alvivel.android.asc.api.ASCHelper;
import com.alvivel.android.kibana.util.Kibana;
import com.alvivel.android.kibana.util.KibanaLogSender;
import com.alvivel.android.kibana.util.LogWriteTask;
import com.alvivel.android.kibana.util.system.DeviceIdProvider;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 按照当前的设计思路，一条kibana记录只能有一个event。
 */
public class KibanaBaseEvent {
    public KibanaOS os;
    public KibanaDevice device;
    public KibanaApp app;
    public KibanaUser user;
    public KibanaEvent event;

    public static final String uid;
    public static final String resolution;
    public static final String manufacturer;
    public static final String deviceModel;
    public static final String osVersion;

    static {
        // DeviceIdProvider.deviceId is used when already set; getDeviceId() is called only when it
        // is null.
        String uid0 = DeviceIdProvider.deviceId;
        uid = uid0 == null ? DeviceIdProvider.getDeviceId() : uid0;
        int width;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // From API 17 the real display size, including system decorations, is used; older
            // versions fall back to getSize, which can leave them out.
            width = realResolution().x;
        } else {
            width = defaultResolution().x;
        }

        int height;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            height = realResolution().y;
        } else {
            height = defaultResolution().y;
        }
        // Width comes first; for example, a 1080 by 2340 screen gives "1080x2340".
        resolution = width + "x" + height;
        manufacturer = Build.MANUFACTURER;
        deviceModel = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
    }

    private static Point defaultResolution() {
        // The static initializer calls this, so ASCHelper's application must be available when
        // this class is first loaded.
        WindowManager winManager = (WindowManager) ASCHelper.getApplication().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        winManager.getDefaultDisplay().getSize(point);
        return point;
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static Point realResolution() {
        WindowManager winManager = (WindowManager) ASCHelper.getApplication().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        winManager.getDefaultDisplay().getRealSize(point);
        return point;
    }

    public KibanaBaseEvent(String category) {
        super();
        // Each event gets its timestamp here at construction, not when it is sent.
        this.event = new KibanaEvent();
        this.event.withTimestamp();
        // A blank category is stored as "default".
        this.event.withCategory(ASCHelper.isBlank(category) ? "default" : category);
    }

    public void send(boolean waitLog) {
        // When waitLog is true, the record is built and passed to KibanaLogSender as a one-element
        // list on the calling thread; when false, this event is handed to a LogWriteTask on
        // Kibana's executor.
        if (waitLog) {
            KibanaLogMap log = buildLog();
            // Serialized with the declared type KibanaLogMap through Kibana's shared Gson.
            String json = Kibana.gson.toJson(log, KibanaLogMap.class);
            String[] logs = {json};
            ArrayList<String> list = new ArrayList<>();
            Collections.addAll(list, logs);
            KibanaLogSender.send(list, false);
        } else {
            Kibana.executor.execute(new LogWriteTask(this));
        }
    }

    public KibanaBaseEvent withName(String name) {
        this.event.putEntry("name", name);
        return this;
    }

    public KibanaBaseEvent withDuration(Long duration) {
        // A null duration leaves the key out instead of storing the string "null".
        if (duration != null) {
            this.event.putEntry("duration", duration);
        }
        return this;
    }

    public KibanaBaseEvent withExtras(String msg) {
        this.event.putEntry("extras", msg);
        return this;
    }

    public KibanaLogMap buildLog() {
        KibanaLogMap root = new KibanaLogMap();
        // The OS, device and app maps are shared singletons, so every buildLog call rewrites the
        // same keys in place and every record refers to the same objects.
        KibanaOS osInfo = KibanaOS.getInstance();
        osInfo.putEntry("name", "android");
        osInfo.putEntry("version", osVersion);
        os = osInfo;

        KibanaDevice deviceInfo = KibanaDevice.getInstance();
        // The OS map is nested inside the device map, not placed at the root.
        deviceInfo.putEntry("os", os);
        deviceInfo.putEntry("manufacture", manufacturer);
        deviceInfo.putEntry("model", deviceModel);
        // getCommonInfo is called again before each use, so every value comes from its latest
        // result.
        AppInfo info = Kibana.getCommonInfo();
        deviceInfo.putEntry("type", info.valueOrEmpty(info.type));
        deviceInfo.putEntry("resolution", resolution);
        deviceInfo.putEntry("name", deviceModel);
        deviceInfo.putEntry("uid", uid);
        device = deviceInfo;
        root.putEntry("device", device);

        KibanaApp appInfo = KibanaApp.getInstance();
        info = Kibana.getCommonInfo();
        appInfo.putEntry("name", info.valueOrEmpty(info.name));
        info = Kibana.getCommonInfo();
        appInfo.putEntry("environment", info.valueOrEmpty(info.environment));
        info = Kibana.getCommonInfo();
        appInfo.putEntry("version", info.valueOrEmpty(info.version));
        info = Kibana.getCommonInfo();
        // Both build and version take info.version.
        appInfo.putEntry("build", info.valueOrEmpty(info.version));
        app = appInfo;

        root.putEntry("app", app);
        // Unlike the OS, device and app maps, the user map is new on each call.
        user = new KibanaUser();
        info = Kibana.getCommonInfo();
        user.putEntry("uid", info.valueOrEmpty(info.uid));
        info = Kibana.getCommonInfo();
        user.putEntry("mobile", info.valueOrEmpty(info.mobile));
        root.putEntry("user", user);
        // This is the event map built since construction, with every with-call applied.
        root.putEntry("event", event);
        return root;
    }
}
