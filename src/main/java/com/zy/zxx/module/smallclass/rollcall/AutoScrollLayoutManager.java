/*
 * Linear layout manager whose smooth scrolls run through a MyScroller at a fixed, density-scaled
 * pace, passing the scroller's stop on to a StopListener.
 */
package com.zy.zxx.module.smallclass.rollcall;

import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoScrollLayoutManager extends LinearLayoutManager {

    public interface StopListener {
        void onStop();
    }

    private StopListener stopListener;

    private MyScroller.Listener scrollListener;

    protected AutoScrollLayoutManager() {
        super(null);
    }

    public void setStopListener(StopListener stopListener) {
        this.stopListener = stopListener;
    }

    public void setScrollListener(MyScroller.Listener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Start smooth scroll to the position
     */
    @Override
    public void smoothScrollToPosition(final RecyclerView recyclerView, final RecyclerView.State state, final int position) {
        // A new scroller is built for every call, so its cached speed and seek state never carry
        // over between scrolls.
        MyScroller linearSmoothScroller = new MyScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return AutoScrollLayoutManager.this
                        .computeScrollVectorForPosition(targetPosition);
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel, replacing MyScroller's 25/densityDpi rule; at density 2
                // this is 0.65 ms, so a 1000 px leg takes 650 ms.
                return 1.3F / displayMetrics.density;
            }

            @Override
            public void onStop() {
                // Fires on every stop, whether the target was reached or the scroll was cut short.
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        };
        linearSmoothScroller.setListener(scrollListener);
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
