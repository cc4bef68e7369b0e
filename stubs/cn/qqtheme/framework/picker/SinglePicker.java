/*
 * Stand-in for AndroidPicker's SinglePicker (cn.qqtheme.framework), which no registry here serves:
 * one wheel over the given items, shown through their toString. Only the members the app calls.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class SinglePicker<T> extends WheelPicker {

    private final List<T> items;
    private int selectedIndex;
    private NumberPicker wheel;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        this.items = new ArrayList<>(items);
    }

    public int getSelectedIndex() {
        return wheel == null ? selectedIndex : wheel.getValue();
    }

    @Override
    protected void makeWheels(LinearLayout container) {
        wheel = addWheel(container);
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, labels.length - 1));
        wheel.setDisplayedValues(labels.length == 0 ? null : labels);
        wheel.setValue(selectedIndex);
    }
}
