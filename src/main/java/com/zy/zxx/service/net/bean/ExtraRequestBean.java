/*
 * Request body with a single int flag, privacy_protocol, set once through the constructor and
 * changeable through its setter.
 */
package com.zy.zxx.service.net.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class ExtraRequestBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * privacy_protocol : 1  非必字段，是否显示隐私协议弹窗<int>:0表示不显示，1表示显示
     */

    private int privacy_protocol;

    /**
     * The value is stored unchecked, so numbers other than 0 and 1 are sent as given.
     */
    public ExtraRequestBean(int value) {
        //0表示不显示，1表示显示
        privacy_protocol = value;
    }

    public int getPrivacy_protocol() {
        return privacy_protocol;
    }

    public void setPrivacy_protocol(int privacy_protocol) {
        this.privacy_protocol = privacy_protocol;
    }
}
