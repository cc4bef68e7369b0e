/*
 * The learning assistant's seed: how far it has grown (0 to 1), whether its reward was taken and
 * the message for taking it.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class RobotHelperStoryBean extends ResultBean {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private float seed_progress;
        private boolean has_receive;
        private String receive_msg;

        public float getSeedProgress() {
            return seed_progress;
        }

        public boolean isHasReceive() {
            return has_receive;
        }

        public String getReceiveMsg() {
            return receive_msg;
        }
    }
}
