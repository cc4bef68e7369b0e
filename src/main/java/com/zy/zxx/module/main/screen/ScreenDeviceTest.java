/*
 * Drives a device check screen: a title bar, no bottom bar, and a body view showing device model,
 * memory, storage, permission state and network status. Pressing the test button marks the view as
 * checking and refreshes the local figures. It then starts a ping test whose result colours the
 * network line, and sends command 33 carrying a request bean. The answer arrives through
 * receiveCommand case 29, which sets the finished state and fills in score, rank and
 * level-coloured comments. createBodyView must run before case 29 arrives, because that case uses
 * contentView directly. Permission icons request camera, microphone or storage access and hide
 * once access is held.
 */
package com.zy.zxx.module.main.screen;

import android.Manifest;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.common.permission.SPDialogHelper;
import com.galvevio.common.permission.SPermission;
import com.galvevio.common.permission.annotations.PermissionDenied;
import com.galvevio.common.permission.annotations.PermissionGranted;
import com.galvevio.common.permission.listener.PermissionRequestTarget;
import com.galvevio.common.permission.listener.RationaleListener;
import com.galvevio.download.util.SDCardUtil;
import com.galvevio.statistics.DeviceInfo;
import com.zy.mvvm.function.permission.PermissionManager;
import com.zy.zxx.R;
import com.zy.zxx.component.ArcView;
import com.zy.zxx.contract.BaseSubscriber;
import com.zy.zxx.service.net.bean.DeviceTestRequestBean;
import com.zy.zxx.service.net.bean.DeviceTestResponseBean;
import com.zy.zxx.utils.DeviceTestUtil;
import com.zy.zxx.utils.MemoryUtil;
import com.zy.zxx.utils.PermissionUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class ScreenDeviceTest extends Screen{
	/**
	 * Assigned only in createBodyView, so it stays null until the body view has been built.
	 */
	private ContentView contentView;

	public ScreenDeviceTest(Context context, IObserver observer) {
		super(context, observer);
	}

	@Override
	public void onActivate() {
		super.onActivate();
	}

	@Override
	public boolean receiveCommand(int to, IContainer options, IContainer result) {
		// Commands -5 and 29 report true as handled here; every other id falls to default and
		// reports false.
		boolean ret = true;
		switch (to){
			// consumed without further action
			case -5:
				break;

			case 29:
				// The finished state is set before the result is examined, so the button returns
				// to its retest label and is re-enabled even when no response bean came back.
				contentView.setCheckingStatus(ContentView.STATUS_FINISH);

				// key 4 carries the device test response
				if (options != null && options.containsKey(4)){
					DeviceTestResponseBean responseBean = (DeviceTestResponseBean) options.get(4);
					contentView.showResult(responseBean);
				}else contentView.showResult(null);
				break;

			default:
				ret = false;
				break;
		}

		return ret;
	}

	@Override
	public MainActionBar createMainActionBar() {
		MainActionBar actionBar = new MainActionBar(getContext(), this);
		actionBar.setTitle("设备检测");
		return actionBar;
	}

	@Override
	public BottomBar createBottomBar() {
		return null;
	}

	@Override
	public ViewGroup createBodyView() {
		contentView = new ContentView(getContext());
		return contentView;
	}

	@Override
	public Screen.ScreenStatisticBean getScreenStatisticBean() {
		return null;
	}

	@Override
	public int getPadeId() {
		return 107340;
	}

	/**
	 * Body view that inflates the layout, binds its views and keeps the three status codes. It is
	 * also the PermissionRequestTarget for SPermission, whose outcomes for request codes 11 and 13
	 * go to the annotated methods at the end.
	 */
	public class ContentView extends FrameLayout implements PermissionRequestTarget {

		/**
		 * Read only by setCheckingStatus; any other value leaves the button text and enabled state
		 * unchanged.
		 */
		private static final int STATUS_READY = 1;
		private static final int STATUS_CHECKING = 2;
		private static final int STATUS_FINISH = 3;



		@BindView(R.id.bg)
		View mBg;
		@BindView(R.id.score)
		ArcView mScore;
		@BindView(R.id.test)
		TextView mTest;
		@BindView(R.id.rank)
		TextView mRank;
		@BindView(R.id.tvDeviceCheck)
		TextView mTvDeviceCheck;
		@BindView(R.id.deviceInfoBg)
		View mDeviceInfoBg;
		@BindView(R.id.tvModel)
		TextView mTvModel;
		@BindView(R.id.tvDeviceComment)
		TextView mTvDeviceComment;
		@BindView(R.id.tvFreeMemory)
		TextView mTvFreeMemory;
		@BindView(R.id.tvTotalMemory)
		TextView mTvTotalMemory;
		@BindView(R.id.tvMemoryComment)
		TextView mTvMemoryComment;
		@BindView(R.id.tvMemoryRestComment)
		TextView mTvMemoryRestComment;
		@BindView(R.id.tvFreeStorage)
		TextView mTvFreeStorage;
		@BindView(R.id.tvTotalStorage)
		TextView mTvTotalStorage;
		@BindView(R.id.tvStorageComment)
		TextView mTvStorageComment;
		@BindView(R.id.tvCamera)
		TextView mTvCamera;
		@BindView(R.id.tvCameraTip)
		TextView mTvCameraTip;
		@BindView(R.id.ivCamera)
		ImageView mIvCamera;
		@BindView(R.id.tvMic)
		TextView mTvMic;
		@BindView(R.id.tvMicTip)
		TextView mTvMicTip;
		@BindView(R.id.ivMic)
		ImageView mIvMic;
		@BindView(R.id.tvStorage)
		TextView mTvStorage;
		@BindView(R.id.tvStorageTip)
		TextView mTvStorageTip;
		@BindView(R.id.ivStorage)
		ImageView mIvStorage;
		@BindView(R.id.tvNetComment)
		TextView mTvNetComment;
		@BindView(R.id.svDeviceCheck)
		ScrollView mSvDeviceCheck;

		/**
		 * ARGB colours: goodColor for passing results, badColor for warnings, failures and the
		 * in-progress network text.
		 */
		private int goodColor = 0xff85c400;
		private int badColor = 0xffff7d59;

		public ContentView(Context context) {
			super(context);

			// The layout must be inflated into this view before ButterKnife.bind, otherwise the
			// fields below have no views to bind to.
			LayoutInflater.from(getContext()).inflate(R.layout.device_test_content_view, this);
			ButterKnife.bind(this);

			mTvModel.setText(DeviceInfo.getDeviceModel());
			refreshInfo();
		}


		/**
		 * Reads current free and total memory and storage, then resets the permission icons.
		 * Called from the constructor and again at each test start, so the figures match the
		 * moment of the check.
		 */
		private void refreshInfo(){
			mTvFreeMemory.setText(MemoryUtil.formatSize(MemoryUtil.getAvailMemory(getContext())));
			mTvTotalMemory.setText(String.format("/总内存 %s", MemoryUtil.formatSize(MemoryUtil.getTotalMemory(getContext()))));
			mTvFreeStorage.setText(SDCardUtil.getAvailableSpace(getContext()));
			mTvTotalStorage.setText(String.format("/总存储空间  %s", SDCardUtil.getTotalSpace(getContext())));

			// A new listener replaces the old one on every refresh. When the score arc finishes
			// its progress, the scroll view moves to the top of the device check section.
			mScore.setListener(new ArcView.Listener() {
				@Override
				public void onProgressFinished() {
					mSvDeviceCheck.smoothScrollTo(0, mTvDeviceCheck.getTop());
				}
			});

			updatePermissionState(Manifest.permission.CAMERA, mIvCamera, mTvCameraTip);
			updatePermissionState(Manifest.permission.RECORD_AUDIO, mIvMic, mTvMicTip);
			updatePermissionState(Manifest.permission.WRITE_EXTERNAL_STORAGE, mIvStorage, mTvStorageTip);

		}

		/**
		 * When the permission is held, both the icon and the tip are hidden. Otherwise the deny
		 * image and the tip are shown, and tapping the icon triggers a request in onViewClicked.
		 */
		private void updatePermissionState(String permission, ImageView imageView, View tipView){
			if (PermissionUtil.hasPermission(getContext(), permission)){
				imageView.setVisibility(GONE);
				tipView.setVisibility(GONE);
			} else {
				imageView.setVisibility(VISIBLE);
				imageView.setImageResource(R.drawable.permission_deny);
				tipView.setVisibility(VISIBLE);
			}
		}

		/**
		 * Order matters here. The button is disabled first so it can't start a second run, the
		 * local figures are refreshed, the network line is reset, and then the ping test and
		 * command 33 are started.
		 */
		public void startTest(){
			setCheckingStatus(STATUS_CHECKING);
			refreshInfo();
			mTvNetComment.setText("正在检测...");
			// The network line stays in badColor while the test runs and changes only when the
			// subscriber gets a value or an error.
			mTvNetComment.setTextColor(badColor);

			DeviceTestUtil
					.createPingTest()
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new BaseSubscriber(){
						@Override
						public void onNext(Object o) {
							showNetStatus((Integer) o);
						}

						@Override
						public void onError(Throwable e) {
							super.onError(e);
							mTvNetComment.setText("当前未联网，请检查网络！");
							mTvNetComment.setTextColor(badColor);
						}

						// Only status 1 counts as good; every other value, including 0 or any
						// negative value, shows the failure text.
						public void showNetStatus(Integer status){
							if (status == 1){
								mTvNetComment.setText("网络良好");
								mTvNetComment.setTextColor(goodColor);
							}else {
								mTvNetComment.setText("网络连接失败！");
								mTvNetComment.setTextColor(badColor);
							}
						}

						@Override
						public void onCompleted() {

						}
					});

			DeviceTestRequestBean requestBean = DeviceTestRequestBean.getUserClickTestBean(getContext());
			requestBean.setDnsLiveStatus(1);

			// key 4 carries the device test request
			Cargo cargo = Cargo.create();
			// Same key 4 that receiveCommand reads the response from in case 29.
			cargo.put(4, requestBean);
			observer.handleMessage(33, cargo, null);
			// The cargo is emptied once sendCommand has returned.
			cargo.clear();
		}

		public void setCheckingStatus(int status){
			switch (status){
				case STATUS_READY:
					mTest.setText("开始检测");
					mTest.setEnabled(true);
					break;

				case STATUS_CHECKING:
					mTest.setText("正在检测...");
					mTest.setEnabled(false);
					break;

				case STATUS_FINISH:
					mTest.setText("重新检测");
					mTest.setEnabled(true);
					break;

				default:
					break;
			}
		}

		/**
		 * Returns early when the bean or its data is null. When data is present, getMemory,
		 * getMemoryRest and getDiskRest are expected to be non-null, since their tips and levels
		 * are read without checks.
		 */
		public void showResult(DeviceTestResponseBean responseBean){
			if (responseBean == null || responseBean.getData() == null){
				return;
			}

			DeviceTestResponseBean.Data data = responseBean.getData();
			mScore.setProgress(data.getScore());
			mRank.setText(data.getRank());

			setComment(mTvDeviceComment, data.getDeviceTips(), data.getLevel());
			setComment(mTvMemoryComment, data.getMemory().getTips(), data.getMemory().getLevel());
			setComment(mTvMemoryRestComment, data.getMemoryRest().getTips(), data.getMemoryRest().getLevel());
			setComment(mTvStorageComment, data.getDiskRest().getTips(), data.getDiskRest().getLevel());
		}

		/**
		 * Levels 2 and below count as good and anything higher as bad: level 2 gives goodColor,
		 * level 3 gives badColor.
		 */
		private void setComment(TextView commentTextView, String tips, int level){
			commentTextView.setText(tips);
			if (level <= 2){
				commentTextView.setTextColor(goodColor);
			}else {
				commentTextView.setTextColor(badColor);
			}
		}

		/**
		 * One handler serves four views. The microphone goes through PermissionManager with an
		 * inline listener. Storage and camera go through SPermission with codes 13 and 11, which
		 * must match the annotated result methods below.
		 */
		@OnClick({R.id.test, R.id.ivCamera, R.id.ivStorage, R.id.ivMic})
		public void onViewClicked(View view) {
			switch (view.getId()) {
				case R.id.test:
					startTest();
					break;

				case R.id.ivMic:
					PermissionManager.requestPermissions(getContext(),
							new PermissionManager.OnPermissionListener() {
								@Override
								public void onGranted() {
									updatePermissionState(Manifest.permission.RECORD_AUDIO, mIvMic, mTvMicTip);
								}

								// Denial does nothing here, so the deny icon and tip stay visible
								// and tapping again repeats the request.
								@Override
								public void onAlwaysDenied() {
								}

								@Override
								public void onDenied() {
								}
							}, new PermissionManager.Model("device_test", null, null), Manifest.permission.RECORD_AUDIO);
					break;

				case R.id.ivStorage:
					requestPermission(13, Manifest.permission.WRITE_EXTERNAL_STORAGE);
					break;

				case R.id.ivCamera:
					requestPermission(11, Manifest.permission.CAMERA);
					break;

				default:
					break;
			}
		}

		private void requestPermission(int requestCode, @NonNull String... permissions) {
			SPermission
					.getHandler(requestCode)
					.setPermissions(permissions)
					.setCallback(this)
					.setRationaleListener((RationaleListener) (requestCode1, rationale, permitNames) -> {
						SPDialogHelper.getInstance().showAttemptDialog(true, requestCode1, rationale, permitNames);
					})
					.execute();
		}

		@PermissionDenied(requestCode = 11)
		public void cameraPermissionDeniedCheck(int requestCode, List<String> grantPermissions) {
			// Shows the denial dialog for the permissions listed in the result.
			SPDialogHelper.getInstance().showUserDeniedDialog(requestCode, grantPermissions.toArray(new String[0]));
		}

		@PermissionGranted(requestCode = 11)
		public void cameraPermissionGrantedCheck(int requestCode, List<String> grantPermissions) {
			// Rechecks the camera permission so the icon and tip hide now that access is held.
			updatePermissionState(Manifest.permission.CAMERA, mIvCamera, mTvCameraTip);
		}

		@PermissionDenied(requestCode = 13)
		public void storagePermissionDeniedCheck(int requestCode, List<String> grantPermissions) {
			SPDialogHelper.getInstance().showUserDeniedDialog(requestCode, grantPermissions.toArray(new String[0]));
		}

		@PermissionGranted(requestCode = 13)
		public void storagePermissionGrantedCheck(int requestCode, List<String> grantPermissions) {
			updatePermissionState(Manifest.permission.WRITE_EXTERNAL_STORAGE, mIvStorage, mTvStorageTip);
		}
	}

}
