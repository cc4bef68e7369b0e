/*
 * PagerAdapter that serves MultiPagerItem views. Each page object given to ViewPager is the
 * item's own View: it is added to the container when the page is created and removed when the page
 * is destroyed, with onShow and onRecycle marking those moments. setItems replaces the whole list.
 */
package com.galvevio.common.component.viewpager;

import com.galvevio.base.component.pager.MultiPagerItem;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseMultiViewPagerAdapter extends PagerAdapter {

    private List<MultiPagerItem> items = new ArrayList<>();

    private final Map<Object, MultiPagerItem> pages = new HashMap<>();

    public BaseMultiViewPagerAdapter() {
    }

    public void setItems(List<MultiPagerItem> pagerItems) {
        items.clear();
        items.addAll(pagerItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * Keeps the default result, so pages that already exist stay where they are after
     * notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // This identity check works because instantiateItem returns the item's View itself as the
        // page key.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The item is found from the object that was passed in, not by position in the current
        // list.
        MultiPagerItem item = pages.remove(object);
        container.removeView((View) object);
        if (item != null) {
            item.onDestroy();
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        MultiPagerItem item = items.get(position);
        View view = item.getView();
        container.addView(view);
        pages.put(view, item);
        item.onInstantiate();
        return view;

    }

}
