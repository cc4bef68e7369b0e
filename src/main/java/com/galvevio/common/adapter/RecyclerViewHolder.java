/*
 * Wraps a RecyclerView item view and caches child views by id, so repeated binds skip
 * findViewById. create inflates a layout and records its layout id as the view type. An extra
 * untyped tag can be attached to the holder.
 */
package com.galvevio.common.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeRedirect;
    private SparseArray<View> viewCache;
    private int viewType;
    private Object tag;


    /**
     * Inflates without attaching to the parent, because RecyclerView adds item views itself. The
     * layout id doubles as the holder's view type.
     */
    public static final RecyclerViewHolder create(ViewGroup parent, int layoutId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(layoutId)}, null, changeRedirect, true, 1242, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerViewHolder) proxyResult.result;
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new RecyclerViewHolder(itemView, layoutId);
    }

    public RecyclerViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        this.viewCache = new SparseArray<>(10);
    }

    /**
     * A cache hit is returned directly. A miss calls findViewById and stores the result. A null
     * result is stored too but still counts as a miss, so an id absent from the item is searched
     * again on every call. The caller chooses T, and a wrong choice fails with ClassCastException
     * where the result is used.
     */
    public <T extends View> T getView(int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeRedirect, false, 1243, new Class[]{Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        View view = viewCache.get(id);
        if (view == null && itemView != null) {
            view = itemView.findViewById(id);
            viewCache.put(id, view);
        }
        return (T) view;
    }

    public int getViewType() {
        return viewType;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
