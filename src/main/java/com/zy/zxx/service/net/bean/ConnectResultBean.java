/*
 * A response envelope whose "data" key Gson fills with the connection queue; data is null when
 * that key is absent.
 */
package com.zy.zxx.service.net.bean;

public class ConnectResultBean extends ResultBean {
    private ConnectQueueBean data;

    public ConnectQueueBean getData() {
        return data;
    }

    public void setData(ConnectQueueBean data) {
        this.data = data;
    }
}
