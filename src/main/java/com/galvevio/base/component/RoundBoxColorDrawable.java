package com.galvevio.base.component;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

/**
 * The outline of a box with fully rounded ends, drawn in one colour.
 */
public class RoundBoxColorDrawable extends GradientDrawable {
    public RoundBoxColorDrawable(int color, int strokeWidth) {
        setStroke(strokeWidth, color);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        setCornerRadius(bounds.height() / 2f);
    }
}
