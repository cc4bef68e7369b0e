/*
 * Abstract base for app screens that builds, in its constructor, a vertical stack of status bar,
 * MainActionBar, subclass body and BottomBar, with a hidden click-to-dismiss mask layered above it
 * in a FrameLayout. Subclasses supply the pieces through the create* factories. User actions are
 * all turned into observer.handleMessage calls with fixed codes. Lifecycle callbacks are mostly
 * empty hooks; onActivate tags crash reports with the page id when one is set.
 */
package com.galvevio.base.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.SystemBarCompat;
import com.tencent.bugly.crashreport.CrashReport;
import com.zy.zxx.R;
import com.zy.zxx.service.net.bean.ClientConfigResultBean;
import com.zy.zxx.service.storage.StorageService;

public abstract class Screen extends BaseScreen<BottomBar,MainActionBar> {

	protected FrameLayout rootLayout;

	protected View statusBarView;

	private FrameLayout maskLayout;

	private LinearLayout bodyLayout;

	private ViewGroup extraView;

	public Screen(Context context,IObserver observer) {
		super(context, observer);
		setClickable(true);

		// Runs before onPreInit and onPostInit and calls the abstract create* methods from inside
		// this constructor, so subclass fields are not yet initialized when those factories run.
		onDisconnected();

		onPreInit();

		setSwipeBackListener(this);

		setSwipeBackEnable(false);

		onPostInit();
	}

	private void onDisconnected() {
		Context context = getContext();

		rootLayout = new FrameLayout(context);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

		maskLayout=createMaskLayout();

		bodyLayout = new LinearLayout(context);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.setBackgroundColor(ResourcesManager.getInstance().getColor(R.color.screen_bg));
		bodyLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

		statusBarView = createStatusBarView();

		actionBar = createMainActionBar();

		bottomBar=createBottomBar();

		if (statusBarView != null) {
			bodyLayout.addView(statusBarView);
		}
		// Height is a fixed 46 dp here, replacing whatever layout params the bar set for itself.
		if (actionBar != null) {
			int height = ResourcesManager.getInstance().dpToPx(46.0F);

			bodyLayout.addView(actionBar);
			actionBar.setLayoutParams(new LinearLayout.LayoutParams(-1, height));
		}

		// The body goes in after the action bar and before the bottom bar, and its weight of 1
		// makes it take the height left between them.
		addExtraView();

		if(bottomBar!=null){
			bodyLayout.addView(bottomBar);
			// Bottom bar height is 50 raw pixels, unlike the dp-converted action bar height.
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(-1,50);
			bottomBar.setLayoutParams(lp);
		}

		rootLayout.addView(bodyLayout);

		// Added last so the mask draws above the body whenever it is made visible.
		rootLayout.addView(maskLayout);

		addView(rootLayout);
		setContentView(rootLayout);
	}

	private void addExtraView() {
		extraView = createBodyView();
		if (extraView != null) {
			extraView.setLayoutParams(new LinearLayout.LayoutParams(-1,-1,1.0F));
			int bottomIndex = bodyLayout.indexOfChild(bottomBar);
			if (bottomIndex >= 0) {
				bodyLayout.addView(extraView, bottomIndex);
			} else {
				bodyLayout.addView(extraView);
			}
		}
	}

	/**
	 * Calls createBodyView again for a fresh view; the new body is placed before the bottom bar
	 * if one exists.
	 */
	public void showExtraView(){
		if(extraView==null){
			addExtraView();
		}
	}

	public void hideExtraView(){
		bodyLayout.removeView(extraView);
		extraView=null;
	}


	public abstract ScreenStatisticBean getScreenStatisticBean();

	public abstract MainActionBar createMainActionBar();

	public abstract BottomBar createBottomBar();

	public abstract ViewGroup createBodyView();

	public void setAlpha(int alpha){
		bodyLayout.getBackground().setAlpha(alpha);
	}

	public void onPostInit() {

	}

	public void onPreInit() {

	}

	public View createStatusBarView(){
		return SystemBarCompat.createStatusBarView(getContext(),ResourcesManager.getInstance().getColor(com.galvevio.R.color.colorPrimaryDark));
	}

	@Override
	public void onCloseClick() {
		observer.handleMessage(-1, null, null);
	}

	// Swipe-back gesture is always kept off, whatever is requested.
	public void setSwipeBackEnable(boolean enable) {
		setEnableGesture(false);
	}

	public FrameLayout createMaskLayout(){
		// Starts hidden; a tap anywhere on it hides it again, taking the click before it reaches
		// the body below.
		FrameLayout layout=new FrameLayout(getContext());
		layout.setLayoutParams(new ViewGroup.LayoutParams(-1,-1));
		layout.setVisibility(View.GONE);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layout.setVisibility(View.GONE);
			}
		});
		return  layout;
	}

	@Override
	public void onActionClick(int viewID, View view) {
		observer.handleMessage(viewID, null, null);
	}

	@Override
	public void onActionButtonClick() {
		// The action button and onNavigateBack share code -2, while onCloseClick sends -1.
		observer.handleMessage(-2, null, null);
	}

	public int getPadeId(){
		return 0;
	}

	@Override
	public void onStatusChanged(int nowStatus) {

	}

	@Override
	public void onError(Exception e) {

	}

	@Override
	public void onInit() {

	}

	@Override
	public void onEnter() {
		if (getScreenStatisticBean() == null) {
			return;
		}
	}

	@Override
	public void onLeave() {

	}

	@Override
	public void onActivate() {

		getScreenStatisticBean();
		int pageId=getPadeId();
		// getPadeId returns 0 unless overridden, so no scene tag is set by default.
		if (pageId>0) {
			CrashReport.setUserSceneTag(getContext(), pageId);
		}
	}

	@Override
	public void onDeactivate() {
	}

	@Override
	public void onExit() {

	}

	public void onNavigateBack() {
		observer.handleMessage(-2, null, null);
	}

	public MainActionBar getMainActionBar(){
		return actionBar;
	}

	public class ScreenStatisticBean {
		private String pageName;
		private String pageId;
		public ScreenStatisticBean(String pageName) {
			this.pageName = pageName;
		}

		public ScreenStatisticBean(String pageId, String pageName) {
			this.pageId = pageId;
			this.pageName = pageName;
		}
	}

	public boolean isRnOptimizeEnabled() {
		ClientConfigResultBean.DataBean.FunctionSwitch functionSwitch = StorageService.getInstance().getUserPreferences().getFunctionSwitch();
		// False when no function switch has been stored.
		return functionSwitch != null && functionSwitch.isRnOptimize();
	}

}
