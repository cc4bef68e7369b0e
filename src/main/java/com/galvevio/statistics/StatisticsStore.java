/*
 * Persists two queues, pending connection requests and pending events, in one private
 * SharedPreferences file. Each queue is a single string whose entries are joined with ":::".
 * Readers split that string into arrays or mutable lists. Writers rebuild the whole string and
 * save it with apply. The mutating methods are synchronized on the store, so their
 * read-modify-write steps do not interleave on one instance. An entry that contains the separator
 * would read back as several entries.
 */
package com.galvevio.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 统计Store类
 */
public class StatisticsStore {

    /** 触发批量发送的事件个数 */
    public static int batchSize = 10;
    /** 等待发送的请求队列在Store中的Key名 */
    private static final String connKey = "CONNECTIONS";
    /** 等待发送的事件队列在Store中的Key名 */
    private static final String evtKey = "EVENTS";
    private static final String joinStr = ":::";

    private static final String TAG = StatisticsStore.class.getSimpleName();


    /** SharedPreferences */
    private final SharedPreferences prefs;

    /**
     * StatisticsStore构造函数
     * @param context
     */
    public StatisticsStore(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("must provide valid context");
        }

        prefs = context.getSharedPreferences("STATISTICS_STORE", Context.MODE_PRIVATE);
    }

    /**
     * 获取Connection队列
     * @return
     */
    public String[] getConnections() {
        String str = prefs.getString(connKey, "");

        // A missing key reads as empty and returns an empty array, because "".split would give one
        // empty entry instead.
        if (str.length() == 0) {
            return new String[]{};
        }

        return str.split(joinStr);
    }

    /**
     * 获取Connection列表
     * @return
     */
    public List<String> getConnectionList(){
        // The ArrayList copy is needed because Arrays.asList is fixed-size and callers remove from
        // the result.
        return new ArrayList<>(Arrays.asList(getConnections()));
    }

    /**
     * 获取Connection个数
     * @return
     */
    public int getConnectionCount(){
        return getConnections().length;
    }

    /**
     * 获取Event队列
     * @return
     */
    public String[] getEvents() {
        String str = prefs.getString(evtKey, "");

        if (str.length() == 0) {
            return new String[]{};
        }

        return str.split(joinStr);
    }

    /**
     * 获取Event列表
     * @return
     */
    public List<String> getEventList(){
        return new ArrayList<>(Arrays.asList(getEvents()));
    }

    /**
     * 是否没有Connection
     * @return
     */
    public boolean hasNoConnections() {
        return prefs.getString(connKey, "").length() == 0;
    }

    /**
     * 向Connection队列中添加请求，达到上限时追加一条错误事件
     * @param str
     */
    public synchronized void addConnection(String str){
        // Empty strings are ignored. With more than 50 entries stored, the request is dropped. At
        // exactly 50, it is stored together with one error event marking the limit, giving 52
        // entries, after which every call returns early.
        if(TextUtils.isEmpty(str)) return;
        if(getConnectionCount() > 50) return;
        LogUtil.info(TAG, TAG + "--addConnection++str:" + str);
        StringBuilder builder = new StringBuilder(prefs.getString(connKey, ""));
        if (!TextUtils.isEmpty(builder.toString())) {
            builder.append(joinStr);
        }
        builder.append(str);
        // The count comes from stored prefs, not from the builder, so it is the number of entries
        // before this append.
        if(getConnectionCount() == 50){
            Event event = new Event();

            event.setPriority("error");
            event.setSequence("statistics");
            event.setFlag("addConnection() arrive max request");
            builder.append(joinStr);
            builder.append(event.toQueryString());
        }
        prefs.edit().putString(connKey, builder.toString()).apply();
    }

    /**
     * 移除Connection
     * @param str
     */
    public synchronized void removeConnection(String str) {
        if (!TextUtils.isEmpty(str)) {
            List<String> queue = getConnectionList();

            // Only the first equal entry is removed, so duplicated requests keep their other
            // copies; nothing is written when no entry matches.
            if (queue.remove(str)) {
                prefs.edit().putString(connKey, join(queue, joinStr)).apply();
            }
        }
    }

    /**
     * 保存Event
     * @param event
     */
    public void saveEvent(Event event){
        addEvent(event.toQueryString().toString());
    }

    /**
     * 添加Event
     * @param str
     */
    public synchronized void addEvent(String str) {
        if (!TextUtils.isEmpty(str)) {
            StringBuilder builder = new StringBuilder(prefs.getString(evtKey, ""));

            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append(joinStr);
            }

            builder.append(str);

            prefs.edit().putString(evtKey, builder.toString()).apply();
        }
    }

    /**
     * 删除Event列表
     * @param strList
     */
    public synchronized void removeEvents(Collection<String> strList) {
        // removeAll drops every copy of each given string; a null or empty collection leaves
        // storage untouched.
        if (strList != null && strList.size() > 0) {
            List<String> queue = getEventList();

            if (queue.removeAll(strList)) {
                prefs.edit().putString(evtKey, join(queue, joinStr)).apply();
            }
        }
    }

    /**
     * 移除Event
     * @param str
     */
    public synchronized void removeEvent(String str) {
        if (!TextUtils.isEmpty(str)) {
            List<String> queue = getEventList();

            if (queue.remove(str)) {
                prefs.edit().putString(evtKey, join(queue, joinStr)).apply();
            }
        }
    }

    /**
     * 将字符串拼接成String
     * @param list
     * @param delimiter
     * @return
     */
    static String join(Collection<String> list, String delimiter) {
        // The delimiter goes only between elements: ["a","b"] gives "a:::b", one element gives
        // itself, and an empty list gives the empty string, which reads back as no entries.
        StringBuilder builder = new StringBuilder();
        int counter = 0;

        for (String next : list) {
            builder.append(next);

            if (++counter < list.size()) {
                builder.append(delimiter);
            }
        }

        return builder.toString();
    }

}
