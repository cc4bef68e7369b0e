/*
 * A vertical LinearLayoutManager that survives a layout pass against an adapter that changed
 * without notifying (RecyclerView's inconsistency IndexOutOfBoundsException): the error is
 * reported and the pass is skipped instead of crashing the screen.
 */
package com.zy.zxx.helper;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.zxx.utils.ExceptionUtil;

public class SafeLinearLayoutManager extends LinearLayoutManager {
    public SafeLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtil.report(e);
        }
    }
}
