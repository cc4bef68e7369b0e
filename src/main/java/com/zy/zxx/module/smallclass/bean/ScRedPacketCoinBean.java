/*
 * Carries one integer, goldNum, through a getter and setter; it is 0 until set and is stored
 * without any range check.
 */
package com.zy.zxx.module.smallclass.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class ScRedPacketCoinBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int goldNum;

    public int getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }
}
