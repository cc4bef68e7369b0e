/*
 * Response wrapper for a live experience report: it extends ResultBean with a Data object that
 * Gson fills with a course status code, a coin count and a status tip text.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class LiveExperienceResultBean extends ResultBean {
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
         * On the wire the key is spelled cousre_status and must match exactly. If the key is
         * missing, the int stays at 0 and the tip stays null.
         */
        @SerializedName("cousre_status")
        private int cousreStatus;
        @SerializedName("coin_num")
        private int coinNum;
        @SerializedName("cousre_status_tips")
        private String cousreStatusTips;

        public int getCousreStatus() {
            return cousreStatus;
        }

        public void setCousreStatus(int cousreStatus) {
            this.cousreStatus = cousreStatus;
        }

        public String getCousreStatusTips() {
            return cousreStatusTips;
        }

        public void setCousreStatusTips(String tips) {
            this.cousreStatusTips = tips;
        }

        public int getCoinNum() {
            return coinNum;
        }

        public void setCoinNum(int coinNum) {
            this.coinNum = coinNum;
        }
    }
}
