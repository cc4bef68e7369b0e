/*
 * Base of the room's popups: shows its content next to an anchor on the side that directionMode
 * (or the show call) picks, kept inside the limit view when one is set. Popups with a colour row
 * build it from colorIds.
 */
package com.baijiayun.liveuibase.widgets.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

public abstract class BaseAutoArrangePopupWindow extends PopupWindow {
    /** The colours that the drawing popups offer. */
    public static final int[] colorIds = {0xFFFFFFFF, 0xFF9E9E9E, 0xFF000000, 0xFFFF3B30, 0xFFFF9500, 0xFFFFCC00,
            0xFF4CD964, 0xFF1795FF, 0xFF5856D6};

    protected final Context context;
    /** Side of the anchor to show on: 0 below, 1 right, -1 left, -2 above. */
    protected int directionMode;
    protected LinearLayout colorContainer;
    private WeakReference<View> limitView;
    private int checkedColorIndex = -1;
    private int checkedIndex = -1;

    public BaseAutoArrangePopupWindow(Context context) {
        super(context);
        this.context = context;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /** Sets the content; with withColors, a colour row goes below it. */
    protected void createView(View contentView, boolean withColors) {
        initViewDataHashMap();
        View content = contentView;
        if (withColors) {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.addView(contentView);
            colorContainer = new LinearLayout(context);
            column.addView(colorContainer);
            content = column;
            initColorsSelect();
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected abstract void initViewDataHashMap();

    public abstract void show(View anchor);

    public void setDirectionMode(int directionMode) {
        this.directionMode = directionMode;
    }

    public int getDirectionMode() {
        return directionMode;
    }

    public void initLimitView(WeakReference<View> limitView) {
        this.limitView = limitView;
    }

    public void showWithViewOfDirection(View anchor, int direction) {
        if (anchor == null) {
            return;
        }
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        switch (direction) {
            case 1:
                x += anchor.getWidth();
                break;
            case -1:
                x -= width;
                break;
            case -2:
                y -= height;
                break;
            default:
                y += anchor.getHeight();
                break;
        }
        View limit = limitView == null ? null : limitView.get();
        if (limit != null) {
            int[] bounds = new int[2];
            limit.getLocationInWindow(bounds);
            x = Math.max(bounds[0], Math.min(x, bounds[0] + limit.getWidth() - width));
            y = Math.max(bounds[1], Math.min(y, bounds[1] + limit.getHeight() - height));
        }
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    /** Builds the colour row; true when the popup shows one. */
    protected boolean initColorsSelect() {
        if (colorContainer == null) {
            return false;
        }
        colorContainer.removeAllViews();
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < colorIds.length; i++) {
            View swatch = new View(context);
            swatch.setBackgroundColor(colorIds[i]);
            int index = i;
            swatch.setOnClickListener(v -> {
                checkedColorIndex(index);
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(4, 4, 4, 4);
            colorContainer.addView(swatch, params);
        }
        return true;
    }

    /** Another popup chose this colour, "#RRGGBB": it is checked here too. */
    protected void handleColorAllChangeRst(String color) {
        int value = Color.parseColor(color);
        for (int i = 0; i < colorIds.length; i++) {
            if (colorIds[i] == value) {
                markColor(i);
            }
        }
    }

    private void markColor(int index) {
        checkedColorIndex = index;
        if (colorContainer != null) {
            for (int i = 0; i < colorContainer.getChildCount(); i++) {
                colorContainer.getChildAt(i).setSelected(i == index);
            }
        }
    }

    /** Checks the colour at index (wrapping) and reports it. */
    public void checkedColorIndex(int index) {
        int colorIndex = Math.floorMod(index, colorIds.length);
        markColor(colorIndex);
        onColorChecked(colorIds[colorIndex]);
    }

    public int getCheckedColorIndex() {
        return checkedColorIndex;
    }

    /** Checks the option (width or shape) at index and reports it. */
    public void checkedIndex(int index) {
        checkedIndex = index;
        onIndexChecked(index);
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    protected void onColorChecked(int color) {
    }

    protected void onIndexChecked(int index) {
    }

    public void onDestroy() {
        dismiss();
    }
}
