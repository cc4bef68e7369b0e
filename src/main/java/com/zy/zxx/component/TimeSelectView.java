/*
 * One wheel of a bottom picker: scrolls through texts and tells the listener which index and
 * text are selected.
 */
package com.zy.zxx.component;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.List;

public class TimeSelectView extends NumberPicker {
    public interface OnSelectViewListener {
        void onItemSelected(int index, String text);
    }

    private String[] texts = new String[0];

    public TimeSelectView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        // with no texts the wheel shows a blank (NumberPicker keeps its number 0 for an empty one)
        setFormatter(value -> " ");
    }

    /** Shows these texts, the first one selected. */
    public void setDatas(List<String> datas) {
        texts = datas.toArray(new String[0]);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, texts.length - 1));
        setDisplayedValues(texts.length == 0 ? null : texts);
        setValue(0);
    }

    public int getSelectedIndex() {
        return getValue();
    }

    public void setSelectedIndex(int index) {
        setValue(index);
    }

    public void setOnSelectViewListener(final OnSelectViewListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (listener != null && newVal < texts.length) {
                    listener.onItemSelected(newVal, texts[newVal]);
                }
            }
        });
    }
}
