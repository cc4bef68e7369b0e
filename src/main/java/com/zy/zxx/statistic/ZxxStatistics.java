/*
 * Collects analytics events, adds app and device details to each, and sends them through a
 * ConnectionQueue that is backed by a StatisticsStore. init must run first. It checks the context
 * and URL, creates the store and EventQueue once, and fills mBasicParamsMap with the product ID
 * and device facts that injectBasicParams later copies into events. onStart and onStop count
 * started activities: the first start records a session "begin" event and the last stop records an
 * "end" event. recordEvent queues an event and then sends everything queued. A single-thread timer
 * also sends every 120 seconds while any activity is started.
 */
package com.zy.zxx.statistic;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.statistics.ConnectionQueue;
import com.galvevio.statistics.DeviceInfo;
import com.galvevio.statistics.Event;
import com.galvevio.statistics.EventQueue;
import com.galvevio.statistics.Statistics;
import com.galvevio.statistics.StatisticsStore;
import com.galvevio.statistics.manager.StatisticsLogManager;
import com.zy.zxx.utils.MemoryUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ZxxStatistics {

    public static final String DEFAULT_APP_VERSION = "1.0";
    /**
     * Used both as the first delay and as the gap between timer runs. With scheduleWithFixedDelay,
     * the gap is measured from the end of one run to the start of the next.
     */
    private static final long TIMER_DELAY_IN_SECONDS = 120L;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written by enablePublicKeyPinning. Because the field is static, the list applies
     * process-wide, not per instance.
     */
    protected static List<String> publicKeyPinCertificates;
    /**
     * Built from Statistics' simple name, not this class's.
     */
    public static final String TAG = Statistics.class
            .getSimpleName();
    /**
     * Holder idiom: the JVM creates the instance once, the first time instance() touches this
     * class, under class-initialisation locking.
     */
    private static class SingletonHolder {
        static final ZxxStatistics instance = new ZxxStatistics();
    }
    /**
     * Number of activities started and not yet stopped. The change from 0 to 1 begins a session
     * and the change from 1 to 0 ends one. The timer thread reads it too.
     */
    private int activityCount;
    private Context context;
    private String mProductId;
    /**
     * Filled by init and setUserId. injectBasicParams reads back the keys "app_id", "event_type",
     * "os", "pl", "cpu", "memory", "v", "mac", "bd", "osv", "resolution" and "mo".
     */
    private Map<String, String> mBasicParamsMap = new HashMap<String, String>();
    /**
     * Exists from construction onward, but its server URL, store and context are set only by init.
     */
    private ConnectionQueue connectionQueue;
    /**
     * Null until the first init. isInitialized tests it, and init uses it to reject
     * re-initialisation with a different URL.
     */
    private EventQueue eventQueue;
    private ScheduledExecutorService timerService;
    private Map<Long, Event> mEventMap = new HashMap<Long, Event>();

    /**
     * The timer starts here, before init. onTimer reads eventQueue only when activityCount is
     * above zero, and onStart cannot raise the count without init, so the timer never reads the
     * queue while it is null.
     */
    ZxxStatistics() {
        connectionQueue = new ConnectionQueue();
        timerService = Executors.newSingleThreadScheduledExecutor();
        timerService.scheduleWithFixedDelay(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10205, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                onTimer();
            }
        }, TIMER_DELAY_IN_SECONDS, TIMER_DELAY_IN_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * Always returns the same instance.
     */
    public static ZxxStatistics instance() {
        return ZxxStatistics.SingletonHolder.instance;
    }

    /**
     * 检查url是否合法
     */
    static boolean isValidURL(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 10191, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (url != null && url.length() > 0) {
            try {
                new URL(url);
                return true;
            } catch (MalformedURLException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 初始化
     */
    public ZxxStatistics init(Context context, String serverURL, String productid) {
        // Checks run before any state changes, so a rejected call leaves the object untouched.
        // Calling init again with the same URL is allowed: the store and queues are kept, but the
        // context and every basic parameter are refreshed, so a new productid replaces app_id.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, serverURL, productid}, this, changeQuickRedirect, false, 10192, new Class[]{Context.class, String.class, String.class}, ZxxStatistics.class);
        if (result.isSupported) {
            return (ZxxStatistics) result.result;
        }
        if (context == null) {
            throw new IllegalArgumentException("valid context is required");
        } else if (!ZxxStatistics.isValidURL(serverURL)) {
            throw new IllegalArgumentException("valid serverURL is required");
        } else if (eventQueue != null && !connectionQueue.getServerURL().equals(serverURL)) {
            throw new IllegalStateException("Statistics cannot be reinitialized with different values");
        } else {
            // The store, server URL and EventQueue are created only on the first successful init.
            // Later calls skip this block.
            if (eventQueue == null) {
                StatisticsStore store = new StatisticsStore(context);
                connectionQueue.setServerURL(serverURL);
                connectionQueue.setStatisticsStore(store);
                eventQueue = new EventQueue(store);
            }
            this.context = context;
            connectionQueue.setContext(context);
            // These writes overwrite the previous init's values. "uid" from setUserId is not among
            // these keys, so it survives a re-init.
            mBasicParamsMap.put("app_id", productid);
            mBasicParamsMap.put("event_type", "ce");// pv or ce 表示页面浏览或者自定义事件
            // OS name and system version joined by a single space.
            String os = DeviceInfo.getOsName().concat(" ").concat(DeviceInfo.getSystemVersion());
            mBasicParamsMap.put("os", os);
            mBasicParamsMap.put("pl", DeviceInfo.getDeviceType(context));
            mBasicParamsMap.put("cpu", DeviceInfo.getCpuModel());
            // Stored as a string. injectBasicParams parses it back with Float.parseFloat and
            // truncates it to an int.
            mBasicParamsMap.put("memory", String.valueOf(MemoryUtil.getTotalMemory(context)));
            mBasicParamsMap.put("v", DeviceInfo.getAppVersionName(context));
            mBasicParamsMap.put("mac", DeviceInfo.getMacAddress(context));
            mBasicParamsMap.put("bd", DeviceInfo.getDeviceBrand());
            mBasicParamsMap.put("osv", DeviceInfo.getSystemVersion());
            mBasicParamsMap.put("resolution", DeviceInfo.getResolution(context));
            // String + char appends a single space, so brand "X" and model "Y" become "X Y".
            mBasicParamsMap.put("mo", DeviceInfo.getDeviceBrand() + ' ' + DeviceInfo.getDeviceModel());
            return this;
        }
    }

    public ZxxStatistics setUserId(String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 10193, new Class[]{String.class}, ZxxStatistics.class);
        if (result.isSupported) {
            return (ZxxStatistics) result.result;
        }
        // Only writes to the map, so it may be called before init. Calling it again replaces the
        // previous ID.
        mBasicParamsMap.put("uid", userId);
        return this;
    }

    public boolean isInitialized() {
        return eventQueue != null;
    }

    /**
     * 开启HPKP时调用
     */
    public static Statistics enablePublicKeyPinning(List<String> certificates) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{certificates}, null, changeQuickRedirect, true, 10194, new Class[]{List.class}, Statistics.class);
        if (result.isSupported) {
            return (Statistics) result.result;
        } else {
            // The return value is the galvevio Statistics singleton, not this class, so a chained
            // call continues on Statistics.
            ZxxStatistics.publicKeyPinCertificates = certificates;
            return Statistics.getInstance();
        }
    }

    public void onStart(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 10195, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The check happens before counting, so a call that throws leaves activityCount unchanged.
        if (!isInitialized()) {
            throw new IllegalStateException("init must be called before onStart");
        } else {
            ++activityCount;
            // Counting is per start. If A and then B start, the count goes to 1 and then 2, and
            // only A's start begins a session.
            if (activityCount == 1) {
                beginSession();
            }
        }
    }

    /**
     * 表示用户一次进入App
     */
    private void beginSession() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Goes through recordEvent, so the begin event gets the basic parameters and is sent at
        // once.
        Event event = new Event();
        event.setPriority("session");// 固定
        event.setSequence("begin"); // 发生顺序
        recordEvent(event);
    }

    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isInitialized()) {
            throw new IllegalStateException("init must be called before onStop");
        } else if (activityCount == 0) {
            throw new IllegalStateException("must call onStart before onStop");
        } else {
            activityCount--;
            if (activityCount == 0) {
                endSession();
            }
        }
    }

    /**
     * 一次完整使用的结束
     */
    private void endSession() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same shape as the begin event, differing only in the sequence value "end".
        Event event = new Event();
        event.setPriority("session"); // 固定
        event.setSequence("end");    // 发生顺序
        recordEvent(event);
        sendEventsImmediately();
    }

    public void recordEvent(Event event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 10199, new Class[]{Event.class}, Void.TYPE).isSupported) {
            return;
        }
        // 注入基本参数
        injectBasicParams(event);
        eventQueue.addEvent(event);
        // Every record sends everything in the queue, not just this event.
        sendEventsImmediately();
    }

    private Event getEvent(long eventId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(eventId)}, this, changeQuickRedirect, false, 10200, new Class[]{Long.TYPE}, Event.class);
        if (result.isSupported) {
            return (Event) result.result;
        }
        // Looks the event up and removes it in the same call, so a second getEvent with the same
        // ID returns null.
        Event event = null;
        if (mEventMap != null) {
            event = mEventMap.get(eventId);
            synchronized (this) {
                if (event != null) {
                    try {
                        mEventMap.remove(eventId);
                    } catch (Exception e) {
                    }
                }
            }
        }
        return event;
    }

    /**
     * 注入基本参数
     */
    private void injectBasicParams(Event event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 10201, new Class[]{Event.class}, Void.TYPE).isSupported) {
            return;
        }
        // 由外部设置了，则注入相关信息
        if (event != null) {
            // app_id and event_type go on every event. The fuller SystemInfo block is added only
            // when the event's params object is an EventParam.
            event.setAppId(mBasicParamsMap.get("app_id"));
            event.setEventType(mBasicParamsMap.get("event_type"));
            if (event.getParams() instanceof EventParam) {
                // IP address, network type and free memory are read fresh for each event; the
                // other fields come from values cached at init.
                String addr = DeviceInfo.getIpAddress(context);
                String netWorkName = DeviceInfo.getNetworkTypeName(context);
                SystemInfo systemInfo = ((EventParam) event.getParams()).getSystemInfo();
                // An existing SystemInfo is reused and its fields overwritten; otherwise a new one
                // is created and attached below.
                if (systemInfo == null) {
                    systemInfo = new SystemInfo();
                }
                systemInfo.setIp(addr);//local ip   网络IP
                systemInfo.setNetworkType(netWorkName);//网络类型
                systemInfo.setOs(mBasicParamsMap.get("os"));//系统名称(ios\android)
                systemInfo.setPlatform(mBasicParamsMap.get("pl"));//platform
                systemInfo.setCpu(mBasicParamsMap.get("cpu"));//CPU型号
                // A stored "3800.5" parses to 3800.5f and casts to 3800. A missing key gives 0.
                systemInfo.setMemory((mBasicParamsMap.get("memory") != null) ? (int) Float.parseFloat(mBasicParamsMap.get("memory")) : 0);//总内存。单位（M）
                systemInfo.setVersion(mBasicParamsMap.get("v"));//app版本号
                systemInfo.setMac(mBasicParamsMap.get("mac"));//MAC地址
                systemInfo.setSysBrand(mBasicParamsMap.get("bd"));//设备品牌
                systemInfo.setSysVersion(mBasicParamsMap.get("osv"));//系统版本
                // Available memory goes through String.valueOf and back through Float.parseFloat,
                // so 1024 becomes "1024" and then 1024.0f.
                systemInfo.setFreeMemory(Float.parseFloat(String.valueOf(MemoryUtil.getAvailMemoryMb(context))));//剩余内存
                systemInfo.setResolution(mBasicParamsMap.get("resolution"));//分辨率
                systemInfo.setSysDevice(mBasicParamsMap.get("mo"));//系统设备型号
                ((EventParam) event.getParams()).setSystemInfo(systemInfo);
            }
        } else {
            // Both sending paths assume injection succeeded, so a null event stops here before
            // reaching the queue.
            throw new IllegalArgumentException("injectBasicParams event not init");
        }
    }

    // --------------------------------------------------------------------
    // QUEUE METHODS
    // --------------------------------------------------------------------
    private void sendEventsIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long currTimestamp = System.currentTimeMillis();
        List<String> events = eventQueue.getCachedEvents();
        // Sends only once the queue holds at least StatisticsStore.batchSize events. For
        // example, a threshold of 10 with 9 events queued sends nothing.
        if (events.size() >= StatisticsStore.batchSize) {
            connectionQueue.recordEvents(eventQueue.toJsonArray(events));
            StatisticsLogManager.getInstance().logSendEventsIfNeeded(currTimestamp);
        }
    }

    private void sendEventsImmediately() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long currTimesstamp = System.currentTimeMillis();
        List<String> events = eventQueue.getCachedEvents();
        // Any non-empty queue is sent at once. An empty queue sends nothing and writes no send
        // log.
        if (!events.isEmpty()) {
            connectionQueue.recordEvents(eventQueue.toJsonArray(events));
            // 切换时间为立即发送时间
            StatisticsLogManager.getInstance().logSendEventsImmediately(currTimesstamp);
        }
    }

    /**
     * 定时器
     */
    private void onTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs on the timer thread and sends only while at least one activity is started. After
        // the last stop, the timer sends nothing until a later onStart.
        boolean anyActivityCount = activityCount > 0;
        if (anyActivityCount) {
            List<String> events = eventQueue.getCachedEvents();
            if (!events.isEmpty()) {
                long currTimestamp = System.currentTimeMillis();
                connectionQueue.recordEvents(eventQueue.toJsonArray(events));
                // 切换时间为定时发送的时间
                StatisticsLogManager.getInstance().logHeartbeat(currTimestamp);
            }
        }
    }
}
