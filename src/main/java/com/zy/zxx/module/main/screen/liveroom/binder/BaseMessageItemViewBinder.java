/*
 * Gives every chat message binder a shared first binding step that sets the item's bottom margin,
 * so only the adapter's last row gets extra space below it. Subclasses keep this by calling
 * super.onBindViewHolder.
 */
package com.zy.zxx.module.main.screen.liveroom.binder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.multitype.ItemViewBinder;

/**
 * 所有聊天消息的父类Binder
 */
public abstract class BaseMessageItemViewBinder<T, VH extends RecyclerView.ViewHolder>
        extends ItemViewBinder<T, VH> {

    @Override public void onBindViewHolder(@NonNull VH viewHolder, @NonNull T t) {
        applyBottomMargin(viewHolder);
    }

    /**
     * 判断此 ViewHolder 是否是该列表的最后一个，如果是，需要设置底部 margin
     */
    public void applyBottomMargin(RecyclerView.ViewHolder holder) {
        // Both branches write the margin because holders are reused, so a row bound as last and
        // later rebound mid-list drops its gap. With 5 items, position 4 gets dpToPx(10) and
        // positions 0 to 3 get 0.
        if (getPosition(holder) == getAdapter().getItemCount() - 1) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)
                    holder.itemView.getLayoutParams();
            layoutParams.bottomMargin = ResourcesManager.getInstance().dpToPx(10.0F);
            holder.itemView.setLayoutParams(layoutParams);
        } else  {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)
                    holder.itemView.getLayoutParams();
            layoutParams.bottomMargin = 0;
            holder.itemView.setLayoutParams(layoutParams);
        }
    }
}
