/*
 * The pen (or marker) popup: stroke widths and colours.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow;

/**
 * Subclasses supply onChangeWidth and onChangeColor. Each choice arrives wrapped with the tool it
 * came from: Marker or Brush, depending on the constructor flag.
 */
public abstract class BaseDrawWidthSettingWindow extends BaseAutoArrangePopupWindow {
    /**
     * Option labels are these values cast to int, so a fractional size would show truncated. An
     * option's position in the array is the index its click hands to checkedIndex.
     */
    public static final float[] pencilPaintSize = {2f, 4f, 6f, 8f};
    public static final float[] markerPaintSize = {8f, 12f, 16f, 20f};

    /**
     * Fixed at construction. It picks both the size array and the SelectSrc for every reported
     * choice, so one instance never mixes pen and marker values.
     */
    private final boolean marker;

    /** open: the marker's popup rather than the pen's. */
    public BaseDrawWidthSettingWindow(boolean open, Context context) {
        super(context);
        marker = open;
        LinearLayout widths = new LinearLayout(context);
        float[] sizes = marker ? markerPaintSize : pencilPaintSize;
        for (int i = 0; i < sizes.length; i++) {
            TextView option = new TextView(context);
            option.setGravity(Gravity.CENTER);
            option.setText(String.valueOf((int) sizes[i]));
            // Copies the loop variable into an effectively final local. The lambda cannot capture
            // i itself, and this way each option keeps its own position.
            int index = i;
            option.setOnClickListener(v -> checkedIndex(index));
            // Width 0 with weight 1 gives each option an equal share of the row.
            widths.addView(option, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        createView(widths, true);
    }

    private BaseUIConstant.SelectSrc src() {
        return marker ? BaseUIConstant.SelectSrc.Marker : BaseUIConstant.SelectSrc.Brush;
    }

    @Override
    protected void initViewDataHashMap() {
    }

    @Override
    public void show(android.view.View anchor) {
        showWithViewOfDirection(anchor, directionMode);
    }

    @Override
    protected void onColorChecked(int color) {
        onChangeColor(new ColorSelectData(src(), color));
    }

    @Override
    protected void onIndexChecked(int index) {
        float[] sizes = marker ? markerPaintSize : pencilPaintSize;
        // floorMod keeps any incoming index inside the array. For the marker, index 5 gives 5 mod
        // 4 = 1, so 12f, and -1 gives 3, so 20f.
        onChangeWidth(new WidthSelectData(src(), sizes[Math.floorMod(index, sizes.length)]));
    }

    public abstract void onChangeWidth(WidthSelectData data);

    public abstract void onChangeColor(ColorSelectData data);
}
