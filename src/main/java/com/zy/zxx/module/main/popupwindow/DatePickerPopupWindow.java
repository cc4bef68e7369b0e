/*
 * Wraps a DatePicker in a full-screen popup with cancel and OK buttons and reports the chosen date
 * through PickListener. The constructor sets the window behaviour and builds the picker, passing
 * it the caller's year, month and day. On OK, the picker's three text values are parsed into a
 * Calendar and handed on as epoch milliseconds. Either button dismisses the window, whether or not
 * a listener is set.
 */
package com.zy.zxx.module.main.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.qqtheme.framework.picker.DatePicker;

import com.galvevio.base.util.ScreenUtil;
import com.zy.zxx.R;

import java.util.Calendar;

public class DatePickerPopupWindow extends PopupWindow implements View.OnClickListener {

    private PickListener pickListener;
    private DatePicker datePicker;

    public DatePickerPopupWindow(Context context, int year, int month, int day) {
        super(context);
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        initView(context, year, month, day);
    }

    private void initView(Context context, int year, int month, int day) {
        View view = LayoutInflater.from(context).inflate(R.layout.date_pick_dialog, null);
        this.setContentView(view);

        RelativeLayout rl = view.findViewById(R.id.layout);

        // The context must be an Activity, or this cast throws ClassCastException.
        datePicker = new DatePicker((Activity) context);
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar months count from zero, so one is added to get a 1-based month.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DATE);
        datePicker.setRangeStart(1979, 1, 1);
        datePicker.setRangeEnd(currentYear, currentMonth, currentDay);
        datePicker.setTextColor(0xff333333, 0xff999999);
        datePicker.setDividerColor(context.getResources().getColor(R.color.commonDividerColor));
        datePicker.setLabelTextColor(0xff333333);
        datePicker.setSelectedItem(year, month, day);
        // The picker view is added at full width and a fixed height of 220dp.
        rl.addView(datePicker.getContentView(), new RelativeLayout.LayoutParams(-1, ScreenUtil.dp2px(context, 220.0F)));

        view.findViewById(R.id.tvCancel).setOnClickListener(this);
        view.findViewById(R.id.tvOK).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel: {
                if (pickListener != null) {
                    pickListener.onCancel();
                }
                dismiss();
                break;
            }
            case R.id.tvOK: {
                if (pickListener != null) {
                    Calendar c = Calendar.getInstance();
                    // Calendar.set takes a zero-based month, hence the minus one. Hour, minute and
                    // second are not cleared, so the result is the picked day at the current clock
                    // time. A value that is not numeric throws NumberFormatException.
                    c.set(Integer.parseInt(datePicker.getSelectedYear()), Integer.parseInt(datePicker.getSelectedMonth()) -1, Integer.parseInt(datePicker.getSelectedDay()));
                    pickListener.onPick(c.getTimeInMillis());
                }
                dismiss();
                break;
            }
        }
    }

    public void setPickListener(PickListener pickListener) {
        this.pickListener = pickListener;
    }

    public interface PickListener {
        void onPick(long timeMillis);

        void onCancel();
    }
}
