/*
 * Renders each User as a SeatAreaView created in code, one seat per row. BaseQuickAdapter routes
 * creation through onCreateDefViewHolder to createSeatViewHolder, and full binds through convert
 * to bindUser. Binds that carry payloads arrive at updatePartial. With no payload it does the full
 * bind and then sets the seat width from User.width; otherwise it applies either a user change or
 * an audio volume to the existing seat without rebinding it.
 */
package com.zy.zxx.module.smallclass.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.module.smallclass.bean.channel.User;
import com.zy.zxx.module.smallclass.widget.seatarea.SeatAreaView;

import java.util.List;

public class SmallClassVideoAdapter extends BaseQuickAdapter<User, SmallClassVideoAdapter.ViewHolder>{
	public static ChangeQuickRedirect patchRedirect;

	@NonNull
	@Override
	public ViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
		return createSeatViewHolder(parent, viewType);
	}

	@Override
	public void convert(@NonNull ViewHolder holder, User item) {
		bindUser(holder, item);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i, @NonNull List<Object> list) {
		updatePartial(viewHolder, i, list);
	}

	@NonNull
	public ViewHolder createSeatViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, patchRedirect, false, 8599, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
		if (proxy.isSupported) {
			return (ViewHolder) proxy.result;
		}
		SeatAreaView seatArea = new SeatAreaView(mContext);
		return new ViewHolder(seatArea);
	}

	public void updatePartial(@NonNull ViewHolder holder, int pos, @NonNull List<Object> payloads) {
		if (PatchProxy.proxy(new Object[]{holder, new Integer(pos), payloads}, this, patchRedirect, false, 8600, new Class[]{ViewHolder.class, Integer.TYPE, List.class}, Void.TYPE).isSupported) {
			return;
		}
		if (payloads.isEmpty()) {
			// With no payloads the base class does the normal bind first; the width is adjusted
			// afterwards, so it overrides anything that bind set.
			super.onBindViewHolder(holder, pos, payloads);
			User user = this.mData.get(pos);
			ViewGroup.LayoutParams lp = holder.seatArea.getLayoutParams();
			if (user != null) {
				// Width is applied only for non-null users; missing LayoutParams are replaced with
				// new ones using that width and MATCH_PARENT height.
				if (lp != null) {
					lp.width = user.width;
				} else {
					lp = new ViewGroup.LayoutParams(user.width, ViewGroup.LayoutParams.MATCH_PARENT);
				}
				holder.seatArea.setLayoutParams(lp);
			}
		} else {
			try {
				// Only the first payload is read. A List payload is taken as [new user, old user],
				// and an Integer as a volume level. Cast or index failures are caught and printed,
				// so a malformed payload leaves the seat unchanged instead of crashing the bind.
				Object o = payloads.get(0);

				if (o instanceof List) {
					List list = (List) o;
					User newUser = (User) list.get(0);
					User oldUser = (User) list.get(1);
					holder.seatArea.updateChanged(newUser, oldUser);
				} else if (o instanceof Integer) {
					int volume = (int) payloads.get(0);
					holder.seatArea.setAudioVolume(volume);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void bindUser(@NonNull ViewHolder holder, User item) {
		if (PatchProxy.proxy(new Object[]{holder, item}, this, patchRedirect, false, 8601, new Class[]{ViewHolder.class, User.class}, Void.TYPE).isSupported) {
			return;
		}
		holder.bindUser(item);
		// Users with isBigTableUp set skip mediateVideo; all others call it with their uid and 2.
		if (!item.isBigTableUp) {
			holder.seatArea.mediateVideo(item.uid, 2);
		}
	}

	protected SmallClassVideoAdapter() {
		super(0);
	}

	/**
	 * Keeps a typed reference to the SeatAreaView it wraps, so binds reach the seat without any
	 * view lookup.
	 */
	static class ViewHolder extends BaseViewHolder {

		public static ChangeQuickRedirect patchRedirect;
		private SeatAreaView seatArea;

		ViewHolder(SeatAreaView seatArea) {
			super(seatArea);
			this.seatArea = seatArea;
		}

		void bindUser(User user) {
			if (PatchProxy.proxy(new Object[]{user}, this, patchRedirect, false, 8603, new Class[]{User.class}, Void.TYPE).isSupported) {
				return;
			}
			seatArea.update(user);
		}
	}
}
