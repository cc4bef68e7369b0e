/*
 * The record the server keeps of how long a replay was watched; later reports name it by id.
 */
package com.zy.zxx.service.net.bean;

public class ReplayTimeLogBean {
    private int id;

    public int getId() {
        return id;
    }
}
