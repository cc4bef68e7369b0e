/*
 * Keeps a horizontal, centred row of SeatAreaView seats, one per User, and keeps three records in
 * step: the child views tagged with the user's uid, userMap for lookup by uid, and userList in the
 * order users were added. setData clears everything and adds users one by one. insertUser and
 * removeUser recompute a shared seat width, so that up to five seats keep a 16:9 shape taken from
 * the row height and six or more share the row width. updateUser compares the incoming User with
 * the stored one and pushes only the changed fields to the seat view. setSize must run before
 * seats are created, because seat widths and heights come from the stored size.
 */
package com.zy.zxx.module.smallclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.util.ScreenUtil;
import com.zy.zxx.exception.CommonException;
import com.zy.zxx.module.smallclass.bean.channel.User;
import com.zy.zxx.module.smallclass.widget.seatarea.SeatAreaView;
import com.zy.zxx.utils.ExceptionUtil;

import java.util.ArrayList;
import java.util.List;

public class SeatAreaLayout extends LinearLayout {

	/**
	 * Static hook checked through PatchProxy at the top of most methods here; when the proxy
	 * reports the call as supported, its result replaces the rest of the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Row size in pixels from setSize; both stay 0 until it is called, which makes
	 * computeSeatWidth return 0 and createSeatView build zero-height seats.
	 */
	private int width;
	private int height;
	/**
	 * Both collections hold the same users; userList keeps addition order, which can differ from
	 * child order when insertUser is given an index.
	 */
	private SparseArray<User> userMap = new SparseArray<>();
	private List<User> userList = new ArrayList<>();


	public SeatAreaLayout(Context context) {
		this(context, null);
	}

