/*
 * Carries the coin reward for one multitest: the multitest id, the correct count and rate, the
 * coins awarded and the combo value. All fields except use_card are mapped to snake_case JSON keys
 * by annotations. use_card has no annotation, so its field name itself is the key.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

/**
 * 随堂测、线上作业完成后颁发的金币
 */

public class MultitestCoinRewardElem {

    @SerializedName("multitest_id")
    private int multitestId;
    @SerializedName("correct_count")
    private int correctCount;
    /**
     * This is a float, so the JSON value may be fractional.
     */
    @SerializedName("correct_rate")
    private float correctRate;
    @SerializedName("coin")
    private int coin;
    @SerializedName("combo")
    private int combo;

    /**
     * Renaming this field would change its JSON key, because no annotation pins the key.
     */
    private int use_card;

    public int getMultitestId() {
        return multitestId;
    }

    public void setMultitestId(int multitestId) {
        this.multitestId = multitestId;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public float getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(float correctRate) {
        this.correctRate = correctRate;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getCombo() {
        return combo;
    }

    public void setCombo(int combo) {
        this.combo = combo;
    }

    public int getUse_card() {
        return use_card;
    }

    public void setUse_card(int use_card) {
        this.use_card = use_card;
    }
}
