/*
 * Carries the consecutive-medal count under the JSON key combo_num. The constructor sets this
 * count directly.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

/**
 * 直播间连续获得团队徽章
 */
public class LiveComboMedalElem {

    @SerializedName("combo_num")
    private int comboNum;

    public LiveComboMedalElem(int comboNum) {
        this.comboNum = comboNum;
    }

    public int getComboNum() {
        return comboNum;
    }

    public void setComboNum(int comboNum) {
        this.comboNum = comboNum;
    }
}
