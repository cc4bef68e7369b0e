/*
 * Stand-in for the vendor engine's RecyclerView item-click helper (com.baijiayun.livecore, not
 * served): a click on an item view is reported with its adapter position.
 */
package com.baijiayun.livecore.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LPRecyclerItemClickSupport {
    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private LPRecyclerItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(v -> {
                    RecyclerView.ViewHolder holder = LPRecyclerItemClickSupport.this.recyclerView.getChildViewHolder(v);
                    if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClicked(LPRecyclerItemClickSupport.this.recyclerView, holder.getAdapterPosition(), v);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    public static LPRecyclerItemClickSupport addTo(RecyclerView view) {
        return new LPRecyclerItemClickSupport(view);
    }

    public LPRecyclerItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }
}
