/*
 * Holds one shared instance of statistics state: course and product ids looked up by a
 * caller-chosen key, the current main tab position, and two start times. Holder creates the
 * instance once, when getInstance first loads it, and every caller then reads and writes the same
 * maps and fields.
 */
package com.zy.zxx.statistic.event;

import java.util.HashMap;

public class EventStorage {

    public static EventStorage getInstance() {
        return EventStorage.Holder.instance;
    }

    protected final static class Holder {
        private static final EventStorage instance = new EventStorage();
    }

    private HashMap<String, String> mCourseIdMap = new HashMap<>();

    /**
     * Saving again under the same key replaces the earlier id, and getCourseId returns null for a
     * key that was never saved.
     */
    public void saveCourseId(String key, String courseId) {
        mCourseIdMap.put(key, courseId);
    }

    public String getCourseId(String key) {
        return mCourseIdMap.get(key);
    }

    private int mMainTabPosition = 0;

    public int getMainTabPosition() {
        return mMainTabPosition;
    }

    public void setMainTabPosition(int mainTabPosition) {
        mMainTabPosition = mainTabPosition;
    }

    /**
     * Stays -1 until setMainTabStartTime runs; mCustomerServiceStartTime starts at -1 the same
     * way.
     */
    private long mMainTabStartTime = -1L;

    public long getMainTabStartTime() {
        return mMainTabStartTime;
    }

    public void setMainTabStartTime(long mainTabStartTime) {
        mMainTabStartTime = mainTabStartTime;
    }

    private long mCustomerServiceStartTime = -1L;

    public long getCustomerServiceStartTime() {
        return mCustomerServiceStartTime;
    }

    public void setCustomerServiceStartTime(long customerServiceStartTime) {
        mCustomerServiceStartTime = customerServiceStartTime;
    }

    private HashMap<String, String> mProductIdMap = new HashMap<>();

    public void saveProductId(String key, String productId) {
        mProductIdMap.put(key, productId);
    }

    public String getProductId(String key) {
        return mProductIdMap.get(key);
    }
}
