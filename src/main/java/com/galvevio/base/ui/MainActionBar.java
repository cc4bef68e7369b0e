/*
 * Builds a white title bar that hosts a NavigationBar and a close-button ActionBar, both made
 * through the create* factory methods for the base class, plus a 1 dp divider along its bottom
 * edge. initViews must run before onScrollChanged, because it creates the divider that the scroll
 * callback toggles. After that, scroll positions from a ScrollChangedListener source show the
 * divider once content has moved.
 */
package com.galvevio.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.galvevio.base.component.actionbar.BaseActionBar;
import com.galvevio.base.component.actionbar.BaseMainActionBar;
import com.galvevio.base.component.actionbar.BaseNavigationBar;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.ui.listener.MainActionBarListener;
import com.galvevio.common.component.scroll.ScrollChangedListener;
import com.zy.zxx.R;

public class MainActionBar extends BaseMainActionBar implements ScrollChangedListener {

	private View divider;

	public MainActionBar(@NonNull Context context) {
		super(context);
	}

	public MainActionBar(@NonNull Context context,
			MainActionBarListener listener) {
		super(context,listener);
	}

	@Override
	public void initViews() {
		super.initViews();

		// -1 is MATCH_PARENT width; when Screen adds this bar it replaces these params with
		// LinearLayout params of 46 dp height.
		setLayoutParams(new ViewGroup.LayoutParams(-1,
				ResourcesManager.getInstance().getDimension(R.dimen.main_action_bar_height)));

		titleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

		divider=new View(getContext());
		// The divider starts visible, as every new View does, until the first onScrollChanged
		// call.
		FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(-1, ResourcesManager.getInstance().dpToPx(1.0F));
		lp.gravity= Gravity.BOTTOM;
		divider.setLayoutParams(lp);
		divider.setBackgroundColor(Color.parseColor("#F8F8F8"));
		addView(divider);

	}

	@Override
	public BaseNavigationBar createNavigationBar() {
		// Delegates so that subclasses can return a different NavigationBar by overriding
		// createDefaultNavigationBar.
		return createDefaultNavigationBar();
	}

	@NonNull
	@Override
	public BaseActionBar createActionBar() {
		return createCloseButton();
	}

	@NonNull
	public ActionBar createCloseButton() {
		return new ActionBar(getContext(), this);
	}

	@Override
	public int getTextSize() {
		return ResourcesManager.getInstance().spToPx(18.0F);
	}

	@Override
	public int getTextColor() {
		return ResourcesManager.getInstance().getColor(R.color.text_color);
	}

	@Override
	public int getBackgroundColor() {
		return Color.parseColor("#FFFFFF");
	}

	public NavigationBar createDefaultNavigationBar() {
		return new NavigationBar(getContext(), this);
	}

	// Show the bottom divider only while the content is scrolled down.
	@Override
	public void onScrollChanged(int x, int y) {
		// Only a positive y shows it: y=0 or a negative overscroll value hides it, and y=1 shows
		// it.
		if(y>0){
			divider.setVisibility(VISIBLE);
		}else{
			divider.setVisibility(GONE);
		}
	}
}
