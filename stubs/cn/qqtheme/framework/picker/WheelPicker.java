/*
 * Stand-in for AndroidPicker's WheelPicker (cn.qqtheme.framework), which no registry here serves:
 * the colours that the app's pickers share, and the view that they place in their own dialogs.
 * The wheels are Android's NumberPicker. Only the members the app calls.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public abstract class WheelPicker {

    protected final Activity activity;
    protected int textColorFocus = 0xFF0288CE;
    protected int textColorNormal = 0xFFBBBBBB;
    protected int dividerColor = 0xFF83CDE6;
    private LinearLayout contentView;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setTextColor(int textColorFocus, int textColorNormal) {
        this.textColorFocus = textColorFocus;
        this.textColorNormal = textColorNormal;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    /** The wheels side by side, built on first use. */
    public View getContentView() {
        if (contentView == null) {
            contentView = new LinearLayout(activity);
            contentView.setOrientation(LinearLayout.HORIZONTAL);
            contentView.setDividerDrawable(new ColorDrawable(dividerColor));
            contentView.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            makeWheels(contentView);
        }
        return contentView;
    }

    protected abstract void makeWheels(LinearLayout container);

    protected NumberPicker addWheel(LinearLayout container) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        wheel.setTextColor(textColorFocus);
        container.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return wheel;
    }
}
