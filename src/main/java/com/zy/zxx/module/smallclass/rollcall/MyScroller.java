/*
 * Smooth scroller that runs in two phases. While the target view is not laid out, it seeks in
 * 10000 px legs along computeScrollVectorForPosition with an accelerating curve. Once the target
 * appears, it decelerates onto it. scrollX and scrollY hold what is left of the current leg, and
 * targetVector holds the last direction, whose signs later choose which edge the target snaps to.
 */
package com.zy.zxx.module.smallclass.rollcall;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class MyScroller extends RecyclerView.SmoothScroller {

    public interface Listener {
        void onScrollStarted();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    protected final AccelerateInterpolator accelerateInterpolator
            = new AccelerateInterpolator();
    protected final DecelerateInterpolator decelerateInterpolator
            = new DecelerateInterpolator();
    private final DisplayMetrics displayMetrics;

    /**
     * Filled lazily by getSpeedPerPixel; speedComputed makes calculateSpeedPerPixel run at most
     * once per instance.
     */
    private float cachedSpeedPerPixel;
    private boolean speedComputed = false;

    protected int scrollX = 0;

    protected int scrollY = 0;

    protected PointF targetVector;

    public MyScroller(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    @Override
    public void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        // Directions -1, 0 and 1 match LinearSmoothScroller's SNAP_TO_START, SNAP_TO_ANY and
        // SNAP_TO_END, so a forward seek snaps the target to the far edge and no seek only makes
        // it visible.
        final int dx = calculateDxToMakeVisible(targetView, getHorizontalDirection());
        final int dy = calculateDyToMakeVisible(targetView, getVerticalDirection());
        final int distance = (int) Math.sqrt(dx * dx + dy * dy);
        final int time = calculateTimeForDeceleration(distance);
        // A zero time means nothing to move, so no final leg is set and the listener is not
        // called.
        if (time > 0) {
            if (listener != null) {
                listener.onScrollStarted();
            }
            // Negated because the dt values say how far the view must move, and scrolling moves
            // content the opposite way.
            action.update(-dx, -dy, time, decelerateInterpolator);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSeekTargetStep(int dx, int dy, RecyclerView.State state, Action action) {
        // With no children there is nothing to measure against, so the scroll is abandoned.
        if (getChildCount() == 0) {
            stop();
            return;
        }
        // Distance to travel in each direction
        scrollX = clampScrollStep(scrollX, dx);
        scrollY = clampScrollStep(scrollY, dy);

        // Each seek step is taken off the leg's remainder; once that reaches or passes zero, a new
        // leg is planned.
        if (scrollX == 0 && scrollY == 0) {
            handleTargetVector(action);
        }
    }

    @Override
    public void onStop() {
        scrollX = 0;
        scrollY = 0;
        targetVector = null;
    }

    public void handleTargetVector(Action action) {
        PointF vector = computeScrollVectorForPosition(getTargetPosition());
        // With no usable direction, jump straight to the position instead of animating.
        if (vector == null || (vector.x == 0 && vector.y == 0)) {
            action.jumpTo(getTargetPosition());
            stop();
        } else {
            normalize(vector);
            targetVector = vector;

            final int SEEK_SCROLL_DISTANCE = 10000;
            scrollX = (int) (vector.x * SEEK_SCROLL_DISTANCE);
            scrollY = (int) (vector.y * SEEK_SCROLL_DISTANCE);
            final int time = calculateTimeForScrolling(SEEK_SCROLL_DISTANCE);

            // The action runs 20% further and longer than the tracked leg, so the remainder hits
            // zero and a new leg is set before the scroll runs out. Example: vector (0, 1) at 0.65
            // ms per pixel sends dy 12000 over 7800 ms.
            action.update(
                    (int) (scrollX * 1.2f),
                    (int) (scrollY * 1.2f),
                    (int) (time * 1.2f),
                    accelerateInterpolator);

        }
    }

    /**
     * 计算滑动1像素所需的时间
     */
    public float calculateSpeedPerPixel(DisplayMetrics metrics) {
        // Default of 25 ms per inch; at 440 dpi one pixel takes about 0.057 ms.
        return 25f / metrics.densityDpi;
    }

    /**
     * 滑动1像素的时间
     */
    private float getSpeedPerPixel() {
        if (!speedComputed) {
            cachedSpeedPerPixel = calculateSpeedPerPixel(displayMetrics);
            speedComputed = true;
        }
        return cachedSpeedPerPixel;
    }

    /**
     * 滑动像素所需的时间
     */
    public int calculateTimeForDeceleration(int dx) {
        // Dividing by 0.3356 stretches the linear time for the decelerating curve. Example: 300 px
        // at 0.65 ms per pixel is 195 ms, and 195 / 0.3356 rounds up to 582 ms.
        return (int) Math.ceil(calculateTimeForScrolling(dx) / 0.3356);
    }

    /**
     * 滑动距离所需的时间
     */
    public int calculateTimeForScrolling(int dx) {
        // With a positive speed, any nonzero distance gives at least 1 ms because of the ceiling.
        return (int) Math.ceil(Math.abs(dx) * getSpeedPerPixel());
    }

    public int getHorizontalDirection() {
        return targetVector == null || targetVector.x == 0 ? 0
                : targetVector.x > 0 ? 1 : -1;
    }

    public int getVerticalDirection() {
        return targetVector == null || targetVector.y == 0 ? 0
                : targetVector.y > 0 ? 1 : -1;
    }

    private int clampScrollStep(int t1, int t2) {
        int result = t1 - t2;
        // Returns the remainder, or 0 once it changes sign or was already 0. Example: 100 minus a
        // 30 px step leaves 70, but 20 minus 30 gives -10, so 0. A start of 0 always returns 0,
        // which triggers the first leg.
        return t1 * result <= 0 ? 0 : result;
    }

    public int calculateDtToFit(int viewStart, int viewEnd , int boxStart, int boxEnd,
            int snapPreference) {
        // Returns how far to move the view. START and END align one edge, and ANY moves only when
        // the view sticks out. Example: view 50..150 in box 100..400 under ANY gives dtStart 50.
        switch (snapPreference) {
            case LinearSmoothScroller.SNAP_TO_START:
                return boxStart - viewStart;
            case LinearSmoothScroller.SNAP_TO_END:
                return boxEnd  - viewEnd;
            case LinearSmoothScroller.SNAP_TO_ANY:
                final int dtStart = boxStart - viewStart;
                if (dtStart > 0) {
                    return dtStart;
                }
                final int dtEnd = boxEnd  - viewEnd;
                if (dtEnd < 0) {
                    return dtEnd;
                }
                return 0;
        }
        throw new IllegalArgumentException("snap preference should be one of the"
                + " constants defined in SmoothScroller, starting with SNAP_");
    }

    /**
     * 视图调整到对齐容器上的y距离
     */
    public int calculateDyToMakeVisible(View targetView, int snapPreference) {
        final RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // That axis contributes 0 when there is no layout manager or it cannot scroll vertically.
        if (layoutManager == null || !layoutManager.canScrollVertically()) {
            return 0;
        }
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                targetView.getLayoutParams();
        // Margins are included so the target's whole footprint lands inside the padded area.
        final int top = layoutManager.getDecoratedTop(targetView) - params.topMargin;
        final int bottom = layoutManager.getDecoratedBottom(targetView) + params.bottomMargin;
        final int start = layoutManager.getPaddingTop();
        final int end = layoutManager.getHeight() - layoutManager.getPaddingBottom();
        return calculateDtToFit(top, bottom, start, end, snapPreference);
    }

    /**
     * 视图调整到对齐容器上的x距离
     */
    public int calculateDxToMakeVisible(View targetView, int snapPreference) {
        final RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || !layoutManager.canScrollHorizontally()) {
            return 0;
        }
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                targetView.getLayoutParams();
        final int left = layoutManager.getDecoratedLeft(targetView) - params.leftMargin;
        final int right = layoutManager.getDecoratedRight(targetView) + params.rightMargin;
        final int start = layoutManager.getPaddingLeft();
        final int end = layoutManager.getWidth() - layoutManager.getPaddingRight();
        return calculateDtToFit(left, right, start, end, snapPreference);
    }

}
