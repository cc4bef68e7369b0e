/*
 * The reply to a class sign-in: its status ("0" to "3"). TotalAward is the reward for signing in
 * on so many classes: every step sign-ins give coin coins.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class AttendanceSignResponseBean extends ResultBean {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String status;

        public String getStatus() {
            return status;
        }
    }

    public static class TotalAward {
        private int num;
        private int step;
        private int coin;

        public int getNum() {
            return num;
        }

        public int getStep() {
            return step;
        }

        public int getCoin() {
            return coin;
        }
    }
}
