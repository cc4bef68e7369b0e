/*
 * Keeps an Activity's content view as tall as the visible part of its window by recomputing the
 * height on every global layout pass. The constructor attaches a layout listener to
 * android.R.id.content. Each pass measures the visible frame and writes a new height only when the
 * value has changed. release removes the listener and restores MATCH_PARENT.
 */
package com.zy.zxx.helper;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class AndroidBug5497Workaround {

    private View contentView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * This starts at 0, so the first layout pass always applies a height.
     */
    private int previousHeight;
    private ViewGroup.LayoutParams contentParams;

    public AndroidBug5497Workaround(Context context) {
        // A null context leaves every field null, so no listener is added and release does
        // nothing; any other context is cast to Activity.
        if (context != null) {
            // 获取 content 这个布局控件，在Activity中这个 content 代表的是整个内容布局
            contentView = ((android.app.Activity) context).findViewById(android.R.id.content);
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    adjustContentHeight();
                }
            };
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            contentParams = contentView.getLayoutParams();
        }
    }

    // 调整内容高度
    private void adjustContentHeight() {
        // 计算可见高度
        int visibleHeight = computeVisibleHeight();
        // 如果高度没有变化，则直接返回
        if (visibleHeight != previousHeight) {
            contentParams.height = visibleHeight;
            // Changing the height triggers another layout pass, and the previousHeight check stops
            // that from looping.
            contentView.requestLayout();
            // 布局发生变化，调整高度
            previousHeight = visibleHeight; // 更新前一个高度
        }
    }

    // 计算可见高度
    private int computeVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        // This returns the frame's bottom coordinate, not its height, so a top inset still counts;
        // for example, a 2000px screen with an 800px keyboard gives 1200.
        return rect.bottom;
    }

    // 释放资源
    public void release() {
        if (contentParams != null && contentView != null && layoutListener != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            contentParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            contentView.requestLayout();
        }
    }
}
