/*
 * List click listener for download-center rows: onItemClick casts the clicked item to
 * ClazzDownloadInfoEntity and passes it to onEntryClicked, which sends message 3801 with the class
 * id under key 88 to the observer held by contentView.
 */
package com.zy.zxx.module.main.screen.downloadcenter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.model.Cargo;
import com.galvevio.business.entity.ClazzDownloadInfoEntity;
import com.galvevio.common.adapter.BaseSingleTypeRecyclerAdapter;
import com.galvevio.common.adapter.RecyclerViewHolder;

public class ClazzDownloadItemClickListener extends BaseSingleTypeRecyclerAdapter.OnListItemClickListener {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Must be set before the first click, since onEntryClicked reaches its observer through it.
	 */
	DownloadCenterContentView contentView;

	@Override public void onItemClick(RecyclerViewHolder viewHolder, View clickView, Object item, int pos) {
		// The cast throws ClassCastException if the adapter holds any other item type.
		onEntryClicked(viewHolder, clickView, (ClazzDownloadInfoEntity) item, pos);
	}

	public void onEntryClicked(RecyclerViewHolder viewHolder, View clickView,
							   ClazzDownloadInfoEntity clazzDownloadInfo, int pos) {
		if (PatchProxy.proxy(new Object[]{viewHolder, clickView, clazzDownloadInfo, new Integer(pos)}, this, changeQuickRedirect, false, 4871, new Class[]{RecyclerViewHolder.class, View.class, ClazzDownloadInfoEntity.class, int.class}, void.class).isSupported) {
			return;
		}
		String clazzId = clazzDownloadInfo.getClazzId();
		Cargo cargo = Cargo.create();
		cargo.put(88, clazzId);
		contentView.observer.handleMessage(3801, cargo, null);
		cargo.clear();
	}
}
