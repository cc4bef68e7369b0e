/*
 * A row of options of which one is checked: by default two (off, on), used as a switch; with
 * subOptionList, one option per entry, shown as text when showText is set.
 */
package com.baijiayun.liveuibase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The options are TextView children that buildOptions makes, one per entry of subOptionList. The
 * checked one is the child whose selected state is set, and it sits at checkedPosition.
 */
public class SettingSwitch extends LinearLayout {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SettingSwitch button, int checkedPosition);
    }

    /**
     * Two empty entries by default, so a new view acts as an off/on switch with no labels.
     */
    private List<String> subOptionList = Arrays.asList("", "");
    private boolean showText;
    private int checkedPosition;
    private OnCheckedChangeListener listener;

    public SettingSwitch(Context context) {
        this(context, null);
    }

    public SettingSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        buildOptions();
    }

    public void setSubOptionList(List<String> options) {
        // The list is copied into a new ArrayList, so later edits to the caller's list change
        // nothing here. All children are then rebuilt.
        subOptionList = new ArrayList<>(options);
        buildOptions();
    }

    public List<String> getSubOptionList() {
        return subOptionList;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
        buildOptions();
    }

    public boolean getShowText() {
        return showText;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    /** Checks the option at the position without telling the listener. */
    public void setCheckedPosition(int position) {
        // The position is not checked against the list. Past the end no child is selected, but
        // getCheckedPosition still returns the value given.
        checkedPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    /** On is the second option. */
    public void setChecked(boolean checked) {
        setCheckedPosition(checked ? 1 : 0);
    }

    public boolean isChecked() {
        // Only position 1 reads as checked. In a three-option list, position 2 gives false.
        return checkedPosition == 1;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    private void buildOptions() {
        removeAllViews();
        for (int i = 0; i < subOptionList.size(); i++) {
            TextView option = new TextView(getContext());
            option.setGravity(Gravity.CENTER);
            option.setMinWidth(48);
            option.setText(showText ? subOptionList.get(i) : "");
            int position = i;
            option.setOnClickListener(v -> {
                if (!isEnabled()) {
                    return;
                }
                // A two-option switch flips on any tap; a list checks the tapped option.
                int next = subOptionList.size() == 2 && !showText ? 1 - checkedPosition : position;
                setCheckedPosition(next);
                if (listener != null) {
                    listener.onCheckedChanged(this, next);
                }
            });
            // A width of 0 with weight 1 makes all options share the row equally.
            addView(option, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // The old position is kept but clamped, and the selected state is re-applied to the new
        // children. Checked 3 with two options becomes 1; an empty list gives 0.
        setCheckedPosition(Math.min(checkedPosition, Math.max(0, subOptionList.size() - 1)));
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Children are enabled too. Children rebuilt later start enabled, but their taps still
        // check the switch's own isEnabled.
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }
}
