/*
 * Lets a two-finger pinch scale the registered child views between 1x and 3x around the pinch
 * centre, and a one-finger drag pan them once zoomed. onInterceptTouchEvent passes single-pointer
 * events to a GestureDetector, whose scroll handler translates the views. It claims two-pointer
 * events so that onTouchEvent hands them to a ScaleGestureDetector. The scale callbacks update the
 * shared scale and pan bounds, which the scroll handler clamps against, and a return to 1x resets
 * everything. Views must be added with addZoomView, and setPresenter must be called before any
 * pinch.
 */
package com.zy.zxx.module.smallclass.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import com.zy.mvvm.utils.DisplayUtil;
import com.zy.zxx.module.smallclass.SmallClassPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 缩放功能布局，为监听缩放手势，需要重写该布局包裹想要缩放的布局
 *
 */
public class ZoomFrameLayout extends RelativeLayout
{
    private float scale = 1.0f;
    /**
     * Every view here gets the same scale, pivot and translation, so they stay aligned with each
     * other.
     */
    private List<View> zoomViews = new ArrayList<>();
    private boolean zoomable = true;
    private float spanDelta = 0;
    private ScaleGestureDetector scaleDetector;
    private GestureDetectorListener gestureListener;
    private final int screenHeight;
    private final int screenWidth;
    private final GestureDetector gestureDetector;
    private SmallClassPresenter presenter;
    /**
     * True from onScaleBegin to onScaleEnd; while set, single-finger events are not fed to the pan
     * detector, so panning and pinching never act on the same events.
     */
    private boolean scaling;
    private boolean translateable = true;

    public ZoomFrameLayout(Context context)
    {
        this(context, null);
    }

    public ZoomFrameLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ZoomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        screenHeight = DisplayUtil.getScreenWidth(context);
        screenWidth = DisplayUtil.getScreenHeight(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureListener = new GestureDetectorListener();
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    /**
     * 添加支持缩放的view
     *
     * @param view
     */
    public void addZoomView(View view)
    {
        zoomViews.add(view);
    }

    public void setZoomable(boolean zoomable)
    {
        this.zoomable = zoomable;
    }

    /**
     * Returns every registered view to identity scale and zero translation and zeroes the pan
     * offset, so the next drag starts from the centre; the detector is replaced so no
     * half-finished pinch state carries over.
     */
    public void resetZoom()
    {
        for (View view : zoomViews)
        {
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
            view.setTranslationX(0.0f);
            view.setTranslationY(0.0f);
        }
        if (gestureListener != null)
        {
            gestureListener.resetOffset();
        }
        scale = 1.0f;
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
    }


    public interface OnScaleListener
    {
        void onScaleReset();

        void onScaleChanged(float scale);
    }

    private OnScaleListener scaleListener;

    public void setOnScaleListener(OnScaleListener scaleListener)
    {
        this.scaleListener = scaleListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        if (translateable)
        {
            // Single-finger events reach the pan detector without being intercepted, so the
            // children still receive their taps while panning is tracked here.
            if (event.getPointerCount() == 1 && !scaling)
            {
                gestureDetector.onTouchEvent(event);
            }
        }
        if (!zoomable) return false;
        // Only two-pointer events are taken from the children; they then arrive in onTouchEvent.
        return event.getPointerCount() == 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getPointerCount() == 2)
        {
            scaleDetector.onTouchEvent(event);
        }
        return true;
    }

    public void setTranslateAble(boolean translateable)
    {
        this.translateable = translateable;
    }

