/*
 * Renders a debug list row that holds a title; tapping the title runs the row's own callback.
 * Model carries the title and an OnItemClickListener. onBindViewHolder copies the title into the
 * cached TextView and wires a click handler only when the model has a listener.
 */
package com.zy.mvvm.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.common.component.multitype.ItemViewBinder;
import com.zy.zxx.R;

public class LiveDebugItemViewBinder extends ItemViewBinder<LiveDebugItemViewBinder.Model, LiveDebugItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_live_debug, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Model item) {
        holder.titleText.setText(item.getTitle());

        final Model model = item;
        // A null listener clears the row's handler instead, so a reused row neither calls into a
        // null listener nor runs the previous item's callback.
        if (item.getClickListener() != null) {
            holder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is fetched from the model at click time rather than captured at
                    // bind time.
                    model.getClickListener().onClick();
                }
            });
        } else {
            holder.titleText.setOnClickListener(null);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Immutable pair of title and callback; either field may be null, and only a null listener is
     * handled by the binder.
     */
    public static class Model {
        private String title;
        private OnItemClickListener clickListener;

        public Model(String title, OnItemClickListener clickListener) {
            this.title = title;
            this.clickListener = clickListener;
        }

        public String getTitle() {
            return title;
        }

        public OnItemClickListener getClickListener() {
            return clickListener;
        }
    }

    /**
     * The callback receives no position or item, so an implementation must capture whatever it
     * needs when it is created.
     */
    public interface OnItemClickListener {

        void onClick();
    }

}
