/*
 * Stand-in for the Herewhite whiteboard SDK (com.herewhite.sdk), which no registry serves here and whose board runs on the maker's servers: the local member's tool, colour, stroke width and text size.
 */
package com.herewhite.sdk.domain;

public class MemberState {
    private String currentApplianceName;
    private int[] strokeColor;
    private Double strokeWidth;
    private Double textSize;

    public String getCurrentApplianceName() {
        return currentApplianceName;
    }

    public void setCurrentApplianceName(String currentApplianceName) {
        this.currentApplianceName = currentApplianceName;
    }

    public void setStrokeColor(int[] strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(double strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setTextSize(double textSize) {
        this.textSize = textSize;
    }

    /** Takes over the values that the other state sets. */
    public void merge(MemberState other) {
        if (other.currentApplianceName != null) {
            currentApplianceName = other.currentApplianceName;
        }
        if (other.strokeColor != null) {
            strokeColor = other.strokeColor;
        }
        if (other.strokeWidth != null) {
            strokeWidth = other.strokeWidth;
        }
        if (other.textSize != null) {
            textSize = other.textSize;
        }
    }
}
