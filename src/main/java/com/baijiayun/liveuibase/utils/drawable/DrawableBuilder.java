/*
 * Builds a shape drawable: rectangle, solid colour, stroke and corners.
 */
package com.baijiayun.liveuibase.utils.drawable;

import android.graphics.drawable.GradientDrawable;

/**
 * Every call mutates one GradientDrawable, and build returns that same instance, so calls after
 * build change the drawable already built; use a new builder for each drawable.
 */
public class DrawableBuilder {
    private final GradientDrawable drawable = new GradientDrawable();

    public DrawableBuilder rectangle() {
        drawable.setShape(GradientDrawable.RECTANGLE);
        return this;
    }

    public DrawableBuilder solidColor(int color) {
        drawable.setColor(color);
        return this;
    }

    private int strokeColor;
    private int strokeWidth;

    public DrawableBuilder strokeColor(int color) {
        strokeColor = color;
        // Both stroke setters reapply width and colour together, so either order works; until
        // strokeWidth is called the width stays 0.
        drawable.setStroke(strokeWidth, strokeColor);
        return this;
    }

    public DrawableBuilder strokeWidth(int width) {
        strokeWidth = width;
        drawable.setStroke(strokeWidth, strokeColor);
        return this;
    }

    public DrawableBuilder cornerRadius(int radius) {
        drawable.setCornerRadius(radius);
        return this;
    }

    /** Radii of the top-left, top-right, bottom-right and bottom-left corners. */
    public DrawableBuilder cornerRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // GradientDrawable takes an x and a y radius per corner, so each value is repeated to make
        // circular corners; whichever of cornerRadius and cornerRadii is called later applies.
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        return this;
    }

    public GradientDrawable build() {
        return drawable;
    }
}
