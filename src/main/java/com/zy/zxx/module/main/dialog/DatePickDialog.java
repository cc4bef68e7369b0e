/*
 * Shows a full-screen dialog that hosts a DatePicker from cn.qqtheme and reports the confirmed
 * date through PickListener as milliseconds since the epoch. onCreate lays out the window, binds
 * the annotated views, sizes the window to the display and adds the picker's view to mLayout.
 * onViewClicked then reads the picker on OK, or reports cancel, and dismisses the dialog in both
 * cases. The context passed to the constructor must be an Activity, because onCreate casts it.
 */
package com.zy.zxx.module.main.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.galvevio.base.util.ScreenUtil;
import com.zy.zxx.R;

import java.util.Calendar;

public class DatePickDialog extends SafeShowDialog {

	/**
	 * Created in onCreate, so it is null until the dialog is first created.
	 */
	DatePicker datePicker;
	@BindView(R.id.layout)
	RelativeLayout mLayout;
	@BindView(R.id.tvCancel)
	TextView mTvCancel;
	@BindView(R.id.tvOK)
	TextView mTvOK;
	@BindView(R.id.layoutRoot)
	RelativeLayout mLayoutRoot;

	private DatePickDialog.PickListener pickListener;
	private Context context;

	public DatePickDialog (@NonNull Context context) {
		super(context, R.style.dialog_custom);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.CENTER);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.date_pick_dialog);
		ButterKnife.bind(this);

		Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
		WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
		p.width = d.getWidth(); //宽度设置为屏幕
		p.height = d.getHeight(); //高度设置为屏幕
		getWindow().setAttributes(p);

		this.setCanceledOnTouchOutside(true);
		datePicker = new DatePicker((Activity) context);
		datePicker.setRangeStart(1979, 1, 1);
		// The range ends today; Calendar months count from zero, hence the + 1.
		Calendar today = Calendar.getInstance();
		datePicker.setRangeEnd(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE));
		datePicker.setTextColor(0xFF333333, 0xFF999999);
		// -1 is MATCH_PARENT, so the picker spans the full width; its height is fixed at 220dp
		// converted to pixels.
		mLayout.addView(datePicker.getContentView(),
				new RelativeLayout.LayoutParams(-1, ScreenUtil.dp2px(context, 220.0F)));
	}

	@OnClick({R.id.tvCancel, R.id.tvOK, R.id.layoutRoot})
	public void onViewClicked(View view) {
		// Tapping layoutRoot is handled the same as tvCancel: it notifies the listener and
		// dismisses the dialog.
		switch (view.getId()) {
			case R.id.layoutRoot:
			case R.id.tvCancel:
				// The listener is optional, and the dialog dismisses whether or not one is set.
				if (null != pickListener){
					pickListener.onCancel();
				}
				this.dismiss();
				break;
			case R.id.tvOK:
				if (null != pickListener){
					Calendar calendar = Calendar.getInstance();
					// Calendar months count from 0, hence the -1, and hour, minute and second keep
					// the current time from getInstance. For example, the strings 2020, 12 and 31
					// give month 11, which is December 31. A non-numeric string throws
					// NumberFormatException before dismiss is reached.
					calendar.set(Integer.parseInt(datePicker.getSelectedYear()),Integer.parseInt(datePicker.getSelectedMonth()) - 1,Integer.parseInt(datePicker.getSelectedDay()));
					pickListener.onPick(calendar.getTimeInMillis());
				}
				this.dismiss();
				break;
		}
	}

	public void setPickListener(DatePickDialog.PickListener pickListener) {
		this.pickListener = pickListener;
	}

	public interface PickListener{
		void onPick(long millions);
		void onCancel();
	}
}
