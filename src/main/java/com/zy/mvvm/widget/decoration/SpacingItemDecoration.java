/*
 * Item decoration that gives every child the same four offsets from its spacing fields.
 */
package com.zy.mvvm.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 样式
 */
@SuppressWarnings("unused")
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacingTop;
    private int spacingBottom;
    private int spacingLeft;
    private int spacingRight;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The offsets are assigned after the super call, so they replace whatever the superclass
        // set, and every child is treated the same with no special case for the first or last
        // item.
        outRect.top = spacingTop;
        outRect.bottom = spacingBottom;
        outRect.left = spacingLeft;
        outRect.right = spacingRight;
    }
}
