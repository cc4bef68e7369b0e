/*
 * Wraps NoScrollViewPager's setNoScroll in an enabled flag with the opposite meaning.
 * isPagingEnabled reports only what setPagingEnabled last stored, so a direct setNoScroll call
 * leaves the flag unchanged.
 */
package com.galvevio.common.component;

import android.content.Context;
import android.util.AttributeSet;

import com.galvevio.base.component.pager.NoScrollViewPager;

/**
 * A NoScrollViewPager switched by whether paging (swiping) is enabled.
 */
public class PagingEnabledViewPager extends NoScrollViewPager {
    private boolean pagingEnabled = true;

    public PagingEnabledViewPager(Context context) {
        super(context);
    }

    public PagingEnabledViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
        setNoScroll(!enabled);
    }

    public boolean isPagingEnabled() {
        return pagingEnabled;
    }
}
