/*
 * Stand-in for AndroidPicker's DatePicker (cn.qqtheme.framework), which no registry here serves:
 * year, month and day wheels within a range, the day wheel following the month's length.
 * Months are 1-based, as in the app's calls. Only the members the app calls.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DatePicker extends WheelPicker {

    private int startYear = 1970, startMonth = 1, startDay = 1;
    private int endYear = 2050, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay;
    private NumberPicker yearWheel, monthWheel, dayWheel;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar today = Calendar.getInstance();
        selectedYear = today.get(Calendar.YEAR);
        selectedMonth = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        if (yearWheel != null) {
            refreshWheels();
        }
    }

    /** The labels (年, 月, 日) are drawn within each wheel's text, so they take its text colour. */
    public void setLabelTextColor(int labelTextColor) {
    }

    public String getSelectedYear() {
        return String.valueOf(selectedYear);
    }

    public String getSelectedMonth() {
        return String.valueOf(selectedMonth);
    }

    public String getSelectedDay() {
        return String.valueOf(selectedDay);
    }

    @Override
    protected void makeWheels(LinearLayout container) {
        yearWheel = addWheel(container);
        monthWheel = addWheel(container);
        dayWheel = addWheel(container);
        yearWheel.setFormatter(value -> value + "年");
        monthWheel.setFormatter(value -> value + "月");
        dayWheel.setFormatter(value -> value + "日");
        NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> {
            selectedYear = yearWheel.getValue();
            selectedMonth = monthWheel.getValue();
            selectedDay = dayWheel.getValue();
            refreshWheels();
        };
        yearWheel.setOnValueChangedListener(listener);
        monthWheel.setOnValueChangedListener(listener);
        dayWheel.setOnValueChangedListener(listener);
        refreshWheels();
    }

    /** Keeps the selection inside the range and sets each wheel's bounds for the selected year and month. */
    private void refreshWheels() {
        selectedYear = clamp(selectedYear, startYear, endYear);
        int monthMin = selectedYear == startYear ? startMonth : 1;
        int monthMax = selectedYear == endYear ? endMonth : 12;
        selectedMonth = clamp(selectedMonth, monthMin, monthMax);
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(selectedYear, selectedMonth - 1, 1);
        int dayMin = selectedYear == startYear && selectedMonth == startMonth ? startDay : 1;
        int dayMax = selectedYear == endYear && selectedMonth == endMonth
                ? Math.min(endDay, month.getActualMaximum(Calendar.DAY_OF_MONTH))
                : month.getActualMaximum(Calendar.DAY_OF_MONTH);
        selectedDay = clamp(selectedDay, dayMin, dayMax);
        setBounds(yearWheel, startYear, endYear, selectedYear);
        setBounds(monthWheel, monthMin, monthMax, selectedMonth);
        setBounds(dayWheel, dayMin, dayMax, selectedDay);
    }

    private void setBounds(NumberPicker wheel, int min, int max, int value) {
        // NumberPicker checks min against the current max, so widen first, then narrow.
        wheel.setMinValue(Math.min(min, wheel.getMinValue()));
        wheel.setMaxValue(max);
        wheel.setMinValue(min);
        wheel.setValue(value);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
