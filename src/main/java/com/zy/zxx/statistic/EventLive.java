/*
 * Defines live-room statistics events. Each event is a nested subclass of ActionLive, which is
 * itself an ActionMap tagged with event class "live". Each subclass sets its action and name in
 * its constructor, fills named values and the slots k1 to k6 with put, then calls record.
 * PlayerEvent and AudioEvent copy their arguments straight in. NetState keeps static sample
 * buffers shared by every instance and records only once per batch, with aggregated middle, max
 * and min values. buildEvent fills an event object through a Builder and copies its annotated
 * public fields by reflection.
 */
package com.zy.zxx.statistic;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvevio.common.gson.CustomGson;
import com.tencent.TIMManager;
import com.zy.zxx.module.main.screen.liveroom.ScreenLiveRoom;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.statistic.action.ActionMap;
import com.zy.zxx.statistic.annotation.Key;
import com.zy.zxx.statistic.annotation.Key1;
import com.zy.zxx.statistic.annotation.Key2;
import com.zy.zxx.statistic.annotation.Key3;
import com.zy.zxx.statistic.annotation.Key4;
import com.zy.zxx.statistic.annotation.Key5;
import com.zy.zxx.statistic.annotation.Key6;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.utils.ComputeUtil;
import com.zy.zxx.utils.MemoryUtil;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventLive {

    /**
     * Sets only the "heart" action and no event name.
     */
    public static class Heart extends ActionLive<Heart> {
        public Heart() {
            setEventAction("heart");
        }
    }

    public static class AudioEvent extends ActionLive<AudioEvent> {

        public AudioEvent() {
            setEventAction("live_log");
            setEventName("audio_event");
        }

        /**
         * Records one entry per call: the type becomes the event value, and the error code and
         * channel name go into slots k1 and k2.
         */
        public void record(String type, int errorCode, String channelName){
            setEventValue(type);
            put("k1","error_code",String.valueOf(errorCode));
            put("k2","channel_name",channelName);
            record();
        }
    }

    public static class PlayerEvent extends ActionLive<PlayerEvent>{

        public PlayerEvent() {
            setEventAction("live_log");
            setEventName("player_event");
        }

        /**
         * Events outside the listed codes and the inclusive range 2101 to 2107 are dropped without
         * recording; for example 2105 is recorded but 2108 is not.
         */
        public void record(String action, int event, Bundle bundle){
            // Only selected player event and warning codes are reported
            if(event == -2301
                    || event == 2001
                    || event == 2003
                    || event == 2004
                    || event == 2007
                    || (event >= 2101 && event <= 2107)
                    ){

                // With a null bundle the event parameter is recorded as an empty string rather
                // than skipped.
                String json = "";
                if(bundle != null){
                    Map<String, Object> param = new HashMap<>();
                    // Every bundle entry is copied into a plain map so it can be serialized as one
                    // JSON object for slot k1.
                    for(String key : bundle.keySet()){
                        param.put(key,bundle.get(key));
                    }
                    json = CustomGson.getInstance().toJson(param);
                }

                setEventValue(action);
                put("event_id",String.valueOf(event));
                put("k1","event_param",json);
                record();
            }
        }
    }


    public static class NetState extends ActionLive<NetState> {
        public NetState() {
            setEventAction("live_log");
            setEventName("net_stat");
        }

        /**
         * Called once per status bundle, but handleParam lets through only every MAX_COUNT-th
         * non-null bundle, so most calls just add samples and return without recording. The
         * recorded entry mixes the batch aggregates with the latest bundle's server IP, resolution
         * and audio info and with the current memory, heartbeat and IM login state.
         */
        public void record(String scene, Bundle bundle, String isForeground,String clazzPlanId) {

            if (!handleParam(bundle)) {
                return;
            }

            setEventValue(scene);

            Context context = SszStatisticsManager.getsInstance().getContext();

            put("server_ip", bundle.getString("SERVER_IP"));
            // Resolution is formatted as width x height, so 1280 and 720 become "1280x720"; a
            // missing key reads as 0 from Bundle.getInt.
            put("video_ratio", String.format("%dx%d",bundle.getInt("VIDEO_WIDTH"),bundle.getInt("VIDEO_HEIGHT")));
            put("audio_info", bundle.getString("AUDIO_PLAY_INFO"));

            put("app_memory_use", MemoryUtil.formatMb(MemoryUtil.getAppPss(context)));
            put("dev_memory_use", MemoryUtil.formatMb(MemoryUtil.getUsedMemory(context)));
            put("dev_memory_avai", MemoryUtil.formatMb(MemoryUtil.getAvailMemory(context)));

            put("live_heart_interval", StateLiveRoom.heartbeatDelay + "");
            put("k1","net_delay", ScreenLiveRoom.lastEventTime2+"");

            // im_status is "1" with the login user in k3 when the IM login user is non-empty;
            // otherwise it is "2" and k3 is left unset.
            String userIdentifier = TIMManager.getInstance().getLoginUser();
            if (!TextUtils.isEmpty(userIdentifier)) {
                put("k2", "im_status", "1");
                put("k3", "im_login_user", userIdentifier);
            } else {
                put("k2", "im_status", "2");
            }

            put("k4","is_foreground",isForeground);
            put("clazz_plan_id",clazzPlanId);
            put("k5","num",String.valueOf(ScreenLiveRoom.gameId));
            // Milliseconds since ScreenLiveRoom.elapsedTime when that is positive, so now 10500
            // and elapsedTime 10000 give 500; a zero or negative elapsedTime reports 0.
            put("k6","timespan",String.valueOf(ScreenLiveRoom.elapsedTime > 0 ? (System.currentTimeMillis() - ScreenLiveRoom.elapsedTime) : 0));
            record();
        }


        /**
         * Static, so the samples and count are shared by all NetState instances and survive across
         * the new instance created for each call.
         */
        private static List<String> valueName = new ArrayList<>();
        private static Map<String, ComputeUtil.IntegerValueCompute> integerMap = new HashMap<>();
        private static Map<String, ComputeUtil.FloatValueCompute> floatMap = new HashMap<>();
        private static int count;
        /**
         * Batch size, set in the static initializer to half the stored live stat count, so 10
         * gives 5, with 5 as the fallback when reading the preference throws. A result of 0 or 1
         * makes every non-null bundle flush.
         */
        private static int MAX_COUNT = 5;

        static {
            valueName.add("VIDEO_FPS");
            valueName.add("VIDEO_BITRATE");
            valueName.add("AUDIO_BITRATE");
            valueName.add("NET_SPEED");
            valueName.add("NET_JITTER");
            valueName.add("V_SUM_CACHE_SIZE");
            valueName.add("V_DEC_CACHE_SIZE");
            valueName.add("AV_RECV_INTERVAL");
            valueName.add("AV_PLAY_INTERVAL");
            try{
                MAX_COUNT = StorageService.getInstance().getUserPreferences().getLiveStatCount()/2;
            }catch (Exception e){
                MAX_COUNT = 5;
            }
        }

        /**
         * Adds one sample per metric from the bundle and returns true only when the batch is full,
         * after writing the aggregates into this event and clearing the shared buffers. A null
         * bundle adds nothing, does not advance the count and returns false.
         */
        private boolean handleParam(Bundle bundle) {

            if (bundle != null) {
                for (String valueKey : valueName) {
                    ComputeUtil.IntegerValueCompute integerValueCompute = integerMap.get(valueKey);
                    if (integerValueCompute == null) {
                        integerValueCompute = new ComputeUtil.IntegerValueCompute();
                        integerMap.put(valueKey, integerValueCompute);
                    }
                    // Absent keys read as 0 from Bundle.getInt, so they still add a zero sample.
                    integerValueCompute.add(bundle.getInt(valueKey));
                }

                // Expects the form "a/b%": a divided by 100 goes to cpu_usage and b divided by 100
                // goes to cpu_usage_device, so "350/1200%" yields 3.5 and 12.0.
                String  cpuUsage = bundle.getString("CPU_USAGE");
                if(cpuUsage != null){
                    int split = cpuUsage.indexOf("/");
                    int p = cpuUsage.indexOf("%");
                    String cpuSplit1 = cpuUsage.substring(0,split);
                    String cpuSplit2 = cpuUsage.substring(split+1,p);

                    float cpu1 = 0;
                    float cpu2 = 0;
                    // A parse failure leaves any value not yet parsed at 0, and that 0 is still
                    // added as a sample.
                    try{
                        cpu1 = Integer.valueOf(cpuSplit1)/100.0f;
                        cpu2 = Integer.valueOf(cpuSplit2)/100.0f;
                    }catch (Exception e){
                    }

                    ComputeUtil.FloatValueCompute cpu1Compute = floatMap.get("cpu_usage");
                    if(cpu1Compute == null){
                        cpu1Compute = new ComputeUtil.FloatValueCompute();
                        floatMap.put("cpu_usage",cpu1Compute);
                    }


                    ComputeUtil.FloatValueCompute cpu2Compute = floatMap.get("cpu_usage_device");
                    if(cpu2Compute == null){
                        cpu2Compute = new ComputeUtil.FloatValueCompute();
                        floatMap.put("cpu_usage_device",cpu2Compute);
                    }

                    cpu1Compute.add(cpu1);
                    cpu2Compute.add(cpu2);
                }

                // Counts bundles, not CPU samples, so the CPU buffers hold fewer entries than the
                // integer ones when CPU_USAGE is absent.
                count++;
                if (count >= MAX_COUNT) {
                    for (String key : integerMap.keySet()) {
                        ComputeUtil.IntegerValueCompute integerValueCompute = integerMap.get(key);
                        if (integerValueCompute != null) {
                            // Keys are lowercased, so VIDEO_FPS is reported as video_fps along
                            // with video_fps_max and video_fps_min.
                            String keyStr = key.toLowerCase();
                            integerValueCompute.sort();
                            put(keyStr, String.valueOf(integerValueCompute.getMiddle()));
                            put(keyStr + "_max", String.valueOf(integerValueCompute.getMax()));
                            put(keyStr + "_min", String.valueOf(integerValueCompute.getMin()));
                        }
                    }

                    for (String key : floatMap.keySet()) {
                        ComputeUtil.FloatValueCompute floatValueCompute = floatMap.get(key);
                        if (floatValueCompute != null) {
                            String keyStr = key.toLowerCase();
                            floatValueCompute.sort();
                            put(keyStr, String.valueOf(floatValueCompute.getMiddle()));
                            put(keyStr + "_max", String.valueOf(floatValueCompute.getMax()));
                            put(keyStr + "_min", String.valueOf(floatValueCompute.getMin()));
                        }
                    }

                    // Reset happens only after a flush, so the next batch starts empty while a
                    // partial batch stays in the static maps until enough calls arrive.
                    integerMap.clear();
                    floatMap.clear();
                    count = 0;
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Common base for live events: tags the event class as "live" and returns T from its setters
     * so calls chain on the concrete subclass.
     */
    public static class ActionLive<T extends ActionLive> extends ActionMap<T> {
        public ActionLive() {
            setEventClass("live");
        }

        public T setClazzPlanId(String clazzPlanId) {
            put("clazz_plan_id", clazzPlanId);
            return (T) this;
        }

        /**
         * Resolves the event type E from the builder's first generic interface, so the builder's
         * class must declare Builder with a concrete type argument, as an anonymous class does,
         * and E needs a public no-argument constructor. After build fills the instance, its simple
         * class name becomes the event name. Each non-null public field with Key becomes a named
         * value, and Key1 to Key6 place it in slots k1 to k6; only the first matching annotation
         * in that order is used. Any exception is printed, and the event keeps whatever was put so
         * far.
         */
        public <E> T buildEvent(Builder<E> builder) {
            try {
                Class<E> clazz = (Class<E>) ((ParameterizedType) (builder.getClass().getGenericInterfaces()[0])).getActualTypeArguments()[0];
                E event = builder.build(clazz.newInstance());
                setEventName(event.getClass().getSimpleName());

                Field[] fields = event.getClass().getFields();
                for (Field f : fields) {
                    if (f.get(event) != null) {
                        if (f.isAnnotationPresent(Key.class)) {
                            Key key = f.getAnnotation(Key.class);
                            put(key.value(), f.get(event).toString());
                        } else if (f.isAnnotationPresent(Key1.class)) {
                            Key1 key1 = f.getAnnotation(Key1.class);
                            put("k1", key1.value(), f.get(event).toString());
                        } else if (f.isAnnotationPresent(Key2.class)) {
                            Key2 key2 = f.getAnnotation(Key2.class);
                            put("k2", key2.value(), f.get(event).toString());
                        } else if (f.isAnnotationPresent(Key3.class)) {
                            Key3 key3 = f.getAnnotation(Key3.class);
                            put("k3", key3.value(), f.get(event).toString());
                        } else if (f.isAnnotationPresent(Key4.class)) {
                            Key4 key4 = f.getAnnotation(Key4.class);
                            put("k4", key4.value(), f.get(event).toString());
                        } else if (f.isAnnotationPresent(Key5.class)) {
                            Key5 key5 = f.getAnnotation(Key5.class);
                            put("k5", key5.value(), f.get(event).toString());
                        } else if (f.isAnnotationPresent(Key6.class)) {
                            Key6 key6 = f.getAnnotation(Key6.class);
                            put("k6", key6.value(), f.get(event).toString());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return (T) this;
        }
    }


    /**
     * Each factory returns a new event, so per-event values never carry over; only NetState's
     * static buffers persist between calls.
     */
    public PlayerEvent PlayerEvent() {
        return new PlayerEvent();
    }

    public NetState NetState() {
        return new NetState();
    }

    public AudioEvent AudioEvent() {
        return new AudioEvent();
    }

    public Heart Heart() {
        return new Heart();
    }
}
