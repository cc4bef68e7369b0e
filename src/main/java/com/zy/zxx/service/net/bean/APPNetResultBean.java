/*
 * Holds the "data" payload of a reply that extends ResultBean. Gson fills it field by field, and
 * callers read it through getData() and then getLiveDns() or getLogFrequence().
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class APPNetResultBean extends ResultBean {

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

        @SerializedName("live_dns")
        private String liveDns;
        /**
         * If the reply leaves out log_frequence, the int stays 0. A missing live_dns leaves
         * liveDns null.
         */
        @SerializedName("log_frequence")
        private int logFrequence;

        public String getLiveDns() {
            return liveDns;
        }

        public void setLiveDns(String liveDns) {
            this.liveDns = liveDns;
        }

        public int getLogFrequence() {
            return logFrequence;
        }

        public void setLogFrequence(int logFrequence) {
            this.logFrequence = logFrequence;
        }
    }
}
