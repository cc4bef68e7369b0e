/*
 * Sets up the galvevio Statistics library once per process and hands out event and action builders.
 * init creates the singleton. Its constructor switches StatisticsLogManager printing and saving
 * off, then configures Statistics.getInstance() with the server URL, the device ID, the release
 * product ID, the current user ID or "0", and debug mode on. setUserId, setRNV and the lifecycle
 * hooks only forward to Statistics.getInstance(). The static factories do not touch sInstance and
 * return a new object on each call; EventStorage is the one exception.
 */
package com.zy.zxx.statistic;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.util.TextUtil;
import com.galvevio.statistics.Statistics;
import com.galvevio.statistics.manager.StatisticsLogManager;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.helper.DeviceHelper;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.statistic.action.ActionClick;
import com.zy.zxx.statistic.action.ActionError;
import com.zy.zxx.statistic.action.ActionJson;
import com.zy.zxx.statistic.action.ActionMap;
import com.zy.zxx.statistic.action.ActionPage;
import com.zy.zxx.statistic.action.ActionScan;
import com.zy.zxx.statistic.action.ActionScreenshot;
import com.zy.zxx.statistic.action.ActionScroll;
import com.zy.zxx.statistic.event.EventStorage;

public class SszStatisticsManager {
    private static final String TAG = "SszStatisticsManager";
    private static final String PRODUCT_ID_RELEASE = "zywx_app";
    private static final String PRODUCT_ID_DEBUG = "zywx_app_dev";
    /**
     * Sent as the user ID whenever TextUtil.defaultIfEmpty finds the supplied ID empty.
     */
    private static final String DEFAULT_USERID = "0";
    /**
     * Read only by the constructor. Changing it after init does not reconfigure the Statistics
     * instance that was already set up.
     */
    public static String SERVER_URL = ConstDef.baseUrl + "/log";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until init runs. After that it is never replaced or cleared.
     */
    private static SszStatisticsManager sInstance;
    /**
     * The context given to the first init call. Later init calls do not change it.
     */
    private Context mContext;

    /**
     * Reached only through init. The log manager is initialised and its flags cleared before
     * Statistics is configured. The user ID is read from PersonManager once, at this point, so
     * later logins or logouts must go through setUserId.
     */
    private SszStatisticsManager(Context context) {
        mContext = context;

        StatisticsLogManager.setContext(mContext);
        StatisticsLogManager.toastEnabled = false;
        StatisticsLogManager.basicParamsLogEnabled = false;

        // the statistics server follows the environment setting, as it stands when the app sets up
        SERVER_URL = ConstDef.baseUrl + "/log";
        Statistics.getInstance()
                .init(mContext, SERVER_URL, DeviceHelper.getDeviceId(context))
                .setChannel(PRODUCT_ID_RELEASE)
                //设置用户ID
                .setUid(TextUtil.firstNonEmpty(PersonManager.getInstance().getUserIdString(), DEFAULT_USERID));
    }

    /**
     * Only the first call builds the instance. Later calls are ignored, even if they pass a
     * different context.
     */
    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10170, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (sInstance == null) {
            sInstance = new SszStatisticsManager(context);
        }
    }

    /**
     * Returns null if init has not run yet, so callers of the instance methods depend on init
     * having been called first.
     */
    public static SszStatisticsManager getsInstance() {
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * An empty ID is replaced with DEFAULT_USERID before it reaches Statistics, so the user ID is
     * reset to "0" rather than to an empty string.
     */
    public void setUserId(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 10171, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.getInstance().setUid(TextUtil.firstNonEmpty(userId, DEFAULT_USERID));
    }

    /**
     * Passes the string through unchanged to Statistics.setRnVersion; no check or default is
     * applied.
     */
    public void setRNV(String version) {
        if (PatchProxy.proxy(new Object[]{version}, this, changeQuickRedirect, false, 10172, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.getInstance().setRnv(version);
    }

    /**
     * The Activity lifecycle hooks add no logic of their own. They forward to the Statistics
     * singleton, so the caller must pair onStart and onStop as that class requires.
     */
    public void onStart(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 10173, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.getInstance().activityStarted(activity);
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Statistics keeps its sessions by activityStarted/activityStopped alone: nothing to resume.
    }

    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Statistics.getInstance().activityStopped();
    }

    /**
     * Each action factory returns a fresh object, so no state carries over from one Click() call
     * to the next; the caller configures and records each one.
     */
    public static ActionClick Click() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10176, new Class[0], ActionClick.class);
        if (result.isSupported) {
            return (ActionClick) result.result;
        }
        return new ActionClick();
    }

    public static ActionError Error() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10177, new Class[0], ActionError.class);
        if (result.isSupported) {
            return (ActionError) result.result;
        }
        return new ActionError();
    }

    public static ActionJson Json() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10178, new Class[0], ActionJson.class);
        if (result.isSupported) {
            return (ActionJson) result.result;
        }
        return new ActionJson();
    }

    public static ActionMap Map() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10179, new Class[0], ActionMap.class);
        if (result.isSupported) {
            return (ActionMap) result.result;
        }
        return new ActionMap();
    }

    public static ActionPage Page() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10180, new Class[0], ActionPage.class);
        if (result.isSupported) {
            return (ActionPage) result.result;
        }
        return new ActionPage();
    }

    public static ActionScan Scan() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10181, new Class[0], ActionScan.class);
        if (result.isSupported) {
            return (ActionScan) result.result;
        }
        return new ActionScan();
    }

    public static ActionScreenshot Screenshot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10182, new Class[0], ActionScreenshot.class);
        if (result.isSupported) {
            return (ActionScreenshot) result.result;
        }
        return new ActionScreenshot();
    }

    public static ActionScroll Scroll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10183, new Class[0], ActionScroll.class);
        if (result.isSupported) {
            return (ActionScroll) result.result;
        }
        return new ActionScroll();
    }

    // 扩展事件
    public static EventErrorReport ErrorReport() {
        // The extended event factories follow the same pattern: a patch may supply the object,
        // otherwise a new instance is created on every call.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10184, new Class[0], EventErrorReport.class);
        if (result.isSupported) {
            return (EventErrorReport) result.result;
        }
        return new EventErrorReport();
    }

    public static EventLive Live() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10185, new Class[0], EventLive.class);
        if (result.isSupported) {
            return (EventLive) result.result;
        }
        return new EventLive();
    }

    public static EventNats Nats() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10186, new Class[0], EventNats.class);
        if (result.isSupported) {
            return (EventNats) result.result;
        }
        return new EventNats();
    }

    public static EventNetwork Network() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10187, new Class[0], EventNetwork.class);
        if (result.isSupported) {
            return (EventNetwork) result.result;
        }
        return new EventNetwork();
    }

    public static EventPerformance Performance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10188, new Class[0], EventPerformance.class);
        if (result.isSupported) {
            return (EventPerformance) result.result;
        }
        // A new object on each call. Launch timing still carries across instances because
        // EventPerformance keeps its stamps in static fields.
        return new EventPerformance();
    }

    public static Event Event() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10189, new Class[0], Event.class);
        if (result.isSupported) {
            return (Event) result.result;
        }
        // A fresh Event builder per call. EventPerformance.launchEnd uses it to build and record
        // the launch events.
        return new Event();
    }

    public static EventStorage EventStorage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10190, new Class[0], EventStorage.class);
        if (result.isSupported) {
            return (EventStorage) result.result;
        }
        // Unlike the other factories, this returns the shared EventStorage.getInstance() rather
        // than a new object.
        return EventStorage.getInstance();
    }
}
