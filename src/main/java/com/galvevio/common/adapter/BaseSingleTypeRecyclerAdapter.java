/*
 * Keeps one row layout for the whole list and builds every holder from itemLayoutId. On each bind
 * it sets the row click to the overridable onItemClick, which by default forwards to the listener
 * when one is set. setItemLayoutId must be called before the RecyclerView creates rows, since 0 is
 * the id used until then.
 */
package com.galvevio.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * A list adapter whose rows all use the layout given by setItemLayoutId; subclasses bind each
 * item in onBindItem, and a click on a row goes to onItemClick and the OnListItemClickListener.
 */
public abstract class BaseSingleTypeRecyclerAdapter<T> extends ComRecyclerViewAdapter<T> {
    private int itemLayoutId;
    private OnListItemClickListener listItemClickListener;

    public BaseSingleTypeRecyclerAdapter(Context context) {
        super(context);
    }

    public BaseSingleTypeRecyclerAdapter(Context context, List<T> data) {
        super(context, data);
    }

    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public BaseSingleTypeRecyclerAdapter<T> setOnListItemClickListener(OnListItemClickListener listener) {
        this.listItemClickListener = listener;
        return this;
    }

    public abstract void onBindItem(RecyclerViewHolder holder, T item, int position, int itemType);

    /**
     * Subclasses may override this to react to clicks themselves; the listener is told only if
     * this base version runs.
     */
    public void onItemClick(RecyclerViewHolder holder, View view, T item, int position) {
        if (listItemClickListener != null) {
            listItemClickListener.onItemClick(holder, view, item, position);
        }
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RecyclerViewHolder.create(parent, itemLayoutId);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
        final T item = data.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(holder, v, item, holder.getAdapterPosition());
            }
        });
        // getItemViewType is not overridden here, so the type passed on is RecyclerView.Adapter's
        // default of 0 unless a subclass changes it.
        onBindItem(holder, item, position, getItemViewType(position));
    }

    /**
     * Told of a click on a row, with the row's item.
     */
    public abstract static class OnListItemClickListener {
        public abstract void onItemClick(RecyclerViewHolder holder, View view, Object item, int position);
    }
}
