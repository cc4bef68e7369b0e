/*
 * The student's teachers to chat with.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MasterListBean extends ResultBean {
    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int id, so it reads as 0 when the key is missing.
         */
        private int master_id;
        private String master_name;
        private String avatar;

        public int getMaster_id() {
            return master_id;
        }

        public String getMaster_name() {
            return master_name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
