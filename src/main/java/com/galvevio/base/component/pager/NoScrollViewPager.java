/*
 * A ViewPager whose swiping can be switched off with setNoScroll. While it is off, the pager
 * neither intercepts nor consumes touches, so gestures stay with its children or go to its parent,
 * but setCurrentItem still changes pages from code. The scrollTo and setCurrentItem overrides only
 * add the PatchProxy check before delegating to ViewPager.
 */
package com.galvevio.base.component.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NoScrollViewPager extends ViewPager {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Defaults to false, so the pager swipes like a plain ViewPager until setNoScroll(true) is
     * called.
     */
    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override public void scrollTo(int x, int y) {
        if (PatchProxy.proxy(new Object[]{ new Integer(x), new Integer(y) }, this, patchRedirect,
                false, 204, new Class[]{ Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        super.scrollTo(x, y);
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ ev }, this, patchRedirect, false,
                205, new Class[]{ MotionEvent.class }, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returning false leaves the event unconsumed, so no swipe or drag happens and the event
        // goes back up to the parent.
        if (noScroll) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ ev }, this, patchRedirect, false,
                206, new Class[]{ MotionEvent.class }, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // By not intercepting, it leaves the whole gesture with the child views instead of taking
        // it over for paging.
        if (noScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override public void setCurrentItem(int item, boolean smoothScroll) {
        if (PatchProxy.proxy(new Object[]{ new Integer(item), new Byte(smoothScroll ? (byte) 1 : 0) },
                this, patchRedirect, false, 207, new Class[]{ Integer.TYPE, Boolean.TYPE },
                Void.TYPE).isSupported) {
            return;
        }
        super.setCurrentItem(item, smoothScroll);
    }

    @Override public void setCurrentItem(int item) {
        if (PatchProxy.proxy(new Object[]{ new Integer(item) }, this, patchRedirect, false, 208,
                new Class[]{ Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        super.setCurrentItem(item);
    }
}
