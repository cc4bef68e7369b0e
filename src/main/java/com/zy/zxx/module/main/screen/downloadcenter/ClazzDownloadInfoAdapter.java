/*
 * Single-type recycler adapter for ClazzDownloadInfoEntity rows; onBindItem writes nothing into
 * the holder, so rows show no item data.
 */
package com.zy.zxx.module.main.screen.downloadcenter;

import com.galvevio.business.entity.ClazzDownloadInfoEntity;
import com.galvevio.common.adapter.BaseSingleTypeRecyclerAdapter;
import com.galvevio.common.adapter.RecyclerViewHolder;

public class ClazzDownloadInfoAdapter extends BaseSingleTypeRecyclerAdapter<ClazzDownloadInfoEntity>  {

	protected ClazzDownloadInfoAdapter() {
		super(null);
	}

	@Override
	public void onBindItem(RecyclerViewHolder holder, ClazzDownloadInfoEntity item, int position,
		int viewType) {

	}
}
