/*
 * Shows a list of IOpenBean items in a RecyclerView by letting each item choose its layout and
 * bind itself. getItemViewType returns the item's layout id, RecyclerView passes that id back to
 * onCreateViewHolder, and createHolder inflates it directly, so view type and layout resource are
 * always the same number. onBindViewHolder delegates to bindHolder, which hands the item this
 * adapter, its position and the inflated root view. context and items must be assigned before the
 * list is displayed. Each overridable step first asks PatchProxy and returns the proxy's result
 * instead when it reports isSupported.
 */
package com.galvevio.common.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 列表适配器
 *
 */

public class OpenAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    Context context;
    List<IOpenBean> items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public OpenViewHolder createHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 1609, new Class[]{ViewGroup.class, Integer.TYPE}, OpenViewHolder.class);
        if (proxy.isSupported) {
            return (OpenViewHolder) proxy.result;
        }
        // viewType is a layout id here because getItemViewType returns getLayoutId. Passing parent
        // with attachToRoot false gives the view its layout params while leaving attachment to
        // RecyclerView.
        return new OpenViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false));
    }

    public interface OpenAdapterListener {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever creates OpenViewHolder instances.
        bindHolder((OpenViewHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 1610, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Items with equal layout ids share recycled views, so a view may still carry another
        // item's earlier state and bindView should set every field it uses.
        return items.get(position).getLayoutId();
    }

    public void bindHolder(OpenViewHolder holder, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1611, new Class[]{OpenViewHolder.class, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        holder.itemView.setTag(true);
        // The adapter passes itself so an item can reach the adapter from inside its own binding
        // code.
        items.get(position).bindView(this, position, holder.itemView);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1612, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return items.size();
    }
}
