/*
 * Adapts a list of typed items to RecyclerView, where each item's getItemType serves as the row's
 * view type and is passed to RecyclerViewHolder.create. Every bind puts fresh listeners on the row
 * and on each child id the item returns, then hands off to onBindItem. The listeners read the
 * listener field and the adapter position when the click happens. A listener set after binding
 * therefore still gets clicks, and a moved row reports its current position with the item it was
 * bound to.
 */
package com.galvevio.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.common.adapter.bean.IMultiTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items that each name their row layout (their item type). Subclasses bind
 * each item in onBindItem. Clicks and long clicks on a row, and on the child views whose ids the
 * item lists, go to the OnListItemClickListener.
 */
public abstract class BaseMultiTypeRecyclerAdapter<T extends IMultiTypeBean> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected Context context;
    /**
     * Starts empty, and nothing here fills it; subclasses add the items and call the notify
     * methods themselves.
     */
    protected List<T> items = new ArrayList<>();
    private OnListItemClickListener listItemClickListener;

    public BaseMultiTypeRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        this.listItemClickListener = listener;
    }

    public abstract void onBindItem(RecyclerViewHolder holder, T item, int position, int viewType);

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RecyclerViewHolder.create(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
        final T item = items.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listItemClickListener != null) {
                    listItemClickListener.onItemClick(holder, v, item, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener the long click returns false, so it is not consumed and the
                // normal handling goes on.
                return listItemClickListener != null
                        && listItemClickListener.onItemLongClick(holder, v, item, holder.getAdapterPosition());
            }
        });
        // A child id the row's layout lacks would give getView nothing to attach to, so the listed
        // ids must exist in that item type's layout.
        if (item.getClickViewIds() != null) {
            for (Integer id : item.getClickViewIds()) {
                holder.getView(id).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listItemClickListener != null) {
                            listItemClickListener.onItemViewClick(holder, v, item, holder.getAdapterPosition());
                        }
                    }
                });
            }
        }
        if (item.getLongClickViewIds() != null) {
            for (Integer id : item.getLongClickViewIds()) {
                holder.getView(id).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return listItemClickListener != null
                                && listItemClickListener.onItemViewLongClick(holder, v, item, holder.getAdapterPosition());
                    }
                });
            }
        }
        // The view type is read again from the item, so onBindItem gets the same value that chose
        // the layout.
        onBindItem(holder, item, position, getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Told of clicks and long clicks on a row or on one of the child views its item lists.
     */
    public interface OnListItemClickListener {
        void onItemClick(RecyclerViewHolder holder, View view, IMultiTypeBean item, int position);

        boolean onItemLongClick(RecyclerViewHolder holder, View view, IMultiTypeBean item, int position);

        void onItemViewClick(RecyclerViewHolder holder, View view, IMultiTypeBean item, int position);

        boolean onItemViewLongClick(RecyclerViewHolder holder, View view, IMultiTypeBean item, int position);
    }
}
