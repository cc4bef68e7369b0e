/*
 * Gives every row 12dp of top spacing, and gives the last row 12dp of bottom spacing too, so the
 * gap below the final row matches the gaps between rows.
 */
package com.zy.zxx.module.main.screen.downloadcenter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.ui.helper.ResourcesManager;

public class ItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect redirect;

    ItemDecoration() {
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{rect, view, recyclerView, state}, this, redirect, false, 4908, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // The last item also gets bottom spacing
        if (recyclerView.getChildAdapterPosition(view) == recyclerView.getAdapter().getItemCount() - 1) {
            rect.set(0, ResourcesManager.getInstance().dpToPx(12.0f), 0, ResourcesManager.getInstance().dpToPx(12.0f));
        } else {
            rect.set(0, ResourcesManager.getInstance().dpToPx(12.0f), 0, 0);
        }
    }
}
