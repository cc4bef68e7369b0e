/*
 * Holds one handwriting stroke as an ordered list of points.
 */
package com.jalnono.zxybbaselib.ble.entity;

import java.util.ArrayList;

public class HWStroke {
    public ArrayList<HWPoint> points = new ArrayList<>();

    public ArrayList<HWPoint> getPoints() {
        return points;
    }
}
