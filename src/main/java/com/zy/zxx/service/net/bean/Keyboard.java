/*
 * Keyboard setting read from JSON: whether the H5 keyboard is used, the parameter string it needs,
 * and an ios_type int.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class Keyboard {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * h5 : 是否为h5键盘
     * param : 所需的h5链接参数
     */

    @SerializedName("h5")
    private boolean h5;
    @SerializedName("param")
    private String param;
    /**
     * Mapped from ios_type; a missing key leaves it at 0, just as a missing h5 key leaves h5
     * false.
     */
    @SerializedName("ios_type")
    private int iosType;

    public boolean isH5() {
        return h5;
    }

    public void setH5(boolean h5) {
        this.h5 = h5;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getIosType() {
        return iosType;
    }

    public void setIosType(int iosType) {
        this.iosType = iosType;
    }
}
