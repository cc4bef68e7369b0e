package com.galvevio.base.component.swipeback;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layout around a screen's content view that may be swiped away; the gesture is switched on
 * and off with setEnableGesture, and the listener is told of status changes.
 */
public class BaseSwipeBackLayout extends FrameLayout {
    private View contentView;
    private boolean enableGesture = true;
    private OnSwipeBackListener swipeBackListener;

    public BaseSwipeBackLayout(Context context) {
        super(context);
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void setSwipeBackListener(OnSwipeBackListener listener) {
        swipeBackListener = listener;
    }

    public interface OnSwipeBackListener {
        void onStatusChanged(int status);

        /** The screen was swiped away. */
        void onCloseClick();

        void onError(Exception e);
    }
}
