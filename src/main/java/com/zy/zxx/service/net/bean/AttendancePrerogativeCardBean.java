/*
 * A kind of privilege card given for attendance, and how many students got it.
 */
package com.zy.zxx.service.net.bean;

public class AttendancePrerogativeCardBean {
    private int type;
    private int num;

    public int getType() {
        return type;
    }

    public int getNum() {
        return num;
    }
}
