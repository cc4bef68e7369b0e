/*
 * The coins a red packet gave the student.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class RedPacketsCoinBean extends ResultBean {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Matched by its field name; reads 0 when the key is missing, which looks the same as a
         * packet that gave no coins.
         */
        private int coin_num;

        public int getCoin_num() {
            return coin_num;
        }
    }
}
