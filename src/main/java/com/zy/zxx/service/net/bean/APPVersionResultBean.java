/*
 * Maps a version reply onto three levels: this ResultBean subclass holds Data, Data holds one
 * Bean, and Bean holds the version strings, tip flags, tip text and download URL. Gson fills each
 * level by reflection and leaves any missing level null. Callers must therefore check getData()
 * and getAndroid() before they read a version field.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class APPVersionResultBean extends ResultBean {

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

        private Bean android;

        public Bean getAndroid() {
            return android;
        }

        public void setAndroid(Bean android) {
            this.android = android;
        }


    }

    /**
     * Declared beside Data rather than inside it, so it is referred to as
     * APPVersionResultBean.Bean.
     */
    public static class Bean {

        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("fir")
        private String fir;
        @SerializedName("farthest_version")
        private String farthestVersion;
        @SerializedName("lastest_version")
        private String lastestVersion;
        /**
         * The four boolean flags default to false when their keys are absent. A caller cannot tell
         * that apart from an explicit false.
         */
        @SerializedName("is_open_tip")
        private boolean isOpenTip;
        @SerializedName("is_strong_update")
        private boolean isStrongUpdate;
        @SerializedName("tip_on_setup")
        private boolean tipOnSetup;
        @SerializedName("tip_content")
        private String tipContent;
        @SerializedName("download_url")
        private String downloadUrl;

        public String getFir() {
            return fir;
        }

        public void setFir(String fir) {
            this.fir = fir;
        }

        public String getFarthestVersion() {
            return farthestVersion;
        }

        public void setFarthestVersion(String farthestVersion) {
            this.farthestVersion = farthestVersion;
        }

        public String getLastestVersion() {
            return lastestVersion;
        }

        public void setLastestVersion(String lastestVersion) {
            this.lastestVersion = lastestVersion;
        }

        /**
         * The getter names repeat the is prefix because the fields themselves already start with
         * "is".
         */
        public boolean isIsOpenTip() {
            return isOpenTip;
        }

        public void setIsOpenTip(boolean isOpenTip) {
            this.isOpenTip = isOpenTip;
        }

        public boolean isIsStrongUpdate() {
            return isStrongUpdate;
        }

        public void setIsStrongUpdate(boolean isStrongUpdate) {
            this.isStrongUpdate = isStrongUpdate;
        }

        public boolean isTipOnSetup() {
            return tipOnSetup;
        }

        public void setTipOnSetup(boolean tipOnSetup) {
            this.tipOnSetup = tipOnSetup;
        }

        public String getTipContent() {
            return tipContent;
        }

        public void setTipContent(String tipContent) {
            this.tipContent = tipContent;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
