/*
 * Holds the data list and the Context for its subclasses and answers the item count from that
 * list. Both setData and the constructors turn null into an empty list, so data is never null.
 * Both setData and clear tell RecyclerView to redraw every row.
 */
package com.galvevio.common.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of data, with RecyclerViewHolder rows.
 */
public abstract class ComRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected Context context;
    protected List<T> data;

    public ComRecyclerViewAdapter(Context context) {
        this(context, null);
    }

    public ComRecyclerViewAdapter(Context context, List<T> data) {
        this.context = context;
        // A non-null list is stored as given, not copied.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public ComRecyclerViewAdapter setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
        return this;
    }

    public List<T> getData() {
        return data;
    }

    public void clear() {
        // Empties the stored list itself, which is the caller's own list object when one was
        // passed in.
        data.clear();
        notifyDataSetChanged();
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
