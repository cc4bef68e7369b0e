/*
 * A response envelope for a coin-consumption call: Gson fills data with combo_num and use_card,
 * and data is null if absent.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class ConsumeCoin extends ResultBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data{
        @SerializedName("combo_num")
        private int comboNum;
        /**
         * Has no SerializedName, so it is matched by the JSON key "use_card" as written.
         */
        private int use_card;

        public int getComboNum() {
            return comboNum;
        }

        public void setComboNum(int comboNum) {
            this.comboNum = comboNum;
        }

        public int getUse_card() {
            return use_card;
        }

        public void setUse_card(int use_card) {
            this.use_card = use_card;
        }
    }
}
