/*
 * Holds one page of handwriting as an ordered list of strokes.
 */
package com.jalnono.zxybbaselib.ble.entity;

import java.util.ArrayList;

public class HWPage {
    public ArrayList<HWStroke> strokes = new ArrayList<>();

    public ArrayList<HWStroke> getStrokes() {
        return strokes;
    }
}
