/*
 * The coins the student got in a class, one record each: when, for what, how many.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoinRecordBean extends ResultBean {
    @SerializedName("data")
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String time;
        private String action;
        private int num;

        public String getTime() {
            return time;
        }

        public String getAction() {
            return action;
        }

        public int getNum() {
            return num;
        }
    }
}