    private Rect bounds = new Rect();

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
    {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector)
        {
            scaling = true;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector)
        {
            // Span changes under 10 px are ignored; returning true marks the event handled, so the
            // detector drops that small change instead of folding it into the next scale factor.
            spanDelta = detector.getCurrentSpan() - detector.getPreviousSpan();
            if (Math.abs(spanDelta) < 10)
            {
                return true;
            }
            scaling = true;
            scale = scale * detector.getScaleFactor();
            // Clamps to 1x..3x; e.g. 2.8 times a factor of 1.2 gives 3.36, stored as 3.0. Anything
            // below 1 becomes exactly 1.0f, which onScaleChanged treats as a reset.
            scale = Math.max(1.0f, Math.min(scale, 3.0f));
            if (zoomViews != null)
            {
                for (View view : zoomViews)
                {
                    // The pivot follows the current focus, so the content under the pinch centre
                    // stays put while the scale changes.
                    view.setPivotX(detector.getFocusX());
                    view.setPivotY(detector.getFocusY());
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
            }
            updateBounds(detector.getFocusX(), detector.getFocusY(), scale);
            onScaleChanged(scale);
            if (scaleListener != null)
            {
                scaleListener.onScaleChanged(scale);
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector)
        {
            scaling = false;
            // A zero-distance scroll re-clamps the existing pan offset against the bounds for the
            // final scale.
            gestureListener.onScroll(null, null, 0, 0);
            if (scaleListener != null)
            {
                scaleListener.onScaleReset();
            }
        }
    }

    public void setPresenter(SmallClassPresenter presenter)
    {
        this.presenter = presenter;
    }

    /**
     * 缩放后图片的边界缩放边界：0-原始图片的3倍大
     *
     * @param focusX
     * @param focusY
     * @param scale  当前缩放系数，决定图像边界
     */
    private void updateBounds(float focusX, float focusY, float scale)
    {
        // Bounds are how far the views may be translated: left/top are the largest positive
        // offsets, right/bottom the largest negative ones, each the focus-to-edge distance times
        // (scale - 1). E.g. scale 2 with focusX 300 allows offsetX up to 300. presenter is
        // dereferenced here, so it must already be set.
        float ratio = scale - 1;
        bounds.left = (int) (focusX * ratio);
        bounds.top = (int) (focusY * ratio);
        bounds.right = (int) ((screenWidth - presenter.getHorizontalOffset() * 2 - focusX) * ratio);
        bounds.bottom = (int) ((screenHeight - presenter.getTopOffset() - presenter.getVerticalOffset() * 2 - focusY) * ratio);
    }

    /**
     * 缩放系数改变回调，如果完全缩小，则重置
     *
     * @param scale
     */
    private void onScaleChanged(float scale)
    {
        // The exact float comparison works because the clamp in onScale yields the literal 1.0f
        // whenever the product falls to or below it.
        if (scale == 1.0f)
        {
            resetZoom();
        }
    }

    private class GestureDetectorListener extends GestureDetector.SimpleOnGestureListener
    {
        private float offsetX;
        private float offsetY;

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            if (zoomViews != null && scale > 1)
            {
                /** 处理左移右边界，顶部和下边界逻辑 */
                offsetX -= distanceX;
                // distanceX is the previous position minus the current one, so subtracting it
                // makes the content follow the finger.
                offsetY -= distanceY;
                // Clamps to [-right, left] and [-bottom, top]; e.g. left 300, offsetX 280 and a 50
                // px drag to the right (distanceX -50) gives 330, stored as 300.
                if (offsetX > bounds.left)
                {
                    offsetX = bounds.left;
                }
                if (offsetY > bounds.top)
                {
                    offsetY = bounds.top;
                }
                if (offsetX < -bounds.right)
                {
                    offsetX = -bounds.right;
                }
                if (offsetY < -bounds.bottom)
                {
                    offsetY = -bounds.bottom;
                }
                for (View view : zoomViews)
                {
                    view.setTranslationX(offsetX);
                    view.setTranslationY(offsetY);
                }

                Log.d("MOVE-2", "distanceX=" + offsetX + "   distanceY=" + offsetY);
            }
            return true;
        }

        public void resetOffset()
        {
            offsetX = 0;
            offsetY = 0;
        }
    }
}
