/*
 * Writes debug traces of statistics activity to the log under Statistics.TAG. It covers the basic
 * request parameters, each recorded event with its properties and how long it took, and the
 * durations of the send-if-needed, send-immediately and heartbeat tasks. All state lives on one
 * shared instance, and every trace is framed by two logBanner lines. recordEvent ends by handing
 * the event to showEventToast, which pops a short toast only when toastEnabled is set and uses the
 * Context given to setContext. Each method first offers the call to the Robust redirect and skips
 * its own body when that returns a supported result.
 */
package com.galvevio.statistics.manager;

import android.content.Context;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.statistics.Event;
import com.galvevio.statistics.LogUtil;
import com.galvevio.statistics.Statistics;

import java.util.Map;

public class StatisticsLogManager {

    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only through the static setContext on the shared instance; showEventToast passes it to
     * Toast.makeText.
     */
    private Context context;

    /**
     * Static and public, so one assignment turns toasts on or off for every event that
     * showEventToast later receives.
     */
    public static boolean toastEnabled = false;//禁用显示弹窗
    public static boolean basicParamsLogEnabled = false;
    /**
     * While false, logBasicParams returns before writing anything.
     */
    private boolean basicParamsEnabled = false;
    /**
     * While false, recordEvent drops any event whose getAppVersion() value equals "course".
     */
    private boolean courseEventsEnabled = false;

    private StatisticsLogManager() {
    }

    /**
     * The instance is created the first time Holder is touched, and JVM class initialization makes
     * that creation happen once without explicit locking.
     */
    private static class Holder {
        private static final StatisticsLogManager instance = new StatisticsLogManager();
    }

