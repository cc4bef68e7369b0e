/*
 * Shows note or review screenshots: each ScNoteBean supplies a time label and an image that Glide
 * loads from its oss_url. Tapping the image reports itemType 2 and the position from bind time
 * through ItemClickListener. When the adapter type is 2, a delete icon is also shown, and tapping
 * it reports itemType 1 with the holder's adapter position read at click time.
 */
package com.zy.zxx.module.smallclass.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.common.adapter.BaseSingleTypeRecyclerAdapter;
import com.galvevio.common.adapter.RecyclerViewHolder;
import com.zy.zxx.R;
import com.zy.zxx.module.smallclass.bean.note.ScNoteBean;

public class NoteAdapter extends BaseSingleTypeRecyclerAdapter<ScNoteBean> {

	public static ChangeQuickRedirect patchRedirect;
	/**
	 * Only the value 2 changes behaviour, by enabling the delete icon.
	 */
	private int        type;
	/**
	 * Both click paths call it without a null check, so it must be set whenever rows can be
	 * tapped.
	 */
	private ItemClickListener listener;

	/**
	 * 笔记、回顾的框的展示
	 *
	 * @param type    为 2 时显示删除按钮
	 */
	public NoteAdapter(Context context, int type, ItemClickListener listener) {
		super(context);
		this.type = type;
		this.listener = listener;
	}

	@Override
	public void onBindItem(RecyclerViewHolder holder, ScNoteBean item, int position, int itemType) {
		if (PatchProxy.proxy(new Object[]{holder, item, Integer.valueOf(position), Integer.valueOf(itemType)}, this, patchRedirect, false, 8590, new Class[]{RecyclerViewHolder.class, ScNoteBean.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		((TextView) holder.getView(R.id.tv_time)).setText(String.valueOf(item.getScreenshot_time()));
		// The icon is only ever made visible here, never hidden, so for other types its visibility
		// is whatever the layout gives it.
		if (type == 2) {
			View delete = holder.getView(R.id.iv_delete);
			delete.setVisibility(View.VISIBLE);
			delete.setOnClickListener(v -> onDeleteClicked(item, holder, v));
		}
		ImageView note = (ImageView) holder.getView(R.id.iv_note);
		note.setOnClickListener(v -> onNoteClicked(item, position, v));

		Glide.with(note.getContext())
				.load(item.getOss_url())
				.placeholder(R.drawable.note_default_pic)
				.into(note);
	}

	private void onDeleteClicked(ScNoteBean item, RecyclerViewHolder holder, View v) {
		if (PatchProxy.proxy(new Object[]{item, holder, v}, this, patchRedirect, false, 8592, new Class[]{ScNoteBean.class, RecyclerViewHolder.class, View.class}, Void.TYPE).isSupported) {
			return;
		}
		// The position is read when the tap happens, unlike onNoteClicked, so it follows the row
		// if earlier rows were removed without a rebind.
		listener.onItemClick(item, 1, holder.getAdapterPosition());
	}


	private void onNoteClicked(ScNoteBean item, int position, View v) {
		if (PatchProxy.proxy(new Object[]{item, Integer.valueOf(position), v}, this, patchRedirect, false, 8591, new Class[]{ScNoteBean.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
			return;
		}
		listener.onItemClick(item, 2, position);

	}

	public interface ItemClickListener {
		void onItemClick(ScNoteBean item, int itemType, int position);
	}
}
