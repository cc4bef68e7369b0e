/*
 * Scroller whose five-argument startScroll ignores the duration the caller passes and uses the
 * scrollDuration field instead, whenever that field holds a positive value.
 */
package com.galvevio.common.component.viewpager;

import android.content.Context;
import android.widget.Scroller;

public class SpeedAdaptScroller extends Scroller {
    private int scrollDuration;

    protected SpeedAdaptScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int scrollDuration) {
        super.startScroll(startX, startY, dx, dy, this.scrollDuration > 0 ? this.scrollDuration : scrollDuration);
    }
}
