/*
 * Navigation bar used by MainActionBar, which supplies the base class with a grey back icon sized
 * 18 dp with a 15 dp margin and a white title TextView.
 */
package com.galvevio.base.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvevio.base.component.actionbar.BaseNavigationBar;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.ui.listener.NavigationBarListener;
import com.zy.zxx.R;

public class NavigationBar extends BaseNavigationBar {

	public NavigationBar(@NonNull Context context, NavigationBarListener listener) {
		super(context, listener);
	}

	@Override
	public Drawable getBackDrawable() {
		return ResourcesManager.getInstance().getDrawable(R.mipmap.ic_back_grey);
	}

	@Override
	public int getBackSize() {
		return ResourcesManager.getInstance().dpToPx(18.0F);
	}

	@Override
	public int getBackMargin() {
		return ResourcesManager.getInstance().dpToPx(15.0F);
	}

	@NonNull
	@Override
	public TextView createTitleView() {
		TextView tv = new TextView(getContext());
		// -2 is WRAP_CONTENT in both directions; the right margin of 10 is raw pixels, not dp.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
		lp.rightMargin = 10;
		tv.setLayoutParams(lp);
		tv.setTextColor(0xFFFFFFFF);
		// setTextSize(float) takes scaled sp units, so this is 20 sp.
		tv.setTextSize(20);
		return tv;
	}
}
