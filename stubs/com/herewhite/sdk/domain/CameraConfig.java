/*
 * Stand-in for the Herewhite whiteboard SDK (com.herewhite.sdk), which no registry serves here and whose board runs on the maker's servers: where the board's camera moves.
 */
package com.herewhite.sdk.domain;

public class CameraConfig {
    private Double scale;

    public void setScale(Double scale) {
        this.scale = scale;
    }

    public Double getScale() {
        return scale;
    }
}
