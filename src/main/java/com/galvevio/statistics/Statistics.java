/*
 * Collects analytics events and passes them in batches to a ConnectionQueue for upload. init must
 * run before activityStarted or activityStopped. It sets up the shared StatisticsStore, the
 * EventQueue and the device parameters. The activity counter opens a session when it reaches one,
 * and closes it with a full flush when it falls back to zero. Each tracked event is stamped from
 * basicParams and cached. Cached events are sent once batchSize are waiting, when a session ends,
 * or on a two-minute heartbeat while an activity is started.
 */
package com.galvevio.statistics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.galvevio.statistics.manager.StatisticsLogManager;
import com.galvevio.statistics.utils.TimeUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 统计类
 */
public class Statistics {

    /** 任务调度类 */
    private ScheduledExecutorService scheduler;
    /** 事件队列 */
    private EventQueue eventQueue;
    /** Connection队列 */
    private ConnectionQueue connectionQueue;
    /** 基本参数 */
    private Map<String, String> basicParams = new HashMap<>();
    /** Activity计数 */
    private volatile int activityCount;
    /** 上下文 */
    private Context context;
    /** 是否disabled */
    private boolean disabled;
    /** 渠道 */
    private String channel;
    /** ID - 事件 */
    private Map<Long, Event> eventsById = new HashMap<>();
    protected static List<String> stringList;
    public static final String TAG = Statistics.class.getSimpleName();

    /**
     * 获取单例
     * @return
     */
    public static Statistics getInstance(){
        // The holder class loads on the first call, so the instance, its scheduler and the
        // heartbeat start only then, and class loading creates them once across threads.
        return SingletonHolder.instance;
    }

