/*
 * Holds a sign-in result: a late flag, a text string and a coin count, each set and read on its
 * own with no checks.
 */
package com.zy.zxx.module.smallclass.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class ScSignResultBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean late;
    private String text;
    /**
     * Zero both when unset and when explicitly set to 0.
     */
    private int coin_num;

    public boolean isLate() {
        return late;
    }

    public void setLate(boolean late) {
        this.late = late;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getCoin_num() {
        return coin_num;
    }

    public void setCoin_num(int coin_num) {
        this.coin_num = coin_num;
    }
}
