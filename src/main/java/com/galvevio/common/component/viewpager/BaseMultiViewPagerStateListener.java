package com.galvevio.common.component.viewpager;

import androidx.viewpager.widget.ViewPager;

/**
 * Told of the page changes of a BaseMultiViewPager.
 */
public interface BaseMultiViewPagerStateListener extends ViewPager.OnPageChangeListener {
}
