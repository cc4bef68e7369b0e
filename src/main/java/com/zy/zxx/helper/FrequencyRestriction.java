/*
 * Rate limiter that records every call's timestamp and restarts the count once the gap since the
 * earliest recorded call is longer than intervalMillis.
 */
package com.zy.zxx.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * 调用频率控制,用于在一段时间内控制执行次数
 * isAllowed 判断是否可以执行
 */
public class FrequencyRestriction {
    private List<Long> timestamps;
    // 时间间隔，单位毫秒
    private int intervalMillis;
    // 指定时间间隔内的最大调用次数
    private int maxCount;

    //初始化计数器
    public FrequencyRestriction(int intervalMillis,int maxCount) {
        this.intervalMillis=intervalMillis;
        this.maxCount=maxCount;
        this.timestamps = new ArrayList<>(maxCount);
    }

    public boolean isAllowed() {
        int size = timestamps.size();
        long now = System.currentTimeMillis();
        if (size > 0) {
            long startTime = timestamps.get(0);
            // The check compares against the oldest recorded timestamp, so the count restarts one
            // interval after the first call that it holds, however close the later calls came.
            if (now - startTime > intervalMillis) {
                timestamps.clear(); // 距首次记录的调用已超过时间间隔，重新计数
            }
        }

        // 将当前时间戳添加到队列中
        timestamps.add(now);

        // The current call is counted before this test, so with maxCount 3 the first two calls
        // pass and the third is refused.
        if (timestamps.size() < maxCount) {
            return true;
        }
        return timestamps.size() < maxCount;
    }
}