    public static StatisticsLogManager getInstance() {
        // When the redirect handles this call, its result is returned instead of the holder's
        // instance.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2425, new Class[0],
                StatisticsLogManager.class);
        if (result.isSupported) {
            return (StatisticsLogManager) result.result;
        }
        return Holder.instance;
    }

    public static void setContext(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2426, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        StatisticsLogManager.getInstance().context = context;
    }

    /**
     * Synchronized on the shared instance together with recordEvent, so the banner-framed blocks
     * of these two methods are not interleaved with each other.
     */
    public synchronized void logBasicParams(Map<String, String> basicParams) {
        if (PatchProxy.proxy(new Object[]{basicParams}, this, changeQuickRedirect, false, 2427, new Class[]{Map.class}, void.class).isSupported) {
            return;
        }
        //禁用打印基本参数
        if (!basicParamsEnabled) {
            return;
        }
        logBanner("打印基础参数开始");
        // Each label shows the short map key and its long name. Model and brand are read from keys
        // "mo" and "bd". An absent key prints as "null" through string concatenation, and a null
        // map throws once past the gate.
        LogUtil.info(Statistics.TAG, "--basicParams-- ua (userAgent):                  " + basicParams.get("ua"));
        LogUtil.info(Statistics.TAG, "--basicParams-- udid:                            " + basicParams.get("udid"));
        LogUtil.info(Statistics.TAG, "--basicParams-- v (version):                     " + basicParams.get("v"));
        LogUtil.info(Statistics.TAG, "--basicParams-- vc (versionCode):                " + basicParams.get("vc"));
        LogUtil.info(Statistics.TAG, "--basicParams-- pl (platform):                   " + basicParams.get("pl"));
        LogUtil.info(Statistics.TAG, "--basicParams-- uid (userid):                    " + basicParams.get("uid"));
        LogUtil.info(Statistics.TAG, "--basicParams-- sid (sessionid):                 " + basicParams.get("sid"));
        LogUtil.info(Statistics.TAG, "--basicParams-- pi:                              " + basicParams.get("pi"));
        LogUtil.info(Statistics.TAG, "--basicParams-- model:                           " + basicParams.get("mo"));
        LogUtil.info(Statistics.TAG, "--basicParams-- brand:                           " + basicParams.get("bd"));
        LogUtil.info(Statistics.TAG, "--basicParams-- gi (gps):                        " + basicParams.get("gi"));
        LogUtil.info(Statistics.TAG, "--basicParams-- network:                         " + basicParams.get("network"));
        LogUtil.info(Statistics.TAG, "--basicParams-- nkop (networkOperator):          " + basicParams.get("nkop"));
        LogUtil.info(Statistics.TAG, "--basicParams-- imei:                            " + basicParams.get("imei"));
        LogUtil.info(Statistics.TAG, "--basicParams-- imsi:                            " + basicParams.get("imsi"));
        LogUtil.info(Statistics.TAG, "--basicParams-- mac:                             " + basicParams.get("mac"));
        LogUtil.info(Statistics.TAG, "--basicParams-- os (operatorSystem):             " + basicParams.get("os"));
        LogUtil.info(Statistics.TAG, "--basicParams-- osv (operatorSystemVersion):     " + basicParams.get("osv"));
        LogUtil.info(Statistics.TAG, "--basicParams-- rnv:                             " + basicParams.get("rnv"));
        logBanner("打印基础参数结束");
    }

    /**
     * The caller passes the time, taken with System.currentTimeMillis(), at which recording began;
     * the logged time is the difference, e.g. begin 1000 and now 1012 gives "12".
     */
    public synchronized void recordEvent(Event event, long recordEventBeginTime) {
        if (PatchProxy.proxy(new Object[]{event, new Long(recordEventBeginTime)}, this, changeQuickRedirect, false, 2428,
                new Class[]{Event.class, long.class}, void.class).isSupported) {
            return;
        }
        // course events are only logged when enabled
        if (!this.courseEventsEnabled && event.getAppVersion().equals("course")) {
            return;
        }
        logBanner("记录事件开始");
        // Event getters are printed under these wire labels (p, e_c, e_a, e_n, e_v);
        // showEventToast reuses the e_c, e_a and e_n pairing.
        LogUtil.info(Statistics.TAG, "--recordEvent-- p (productId):               " + event.getAppVersion());
        LogUtil.info(Statistics.TAG, "--recordEvent-- e_c (eventClass):            " + event.getPriority());
        LogUtil.info(Statistics.TAG, "--recordEvent-- e_a (eventAction):           " + event.getSequence());
        LogUtil.info(Statistics.TAG, "--recordEvent-- e_n (eventName):             " + event.getFlag());
        LogUtil.info(Statistics.TAG, "--recordEvent-- e_v (eventValue):            " + event.getTag());
        if (event.getProperties() != null) {
            logEventParams(event.getProperties());
        }
        // Measured after the lines above are written, so the figure includes this method's own
        // logging time.
        LogUtil.info(Statistics.TAG, "--recordEvent-- time:                        " + (System.currentTimeMillis() - recordEventBeginTime));
        logBanner("记录事件结束");
        // Called after the closing banner; whether a toast actually appears is decided inside
        // showEventToast.
        showEventToast(event);
    }

    /**
     * Prints the k1/v1 to k3/v3 pairs, then every entry again as one JSON-like "other" object.
     */
    private void logEventParams(Map<String, String> eventParamsMap) {
        if (PatchProxy.proxy(new Object[]{eventParamsMap}, this, changeQuickRedirect, false, 2429, new Class[]{Map.class}, void.class).isSupported) {
            return;
        }
        LogUtil.info(Statistics.TAG, "--recordEvent-- k1 (v1):                     " + eventParamsMap.get("k1") + " (" + eventParamsMap.get("v1") + ")");
        LogUtil.info(Statistics.TAG, "--recordEvent-- k2 (v2):                     " + eventParamsMap.get("k2") + " (" + eventParamsMap.get("v2") + ")");
        LogUtil.info(Statistics.TAG, "--recordEvent-- k3 (v3):                     " + eventParamsMap.get("k3") + " (" + eventParamsMap.get("v3") + ")");

        try {
            StringBuilder otherParamsSBuilder = new StringBuilder();
            // Iterates all entries, including the k and v keys already printed above, so they
            // appear twice.
            for (Map.Entry entry : eventParamsMap.entrySet()) {
                // A value containing "{" is treated as embedded JSON and left unquoted. For
                // example, a→x gives "a":"x" and b→{"c":1} gives "b":{"c":1}. A null value is
                // quoted as the text "null".
                if (entry.getValue() != null && ((String) entry.getValue()).contains("{")) {
                    otherParamsSBuilder.append("\"" + entry.getKey() + "\":" + entry.getValue() + ",");
                } else {
                    otherParamsSBuilder.append("\"" + entry.getKey() + "\":\"" + entry.getValue() + "\",");
                }
            }
            String otherParamsStr = otherParamsSBuilder.toString();
            // Drops the trailing comma; an empty map produces an empty string and no "other" line.
            if (otherParamsStr.length() > 0) {
                LogUtil.info(Statistics.TAG, "--recordEvent-- other:                       {" + otherParamsStr.substring(0, otherParamsStr.length() - 1) + "}");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showEventToast(Event event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2430, new Class[]{Event.class}, void.class).isSupported) {
            return;
        }
        if (!this.toastEnabled) {
            return;
        }

        // The k lines below are built by concatenation, so they are never null and show "null
        // (null)" when the keys are absent. The e_ lines are skipped when their getter returns
        // null.
        StringBuffer sb = new StringBuffer("新版数据打点\n");
        appendToastLine(sb, "e_c", event.getPriority());
        appendToastLine(sb, "e_a", event.getSequence());
        appendToastLine(sb, "e_n", event.getFlag());
        if (event.getProperties() != null) {
            appendToastLine(sb, "k1 (v1)", event.getProperties().get("k1") + " (" + event.getProperties().get("v1") + ")");
            appendToastLine(sb, "k2 (v2)", event.getProperties().get("k2") + " (" + event.getProperties().get("v2") + ")");
            appendToastLine(sb, "k3 (v3)", event.getProperties().get("k3") + " (" + event.getProperties().get("v3") + ")");
        }

        // Uses the context set through setContext.
        android.widget.Toast.makeText(context, sb, android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * Appends one "key：value" line with a full-width colon, or nothing when value is null.
     */
    private void appendToastLine(StringBuffer sb, String key, String value) {
        if (PatchProxy.proxy(new Object[]{sb, key, value}, this, changeQuickRedirect, false, 2431,
                new Class[]{StringBuffer.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (value != null) {
            sb.append(key + "：" + value + "\n");
        }
    }

    public void logSendEventsIfNeeded(long sendEventsIfNeededBeginTimeMillis) {
        if (PatchProxy.proxy(new Object[]{new Long(sendEventsIfNeededBeginTimeMillis)}, this, changeQuickRedirect, false, 2432, new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        // This method and the two after it share one pattern: a banner pair around the
        // milliseconds elapsed since the given begin time.
        logBanner("recordEvent任务开始");
        LogUtil.info(Statistics.TAG, "--sendEventsIfNeeded-- time:                     " + (System.currentTimeMillis() - sendEventsIfNeededBeginTimeMillis));
        logBanner("recordEvent任务结束");
    }

    public void logSendEventsImmediately(long sendEventsImmatelyBeginTimeMillis) {
        if (PatchProxy.proxy(new Object[]{new Long(sendEventsImmatelyBeginTimeMillis)}, this, changeQuickRedirect, false, 2433, new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        logBanner("onStop任务开始");
        LogUtil.info(Statistics.TAG, "--sendEventsImmediately-- time:                  " + (System.currentTimeMillis() - sendEventsImmatelyBeginTimeMillis));
        logBanner("onStop任务结束");
    }

    public void logHeartbeat(long sendHeartbeatBeginTimeMillis) {
        if (PatchProxy.proxy(new Object[]{new Long(sendHeartbeatBeginTimeMillis)}, this, changeQuickRedirect, false, 2434, new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        logBanner("心跳任务开始");
        LogUtil.info(Statistics.TAG, "--sendEventOnTimer-- time:                       " + (System.currentTimeMillis() - sendHeartbeatBeginTimeMillis));
        logBanner("心跳任务结束");
    }

    /**
     * Pads the title with thirty dashes on each side so block boundaries stand out in the log.
     */
    private void logBanner(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 2435, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        LogUtil.info(Statistics.TAG, "------------------------------" + title + "------------------------------");
    }
}
