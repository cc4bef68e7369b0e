package com.galvevio.common.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the root view that an IOpenBean binds itself to.
 */
public class OpenViewHolder extends RecyclerView.ViewHolder {
    public OpenViewHolder(View itemView) {
        super(itemView);
    }
}
