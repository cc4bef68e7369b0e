/*
 * Item decoration that applies its four spacing fields as offsets to a single child of the
 * RecyclerView.
 */
package com.zy.mvvm.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 首条数据样式
 */
@SuppressWarnings("unused")
public class FirstSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacingTop;
    private int spacingBottom;
    private int spacingLeft;
    private int spacingRight;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the view at adapter position 0 gets these offsets; every other view keeps
        // whatever the superclass call set.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacingTop;
            outRect.bottom = spacingBottom;
            outRect.left = spacingLeft;
            outRect.right = spacingRight;
        }
    }
}