	public SeatAreaLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SeatAreaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9297, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);

	}


	/**
	 * 设定座位区域尺寸
	 *
	 * @param width
	 * @param height
	 */
	public void setSize(int width, int height) {
		// Only stores the size; existing seats keep their width until the next insert or removal.
		this.width = width;
		this.height = height;
	}

	/**
	 * 加载数据
	 *
	 * @param userList
	 */
	public void setData(List<User> userList) {
		if (PatchProxy.proxy(new Object[]{userList}, this, changeQuickRedirect, false, 9298, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
		if (userList == null) {
			return;
		}
		// Any exception while rebuilding is reported rather than thrown, so a failure part way
		// through leaves only the users added so far.
		try {
			removeAllViews();
			userMap.clear();
			this.userList.clear();
			// addUser skips null entries and duplicate uids, so a list with a repeated uid yields
			// one seat.
			for (User user : userList) {
				addUser(user);
			}
		} catch (Exception e) {
			ExceptionUtil.report(new CommonException("坐席区刷新出错", e.getMessage()));
		}


	}

	/**
	 * Returns the live list, not a copy; changing it bypasses userMap and the views.
	 */
	public List<User> getData() {
		return userList;
	}

	/**
	 * 添加用户
	 *
	 * @param user
	 */
	public void addUser(User user) {
		if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 9299, new Class[]{User.class}, Void.TYPE).isSupported) {
			return;
		}
		insertUser(-1, user);
	}

	public void insertUser(int index, User user) {
		if (PatchProxy.proxy(new Object[]{index, user}, this, changeQuickRedirect, false, 9300, new Class[]{Integer.TYPE, User.class}, Void.TYPE).isSupported) {
			return;
		}
		// Views are found by their uid tag, so a second insert for the same uid is ignored.
		if (user == null || findViewWithTag(user.uid) != null) {
			return;
		}
		// Counts the seat about to be added. Example: height 90 with five seats in total gives
		// 90*16/9 = 160 px each; existing seats are resized only from six seats on, because below
		// that every seat already has the 16:9 width.
		int totalChild = getChildCount() + 1;
		int childWidth = computeSeatWidth(totalChild);

		if (totalChild >= 6) {
			setChildWidth(childWidth);
		}
		SeatAreaView cellView = createSeatView(childWidth, user.uid);
		// -1 appends; any other index places the view there, while userList still appends at the
		// end.
		if (index == -1) {
			addView(cellView);
		} else {
			addView(cellView, index);
		}
		userMap.put(user.uid, user);
		userList.add(user);
		cellView.update(user);

		if (!user.isBigTableUp) {
			cellView.mediateVideo(user.uid, 2);
		}
		if (user.enableAudio == 2) {//判断已经在讲台的人是否已经开启音频功能
			cellView.setLocalVideoEnabled(user.uid);
		}
	}

	/**
	 * 删除用户
	 *
	 * @param userId
	 */
	public void removeUser(int userId) {
		if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 9301, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Requires both a stored user and a tagged view; if either is missing, nothing changes.
		User user = userMap.get(userId);
		if (user == null) {
			return;
		}
		View targetView = findViewWithTag(userId);
		if (targetView == null) {
			return;
		}
		// The count is taken before removal, and from five seats down the remaining seats are all
		// resized: going from 6 to 5 switches them back to the 16:9 width from height, while going
		// from 7 to 6 shares the row width among six.
		int totalChild = getChildCount();
		removeView(targetView);
		userMap.remove(userId);
		int index = indexOfUser(userId);
		if (index != -1) {
			userList.remove(index);
		}
		if (totalChild >= 5) {
			int childWidth = computeSeatWidth(getChildCount());
			setChildWidth(childWidth);
		}
	}

	public void updateUser(User user) {
		if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 9302, new Class[]{User.class}, Void.TYPE).isSupported) {
			return;
		}
		if (user == null) {
			return;
		}
		// Changes are detected against the stored object, so passing the same instance that is
		// already stored, mutated in place, finds no differences and updates no view.
		User oldUser = userMap.get(user.uid);
		if (oldUser == null) {
			return;
		}
		SeatAreaView cellView = (SeatAreaView) findViewWithTag(user.uid);
		if (cellView == null) {
			return;
		}
		if (oldUser.enableVideo != user.enableVideo) {
			cellView.setVideoEnable(user);
		}
		if (oldUser.enableAudio != user.enableAudio) {
			cellView.setAudioState(user.enableAudio);
		}

		if (oldUser.grantBoard != user.grantBoard || oldUser.raiseHand != user.raiseHand) {
			cellView.setOperationState(user);
		}
		if (oldUser.volume != user.volume) {
			cellView.setAudioVolume(user.volume);
		}
		// Width is applied only when positive and changed; 0 keeps the current seat width.
		if (user.width > 0) {
			if (oldUser.width != user.width) {
				ViewGroup.LayoutParams params = cellView.getLayoutParams();
				if (params == null) {
					params = new ViewGroup.LayoutParams(user.width, ViewGroup.LayoutParams.MATCH_PARENT);
				} else {
					params.width = user.width;
				}
				cellView.setLayoutParams(params);
			}
		}
		if (user.combo != oldUser.combo) {
			cellView.setComboBadge(user.combo);
		}

		// The incoming object replaces the stored one in both collections and becomes the baseline
		// for the next comparison.
		userMap.put(user.uid, user);

		int index = indexOfUser(user.uid);
		if (index != -1) {
			userList.set(index, user);
		}
	}

	public void setUserVolume(int userId, int volume) {
		if (PatchProxy.proxy(new Object[]{userId, volume}, this, changeQuickRedirect, false, 9303, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		SeatAreaView cellView = (SeatAreaView) findViewWithTag(userId);
		if (cellView == null) {
			return;
		}
		// Relies on the view and the userMap entry being added and removed together, as insertUser
		// and removeUser do; the volume is stored only while audio is enabled.
		User user = userMap.get(userId);
		if (user.isAudioEnable()) {
			user.volume = volume;
			cellView.setAudioVolume(volume);
		}
	}

	public void removeRole3Users() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9304, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Iterates over a copy because removeUser removes from userList during the loop.
		for (User user : new ArrayList<>(userList)) {
			if (user.role == 3) {
				removeUser(user.uid);
			}
		}

	}

	public boolean containsView(int userId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 9305, new Class[]{Integer.TYPE}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		} else {
			return findViewWithTag(userId) != null;
		}
	}

	public User getUser(int userId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 9306, new Class[]{Integer.TYPE}, User.class);
		if (result.isSupported) {
			return (User) result.result;
		} else {
			return userMap.get(userId);
		}
	}

	public SeatAreaView getSeatView(int userId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 9307, new Class[]{Integer.TYPE}, SeatAreaView.class);
		if (result.isSupported) {
			return (SeatAreaView) result.result;
		} else {
			return (SeatAreaView) findViewWithTag(userId);
		}
	}


	/**
	 * Gives the same answer as containsView: whether a seat view tagged with this uid exists.
	 */
	public boolean hasView(int userId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 9308, new Class[]{Integer.TYPE}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		} else {
			return findViewWithTag(userId) != null;
		}
	}

	public boolean isAudioOn(int userId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 9309, new Class[]{Integer.TYPE}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		} else {
			User user = userMap.get(userId);
			if (user == null) {
				return false;
			}
			// Audio counts as on only when enableAudio is 2, the same value insertUser checks.
			return user.enableAudio == 2 ? true : false;
		}
	}

	private SeatAreaView createSeatView(int width, int uid) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{width, uid}, this, changeQuickRedirect, false, 9310, new Class[]{Integer.TYPE, Integer.TYPE}, SeatAreaView.class);
		if (result.isSupported) {
			return (SeatAreaView) result.result;
		} else {
			SeatAreaView cellView = new SeatAreaView(getContext());
			// Seat height is the stored row height; the 1 dp margins on each side are what
			// computeSeatWidth subtracts.
			LayoutParams params = new LayoutParams(width, height);
			params.leftMargin = dpToPx(getContext(), 1);
			params.rightMargin = dpToPx(getContext(), 1);
			cellView.setLayoutParams(params);
			// The uid tag is how every lookup in this class finds the seat.
			cellView.setTag(uid);
			return cellView;
		}
	}

	private void setChildWidth(int childWidth) {
		if (PatchProxy.proxy(new Object[]{childWidth}, this, changeQuickRedirect, false, 9311, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View cellView = getChildAt(i);
			// Casts to LinearLayout params, which createSeatView sets on every seat.
			LayoutParams params = (LayoutParams) cellView.getLayoutParams();
			params.width = childWidth;
			cellView.setLayoutParams(params);
		}
	}

	private int computeSeatWidth(int totalChild) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{totalChild}, this, changeQuickRedirect, false, 9312, new Class[]{Integer.TYPE}, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		} else if (height == 0) {
			return 0;
		} else if (totalChild < 6) {//16：9
			return height * 16 / 9;
		} else {
			// Example: width 1000, density 2 (so 2 dp = 4 px), 6 seats: (1000 - 24 - 10) / 6 = 161
			// px after integer division; the 4 px per seat covers its two 1 dp margins and 2 px
			// are taken per gap.
			return (width - dpToPx(getContext(), 2) * totalChild - (totalChild - 1) * 2) / totalChild;
		}
	}

	private int indexOfUser(int userId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 9313, new Class[]{Integer.TYPE}, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// Linear scan over userList by uid; -1 when absent.
		for (int i = 0; i < userList.size(); i++) {
			if (userId == userList.get(i).uid) {
				return i;
			}
		}
		return -1;
	}

	private int dpToPx(Context context, float dp) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dp)}, this, changeQuickRedirect, false, 9314, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		} else {
			// Adds 0.5 before truncating to round to the nearest pixel; 1 dp at density 2.75 gives
			// 3.25 and so 3.
			return (int) (dp * ScreenUtil.getDensity(context) + 0.5f);
		}
	}


}
