/*
 * Wraps a paging-capable ViewPager that fills this FrameLayout. It keeps its own list of
 * MultiPagerItem objects next to the adapter's copy, so page callbacks can become onSelected
 * and onDeselected calls on each item. Page events go first to an optional state listener, such as
 * a page indicator, and then to the item callbacks. setPagerAdapter must be called before
 * setPagerItems. A handler message with what 1, such as the one PageSwitchTask posts, moves
 * forward one page and wraps back to the first.
 */
package com.galvevio.common.component.viewpager;

import com.galvevio.base.component.pager.MultiPagerItem;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.galvevio.common.component.PagingEnabledViewPager;

import java.util.ArrayList;
import java.util.List;

public class BaseMultiViewPager extends FrameLayout {

    private ArrayList<MultiPagerItem> items;
    private PagingEnabledViewPager pager;
    private BaseMultiViewPagerAdapter adapter;
    private BaseMultiViewPagerStateListener stateListener;
    private long switchInterval = 1000l;

    public BaseMultiViewPager(@NonNull Context context) {
        this(context, null);
    }

    public BaseMultiViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPager();
        initPageListener();
    }

    /**
     * Calls onSelected on the item directly and then moves the pager. An index outside the item
     * list throws from items.get.
     */
    public void setCurrentItem(int index) {
        items.get(index).onSelected();
        pager.setCurrentItem(index);
    }

    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    public void setViewPagerStateListener(BaseMultiViewPagerStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setPagerAdapter(BaseMultiViewPagerAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(this.adapter);
    }

    public BaseMultiViewPagerAdapter getPagerAdapter() {
        return adapter;
    }

    /**
     * 初始化ViewPager
     */
    private void initPager() {
        Context context = getContext();
        pager = new PagingEnabledViewPager(context);
        pager.setPagingEnabled(true);
        final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pager.setLayoutParams(params);
        items = new ArrayList<>();
        addView(pager);
    }

    /**
     * 滑动监听
     */
    private void initPageListener() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Remembers the last selected item so the next selection can deselect it first. It
            // starts as null, so the first selection only selects.
            private MultiPagerItem selectedItem;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (stateListener != null) {
                    stateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (stateListener != null) {
                    stateListener.onPageSelected(position);
                }
                if (selectedItem != null) {
                    selectedItem.onDeselected();
                }
                // position indexes the wrapper's own list, which setPagerItems keeps in step with
                // the adapter's list.
                selectedItem = items.get(position);
                selectedItem.onSelected();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (stateListener != null) {
                    stateListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setPagerItems(List<MultiPagerItem> pagerItems) {
        // The adapter must already be set, because its setItems is called unconditionally. The
        // list is copied here and copied again inside the adapter.
        items.clear();
        items.addAll(pagerItems);
        adapter.setItems(items);
    }

    /**
     * 是否能够轮播
     */
    public boolean canAutoScroll() {
        return true;
    }

    /**
     * 轮播任务
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int index = getCurrentItem();
                // Moves forward only when paging is enabled on the inner pager and canAutoScroll
                // allows it. With three items on page 2, index becomes 3, which is not below 3, so
                // it wraps to page 0.
                if (pager.isPagingEnabled() && canAutoScroll()) {
                    if (items.size() > 0) {
                        index++;
                        if (index < items.size()) {
                            setCurrentItem(index);
                        } else {
                            setCurrentItem(0);
                        }
                    }
                }
            } else {
                super.handleMessage(msg);
            }
        }
    };
}
