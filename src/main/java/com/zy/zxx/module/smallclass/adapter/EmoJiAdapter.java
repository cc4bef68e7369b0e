/*
 * Shows each Integer item as an emoji in the row's tv_emoji TextView by treating the number as a
 * Unicode code point; the base adapter calls onBindItem for each row, and onBindItem converts the
 * value through toEmojiString.
 */
package com.zy.zxx.module.smallclass.adapter;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.common.adapter.BaseSingleTypeRecyclerAdapter;
import com.galvevio.common.adapter.RecyclerViewHolder;
import com.zy.zxx.R;

/**
 * Desc: 表情适配器
 */
public class EmoJiAdapter extends BaseSingleTypeRecyclerAdapter<Integer> {

	public static ChangeQuickRedirect patchRedirect;
	/**
	 * Character.toChars returns one char for code points up to 0xFFFF and a surrogate pair above
	 * that, so 0x1F600 becomes a two-char string; an invalid code point throws
	 * IllegalArgumentException.
	 */
	private String toEmojiString(int unicode) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(unicode)}, this, patchRedirect, false, 8583, new Class[]{Integer.TYPE}, String.class);
		return proxy.isSupported ? (String) proxy.result : new String(Character.toChars(unicode));
	}

	@Override
	public void onBindItem(RecyclerViewHolder holder, Integer item, int position, int itemType) {
		// When a redirect held in patchRedirect supports this call, it does the whole binding and
		// the default body is skipped.
		if (PatchProxy.proxy(new Object[]{holder, item, Integer.valueOf(position), Integer.valueOf(itemType)}, this, patchRedirect, false, 8584, new Class[]{RecyclerViewHolder.class, Integer.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		((TextView) holder.getView(R.id.tv_emoji)).setText(toEmojiString(item));
	}

	protected EmoJiAdapter() {
		super(null);
	}
}
