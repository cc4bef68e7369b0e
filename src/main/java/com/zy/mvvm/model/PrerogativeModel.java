/*
 * The student's prerogative card in a live room: its type (0 for none) and how many times it has
 * been used.
 */
package com.zy.mvvm.model;

public class PrerogativeModel {
    private int type;
    private int times;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
