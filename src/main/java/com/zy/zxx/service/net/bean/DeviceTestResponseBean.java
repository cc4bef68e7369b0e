/*
 * The server's verdict on a device check: a score and rank, a level and tip for the device and
 * one for each of memory, free memory and free disk.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * data is null when the reply has no "data" key. Each Item inside it is null when its own key is
 * missing.
 */
public class DeviceTestResponseBean extends ResultBean {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("score")
        private int score;
        @SerializedName("rank")
        private String rank;
        /**
         * This is the level for the whole device, kept apart from the level inside each Item. It
         * reads as 0 when missing.
         */
        @SerializedName("level")
        private int level;
        @SerializedName("device_tips")
        private String deviceTips;
        /**
         * memory, memoryRest and diskRest share the one Item type, so each gives a level and a tip
         * in the same shape.
         */
        @SerializedName("memory")
        private Item memory;
        @SerializedName("memory_rest")
        private Item memoryRest;
        @SerializedName("disk_rest")
        private Item diskRest;

        public int getScore() {
            return score;
        }

        public String getRank() {
            return rank;
        }

        public int getLevel() {
            return level;
        }

        public String getDeviceTips() {
            return deviceTips;
        }

        public Item getMemory() {
            return memory;
        }

        public Item getMemoryRest() {
            return memoryRest;
        }

        public Item getDiskRest() {
            return diskRest;
        }
    }

    /**
     * Item is nested at the top level, not inside Data, and is shared by all three checks. A
     * missing level reads as 0 and a missing tip as null.
     */
    public static class Item {
        @SerializedName("level")
        private int level;
        @SerializedName("tips")
        private String tips;

        public int getLevel() {
            return level;
        }

        public String getTips() {
            return tips;
        }
    }
}
