/*
 * Shows a list in one inflated layout, with click handling that every bind sets up again before
 * bindTheData runs. The data list is never null, because a null from the constructor or setData
 * becomes an empty list. Positions come from getAdapterPosition at click time, so they follow rows
 * that moved after binding.
 */
package com.galvevio.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter that shows a list of items in one layout; subclasses bind each item in
 * bindTheData. Clicks and long clicks on a row go to the OnItemClickLitener.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final int layoutResId;
    private List<T> data;
    private OnItemClickLitener onItemClickLitener;

    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // The given list is kept as it is, not copied, so changes the caller makes show up in the
        // list.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public abstract void bindTheData(VH holder, T item, int position);

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        // Every row is built as a BaseViewHolder and cast unchecked. VH must therefore be
        // BaseViewHolder or one of its supertypes, or a ClassCastException is thrown where the
        // holder is used as VH.
        return (VH) new BaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickLitener != null) {
                    onItemClickLitener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With a listener set, the long click is always consumed, whatever the listener
                // does; without one it is passed on.
                if (onItemClickLitener != null) {
                    onItemClickLitener.onItemLongClick(v, holder.getAdapterPosition());
                    return true;
                }
                return false;
            }
        });
        bindTheData(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * A row's holder; it finds its child views by id once and keeps them.
     */
    public static class BaseViewHolder extends RecyclerViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView, 0);
        }
    }
}
