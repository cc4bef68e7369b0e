/*
 * Stand-in for the vendor's repackaged image loader corner transformation (com.baijiayun.glide, not served).
 */
package com.baijiayun.glide.load.resource.bitmap;

public class RoundedCorners {
    public final int radius;

    public RoundedCorners(int radius) {
        this.radius = radius;
    }
}
