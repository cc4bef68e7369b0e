/*
 * The text tool's popup: text sizes and colours.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow;

public abstract class BaseDrawTextSettingWindow extends BaseAutoArrangePopupWindow {
    /**
     * Shown left to right in this order, each taking an equal share of the row.
     */
    private static final int[] TEXT_SIZES = {12, 16, 20, 24};

    public BaseDrawTextSettingWindow(Context context) {
        super(context);
        LinearLayout sizes = new LinearLayout(context);
        for (int size : TEXT_SIZES) {
            TextView option = new TextView(context);
            option.setGravity(Gravity.CENTER);
            option.setText(String.valueOf(size));
            // The lambda captures its own size, so each option reports its own value. A tap does
            // not mark the option as chosen.
            option.setOnClickListener(v -> onChangeTextSize(size));
            sizes.addView(option, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // True adds the colour row below the sizes. A swatch tap comes back through
        // onColorChecked.
        createView(sizes, true);
    }

    @Override
    protected void initViewDataHashMap() {
    }

    @Override
    public void show(android.view.View anchor) {
        // The side comes from directionMode, and 0 (the field's default) puts the popup below the
        // anchor.
        showWithViewOfDirection(anchor, directionMode);
    }

    @Override
    protected void onColorChecked(int color) {
        // The chosen colour is reported tagged with the Text source.
        onChangeColor(new ColorSelectData(BaseUIConstant.SelectSrc.Text, color));
    }

    public abstract void onChangeColor(ColorSelectData data);

    public abstract void onChangeTextSize(int textSize);
}
