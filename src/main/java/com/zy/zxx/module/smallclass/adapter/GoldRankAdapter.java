/*
 * Binds coin history rows: each ScCoinBean.CoinListBean fills a source name, a time and a signed
 * amount into three TextViews of the row view that the base adapter supplies.
 */
package com.zy.zxx.module.smallclass.adapter;

import android.content.Context;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.common.adapter.BaseSingleTypeRecyclerAdapter;
import com.galvevio.common.adapter.RecyclerViewHolder;
import com.zy.zxx.R;
import com.zy.zxx.module.smallclass.bean.gold.ScCoinBean;

public class GoldRankAdapter extends BaseSingleTypeRecyclerAdapter<ScCoinBean.CoinListBean> {

	public static ChangeQuickRedirect patchRedirect;

	public GoldRankAdapter(Context context) {
		super(context);
	}

	@Override
	public void onBindItem(RecyclerViewHolder holder, ScCoinBean.CoinListBean item, int position, int itemType) {
		// A redirect in patchRedirect that supports this call replaces the entire binding.
		if (PatchProxy.proxy(new Object[]{holder, item, Integer.valueOf(position), Integer.valueOf(itemType)}, this, patchRedirect, false, 8585, new Class[]{RecyclerViewHolder.class, ScCoinBean.CoinListBean.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		TextView from = (TextView) holder.getView(R.id.tv_from);
		TextView time = (TextView) holder.getView(R.id.tv_time);
		TextView count = (TextView) holder.getView(R.id.tv_count);
		
		from.setText(item.getCoin_name());
		time.setText(item.getCreate_time());
		// Only non-negative amounts get an explicit plus sign, because negatives already carry a
		// minus from string conversion: 5 shows "+5", 0 shows "+0" and -3 shows "-3".
		count.setText( (item.getCoin_num() >= 0 ? "+" : "") + item.getCoin_num());
	}
}
