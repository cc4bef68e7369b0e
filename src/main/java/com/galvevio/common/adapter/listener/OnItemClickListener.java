/*
 * Callbacks for clicks and long clicks on list items. Each one receives the holder, the clicked
 * view, the item data and its position. The overloads also take a group position, and only
 * onItemClick returns a boolean.
 */
package com.galvevio.common.adapter.listener;

import android.view.View;

import com.galvevio.common.adapter.RecyclerViewHolder;

public interface OnItemClickListener<T> {

    boolean onItemClick(RecyclerViewHolder holder, View view, T data, int position);

    void onItemLongClick(RecyclerViewHolder holder, View view, T data, int position);

    boolean onItemClick(RecyclerViewHolder holder, View view, T data, int position, int groupPosition);

    void onItemLongClick(RecyclerViewHolder holder, View view, T data, int position, int groupPosition);
}
