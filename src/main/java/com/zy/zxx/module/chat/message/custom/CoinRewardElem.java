/*
 * Describes a coin reward: its type, coin amount, title and tips, with a fast variant of coins and
 * tips, a combo count and a use_card value. Fields map to snake_case JSON keys through
 * @SerializedName.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

public class CoinRewardElem {

    /**
     * Values for type; nothing in the class checks type against this list, so any int is kept.
     */
    public static final int REWARD_TYPE_COMMON = 0;
    public static final int REWARD_TYPE_FINISH_TEST = 1;
    public static final int REWARD_TYPE_FINISH_HOMEWORK = 2;
    public static final int REWARD_TYPE_CHECK_IN = 3;
    public static final int REWARD_TYPE_ON_TIME = 4;
    public static final int REWARD_TYPE_FULL_TIME = 5;
    public static final int REWARD_TYPE_RIGHT = 6;
    public static final int REWARD_TYPE_WRONG = 7;
    public static final int REWARD_TYPE_XUNTANG = 8;
    public static final int REWARD_TYPE_MIC = 9;

    @SerializedName("combo_num")
    private int comboNum;
    @SerializedName("type")
    private int type;
    @SerializedName("coins")
    private int coins;
    @SerializedName("title")
    private String title;
    @SerializedName("tips")
    private String tips;
    /**
     * coins_fast and tips_fast are separate from coins and tips. The constructor sets neither, so
     * they stay 0 and null until set or parsed.
     */
    @SerializedName("coins_fast")
    private int coinsFast;
    @SerializedName("tips_fast")
    private String tipsFast;
    @SerializedName("use_card")
    private int use_card;

    public int getCoinsFast() {
        return coinsFast;
    }

    public void setCoinsFast(int coinsFast) {
        this.coinsFast = coinsFast;
    }

    public String getTipsFast() {
        return tipsFast;
    }

    public void setTipsFast(String tipsFast) {
        this.tipsFast = tipsFast;
    }

    /**
     * This is the only constructor, so plain Java code must supply all four values, while
     * comboNum, coinsFast, tipsFast and use_card start at 0 or null. Gson can still build
     * instances without calling it, and then fields absent from the JSON keep their defaults.
     */
    public CoinRewardElem(int type, int coins, String title, String tips) {
        this.type = type;
        this.coins = coins;
        this.title = title;
        this.tips = tips;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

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
