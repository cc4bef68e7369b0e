/*
 * One point of a handwriting stroke, in the writing board's coordinates.
 */
package com.jalnono.zxybbaselib.ble.entity;

public class HWPoint {
    public int x;
    public int y;

    public HWPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
