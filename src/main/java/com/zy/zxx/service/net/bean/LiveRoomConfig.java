/*
 * Response wrapper for live room tuning values. Data holds four long settings that Gson reads from
 * keys identical to the field names, since none of them carries @SerializedName. An absent key
 * leaves its value at 0, so code reading these thresholds and the interval has to handle zero
 * itself.
 */
package com.zy.zxx.service.net.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class LiveRoomConfig extends ResultBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Renaming any of these fields also changes its JSON key, because the key is taken from
         * the field name.
         */
        private long checkPlayerStatusInterval;

        private long playerVoiceVideoThreshold;

        private long netSpeedLimit;

        private long lowMemoryThreshold;

        public long getCheckPlayerStatusInterval() {
            return checkPlayerStatusInterval;
        }

        public void setCheckPlayerStatusInterval(long checkPlayerStatusInterval) {
            this.checkPlayerStatusInterval = checkPlayerStatusInterval;
        }

        public long getPlayerVoiceVideoThreshold() {
            return playerVoiceVideoThreshold;
        }

        public void setPlayerVoiceVideoThreshold(long playerVoiceVideoThreshold) {
            this.playerVoiceVideoThreshold = playerVoiceVideoThreshold;
        }

        public long getNetSpeedLimit() {
            return netSpeedLimit;
        }

        public void setNetSpeedLimit(long netSpeedLimit) {
            this.netSpeedLimit = netSpeedLimit;
        }

        public long getLowMemoryThreshold() {
            return lowMemoryThreshold;
        }

        public void setLowMemoryThreshold(long lowMemoryThreshold) {
            this.lowMemoryThreshold = lowMemoryThreshold;
        }
    }
}
