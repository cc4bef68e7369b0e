package com.galvevio.common.component.scroll;

/**
 * Told of the new scroll position of a scrolling view.
 */
public interface ScrollChangedListener {
    void onScrollChanged(int x, int y);
}
