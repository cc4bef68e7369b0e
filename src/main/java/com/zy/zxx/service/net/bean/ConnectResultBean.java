/*
 * A response envelope whose "data" key Gson fills with a ConnectChangeElem; data is null when that
 * key is absent.
 */
package com.zy.zxx.service.net.bean;

import com.zy.zxx.module.chat.message.custom.ConnectChangeElem;

public class ConnectResultBean extends ResultBean {
    private ConnectChangeElem data;

    public ConnectChangeElem getData() {
        return data;
    }

    public void setData(ConnectChangeElem data) {
        this.data = data;
    }
}