    /**
     * Statistics构造函数
     */
    Statistics(){
        // eventQueue stays null until init, and isInitialized tests exactly that; the connection
        // queue exists from construction so init can configure it.
        connectionQueue = new ConnectionQueue();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The heartbeat first runs 120 seconds after construction, then 120 seconds after each run
        // ends, on the scheduler's single thread, whether or not init has been called.
        scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                periodicFlush();
            }
        }, 120, 120, TimeUnit.SECONDS);
    }

    /**
     * 单例静态类
     */
    private static class SingletonHolder {
        static final Statistics instance = new Statistics();
    }

    /**
     * 获取是否disabled
     * @return
     */
    public boolean getDisabled() {
        return disabled;
    }

    /**
     * 设置是否disabled
     * @param disabled
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * 判断url是否合法
     * @param url
     * @return
     */
    static boolean isValidUrl(String url) {
        // Null or empty input fails before parsing; any other string is valid when the
        // java.net.URL constructor accepts it, which checks the protocol but not reachability.
        if (url == null || url.length() <= 0)
            return false;

        try {
            new URL(url);
        } catch (MalformedURLException e) {
            return false;
        }

        return true;
    }

    /**
     * 初始化
     * @param context
     * @param serverURL
     * @param udid
     * @return
     */
    public Statistics init(final Context context, String serverURL, String udid) {
        if (context == null) {
            throw new IllegalArgumentException("valid context is required");
        }
        if (!isValidUrl(serverURL)) {
            throw new IllegalArgumentException("valid serverURL is required");
        }
        // init may be repeated only with the same server URL; the store and event queue are then
        // kept, and only the context, udid and device parameters are refreshed.
        if (eventQueue != null && !connectionQueue.getServerURL().equals(serverURL)) {
            throw new IllegalStateException("Statistics cannot be reinitialized with different values");
        }

        if (eventQueue == null) {
            // One store is shared by the connection queue and the event queue, so both work on the
            // same persisted lists.
            StatisticsStore store = new StatisticsStore(context);
            connectionQueue.setServerURL(serverURL);
            connectionQueue.setStatisticsStore(store);
            eventQueue = new EventQueue(store);
        }
        this.context = context;
        connectionQueue.setContext(context);

        // setUdid runs before initBasicParams, and initBasicParams resets uid to "0", so a uid set
        // before init is lost; call setUid after init.
        setUdid(udid);
        initBasicParams();
        return this;
    }

    /**
     * 设置渠道
     * @param channel
     * @return
     */
    public Statistics setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    /**
     * 获取渠道
     * @return
     */
    public String getChannel() {
        return this.channel;
    }

    /**
     * 设置Uid
     * @param uid
     * @return
     */
    public Statistics setUid(String uid) {
        basicParams.put("uid", uid);
        return this;
    }

    /**
     * 设置Udid
     * @param udid
     * @return
     */
    public Statistics setUdid(String udid) {
        // Storing the udid also creates a session id if none exists; an empty udid leaves sid
        // unset and makes isReadyToSend false, so tracked events are dropped.
        basicParams.put("udid", udid);
        ensureSessionId();
        return this;
    }

    /**
     * 是否有GI
     * @return
     */
    public boolean hasGi() {
      return !TextUtils.isEmpty(basicParams.get("gi"));
    }

    /**
     * 设置RNV
     * @param rnv
     * @return
     */
    public Statistics setRnv(String rnv){
        basicParams.put("rnv", rnv);
        return this;
    }

    /**
     * 初始化公共参数
     */
    private void initBasicParams(){
        // These values are read once and cached; only network and operator type are read again for
        // each event. The elapsed time is logged when logging is enabled.
        long startTime = System.currentTimeMillis();
        basicParams.put("ua", DeviceInfo.getUserAgent());
        basicParams.put("v", DeviceInfo.getAppVersionName(this.context));
        basicParams.put("vc", String.valueOf(DeviceInfo.getAppVersionCode(this.context)));
        basicParams.put("pl", DeviceInfo.getDeviceType(this.context));
        basicParams.put("uid", "0");
        basicParams.put("pi", DeviceInfo.getResolution(this.context));
        basicParams.put("mo", DeviceInfo.getDeviceModel());
        basicParams.put("bd", DeviceInfo.getDeviceBrand());
        basicParams.put("network", String.valueOf(DeviceInfo.getNetworkType(this.context)));
        basicParams.put("nkop", String.valueOf(DeviceInfo.getOperatorType(this.context)));
        basicParams.put("imei", DeviceInfo.getDeviceId(this.context));
        basicParams.put("imsi", DeviceInfo.getSimOperator(this.context));
        basicParams.put("mac", DeviceInfo.getWlanMacViaShell());
        basicParams.put("os", DeviceInfo.getOsName());
        basicParams.put("osv", DeviceInfo.getSystemVersion());

        long endTime = System.currentTimeMillis();
        long useTime = endTime - startTime;
        LogUtil.info(TAG, TAG + "--initBasicParams-- useTime:" + useTime);
    }

    /**
     * 判断是否已初始化
     * @return
     */
    public boolean isInitialized(){
        return eventQueue != null;
    }

    /**
     * Activity的onStart
     * @param activity
     */
    public void activityStarted(Activity activity){
        // Each started activity adds one, and only the change from zero to one begins a session,
        // so switching between activities keeps a single session.
        if (!isInitialized()) {
            throw new IllegalStateException("init must be called before onStart");
        }

        ++activityCount;
        if (activityCount == 1) {
            startSession();
        }
    }

    /**
     * 确保SessionId存在
     */
    private void ensureSessionId(){
        // An existing sid is kept; this gives events a session id once a udid is set, even before
        // the first activityStarted.
        String sessionId = basicParams.get("sid");
        if(TextUtils.isEmpty(sessionId)) {
            generateSessionId();
        }
    }

    /**
     * 生成SessionId
     */
    private void generateSessionId() {
        // The sid is the udid, an underscore and the current timestamp; with no udid, any earlier
        // sid is left unchanged.
        String udid = basicParams.get("udid");
        if (!TextUtils.isEmpty(udid)) {
            basicParams.put("sid", udid + "_" + TimeUtil.getCurrentTimestamp());
        }
    }

    /**
     * 开启Session
     */
    private void startSession(){
        // Unlike ensureSessionId, this always replaces the sid, so the begin event already carries
        // the new session's id.
        generateSessionId();

        Event sessionEvent = new Event();

        sessionEvent.setPriority("session");
        sessionEvent.setSequence("begin");
        trackEvent(sessionEvent);
    }

    /**
     * Activity的onStop
     */
    public void activityStopped(){
        if (!isInitialized()) {
            throw new IllegalStateException("init must be called before onStop");
        }

        if (activityCount == 0) {
            throw new IllegalStateException("must call onStart before onStop");
        }

        --activityCount;
        if (activityCount == 0) {
            endSession();
        }
    }

    /**
     * 结束Session
     */
    private void endSession(){
        Event sessionEvent = new Event();

        sessionEvent.setPriority("session");
        sessionEvent.setSequence("end");

        trackEvent(sessionEvent);

        // flushAll runs after the end event is queued, so that event leaves in the same upload.
        flushAll();
    }

    /**
     * 记录事件
     * @param event
     */
    public synchronized void trackEvent(Event event){
        // When disabled or without a udid, the event is discarded rather than stored; flushIfFull
        // applies the same test and then does nothing.
        if (isReadyToSend()) {
            injectBasicParams(event);
            event.setAppVersion(getChannel());
            long startTime = System.currentTimeMillis();
            eventQueue.addEvent(event);
            StatisticsLogManager.getInstance().recordEvent(event, startTime);
        }

        flushIfFull();
    }

    /**
     * 判断是否可以发送
     * @return
     */
    private boolean isReadyToSend() {
        return !getDisabled() && !TextUtils.isEmpty(basicParams.get("udid"));
    }

    /**
     * 注入公共参数
     * @param event
     */
    private void injectBasicParams(Event event){
        if(event == null){
            throw new IllegalArgumentException("injectBasicParams event not init");
        }
        // An event time set by the caller is kept; otherwise it is filled from DeviceInfo, and it
        // stays empty when no context has been supplied.
        if(TextUtils.isEmpty(event.getEventTime())) {
            if (context != null) {
                event.setEventTime(DeviceInfo.getNetworkDetail(context));
            }
        }
        // Each setter takes one fixed basicParams key or a fresh reading; keys not yet set, such
        // as rnv before setRnv, give null.
        event.setUserId(basicParams.get("ua"));
        event.setSessionId(basicParams.get("udid"));
        event.setDeviceId(TimeUtil.getCurrentTimestamp());
        event.setChannel(TimeUtil.getCurrentDateTime());
        event.setOsVersion(basicParams.get("v"));
        event.setDeviceModel(basicParams.get("vc"));
        event.setNetworkType(basicParams.get("pl"));
        event.setPageName(basicParams.get("uid"));
        event.setRefPage(basicParams.get("sid"));
        event.setScreenSize(basicParams.get("pi"));
        event.setIpAddress(basicParams.get("mo"));
        event.setCarrier(basicParams.get("bd"));
        event.setLanguage(basicParams.get("gi"));
        // Network and operator type are read live here, unlike the cached values, so they reflect
        // the state at tracking time.
        event.setTimezone(String.valueOf(DeviceInfo.getNetworkType(context)));
        event.setLatitude(String.valueOf(DeviceInfo.getOperatorType(context)));
        event.setLongitude(basicParams.get("imei"));
        event.setExtraOne(basicParams.get("imsi"));
        event.setEventSource(basicParams.get("mac"));
        event.setEventTag(basicParams.get("os"));
        event.setEventLabel(basicParams.get("osv"));
        event.setEventValue(basicParams.get("rnv"));
        StatisticsLogManager.getInstance().logBasicParams(basicParams);
    }

    /**
     * 如果事件已满则进行flush
     */
    private void flushIfFull(){
        if (isReadyToSend()) {
            long startTime = System.currentTimeMillis();
            List<String> events = eventQueue.getCachedEvents();
            // With batchSize 10, the tenth cached event causes all cached events to be sent as one
            // JSON array.
            if (events.size() >= StatisticsStore.batchSize) {
                connectionQueue.recordEvents(eventQueue.toJsonArray(events));
                StatisticsLogManager.getInstance().logSendEventsIfNeeded(startTime);
            }
        }
    }

    /**
     * 进行所有事件的flush
     */
    private synchronized void flushAll(){
        if (isReadyToSend()) {
            long startTime = System.currentTimeMillis();
            List<String> events = eventQueue.getCachedEvents();
            // Unlike flushIfFull, any non-empty cache is sent, even a single event.
            if (!events.isEmpty()) {
                connectionQueue.recordEvents(eventQueue.toJsonArray(events));
                StatisticsLogManager.getInstance().logSendEventsImmediately(startTime);
            }
        }
    }

    /**
     * 周期性flush
     */
    private synchronized void periodicFlush(){
        // A count above zero means init has run, because activityStarted requires it, so
        // eventQueue is not null here. With no started activity, cached events wait for a later
        // flush.
        boolean sendAnalytics = activityCount > 0;
        if(sendAnalytics){
            List<String> events = eventQueue.getCachedEvents();
            if (!events.isEmpty()) {
                long startTime = System.currentTimeMillis();
                connectionQueue.recordEvents(eventQueue.toJsonArray(events));
                StatisticsLogManager.getInstance().logHeartbeat(startTime);
            }
        }
    }
}
