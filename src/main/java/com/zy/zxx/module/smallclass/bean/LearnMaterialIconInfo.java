/*
 * Holds a finish figure and a correct-rate figure, each as a display text and a number, with a
 * getter and setter for each.
 */
package com.zy.zxx.module.smallclass.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class LearnMaterialIconInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gson reads this field from either finishText or finish_text and writes it as finishText; the
     * other three fields follow the same camelCase or snake_case rule. If both keys appear, the
     * later one wins.
     */
    @SerializedName(value = "finishText", alternate = "finish_text")
    private String finishText;
    @SerializedName(value = "finishNum", alternate = "finish_num")
    private int finishNum;
    @SerializedName(value = "correctRateText", alternate = "correct_rate_text")
    private String correctRateText;
    @SerializedName(value = "correctRateNum", alternate = "correct_rate_num")
    private int correctRateNum;

    public String getFinishText() {
        return finishText;
    }

    public void setFinishText(String finishText) {
        this.finishText = finishText;
    }

    public int getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(int finishNum) {
        this.finishNum = finishNum;
    }

    public int getCorrectRateNum() {
        return correctRateNum;
    }

    public void setCorrectRateNum(int correctRateNum) {
        this.correctRateNum = correctRateNum;
    }

    public String getCorrectRateText() {
        return correctRateText;
    }

    public void setCorrectRateText(String correctRateText) {
        this.correctRateText = correctRateText;
    }
}
