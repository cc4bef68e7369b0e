/*
 * A paged screen: a vertical layout with a ViewPager that fills the space above a 56dp bottom bar
 * of tabs. The pagerItems list backs both the adapter and the tabs. Every change refills it in
 * place, notifies the adapter, and rebuilds the tab items with index i for page i. Tab clicks jump
 * the pager without animation, and page selection deselects the previous item, selects the new one
 * and highlights its tab. Because the adapter returns POSITION_NONE, each notifyDataSetChanged has
 * the pager destroy and re-instantiate its live pages.
 */
package com.galvevio.base.component.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.ui.helper.ResourcesManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiViewPager extends FrameLayout {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created once and only ever cleared and refilled, never reassigned, so the inner adapter
     * always reads the current contents.
     */
    private List<MultiPagerItem> pagerItems;
    private LinearLayout container;
    private ViewPager viewPager;
    private MultiBottomBar bottomBar;
    private MultiViewPagerAdapter adapter;
    // Remembers the last selected page so it can get onDeselected; it is null until a page is
    // first selected.
    private MultiPagerItem selectedItem;

    public MultiViewPager(Context context) {
        super(context);
        // initViews must run first, because the two calls after it use bottomBar and viewPager.
        initViews();
        initListeners();
        applyBottomBarStyle();
    }

    public void setCurrentItem(int position) {
        if (PatchProxy.proxy(new Object[]{ new Integer(position) }, this, patchRedirect, false,
                185, new Class[]{ Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        viewPager.setCurrentItem(position);
    }

    public int getCurrentItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 186,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return viewPager.getCurrentItem();
    }

    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 187,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return pagerItems.size();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 188, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        Context context = getContext();
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);

        viewPager = new ViewPager(context);

        // Together with the weight, this makes the pager take the height left over after the fixed
        // 56dp bar.
        LinearLayout.LayoutParams viewPagerLayoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
        viewPager.setLayoutParams(viewPagerLayoutParams);

        bottomBar = new MultiBottomBar(context);
        LinearLayout.LayoutParams bottomBarlayoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ResourcesManager.getInstance()
                                .dpToPx(56.0F));
        bottomBar.setLayoutParams(bottomBarlayoutParams);

        container.addView(viewPager);
        container.addView(bottomBar);

        addView(container);

        // Filled before setAdapter, so getCount never sees a null list on the first layout.
        pagerItems = new ArrayList<>();
        adapter = new MultiViewPagerAdapter();
        viewPager.setAdapter(adapter);
    }

    public void setOffscreenPageLimit(int limit) {
        if (PatchProxy.proxy(new Object[]{ new Integer(limit) }, this, patchRedirect, false, 189,
                new Class[]{ Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        viewPager.setOffscreenPageLimit(limit);
    }

    private void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 190, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        bottomBar.setOnTabClickListener(new MultiBottomBar.OnTabClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override public void onTabClick(int position) {
                if (PatchProxy.proxy(new Object[]{ new Integer(position) }, this, patchRedirect,
                        false, 199, new Class[]{ Integer.TYPE }, Void.TYPE).isSupported) {
                    return;
                }
                // Jumps without smooth scrolling; the pager's onPageSelected then updates the tab
                // highlight.
                viewPager.setCurrentItem(position, false);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override public void onPageScrolled(int position, float positionOffset,
                                                 int positionOffsetPixels) {
            }

            @Override public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{ new Integer(position) }, this, patchRedirect,
                        false, 200, new Class[]{ Integer.TYPE }, Void.TYPE).isSupported) {
                    return;
                }
                if (null != selectedItem) {
                    selectedItem.onDeselected();
                }
                selectedItem = pagerItems.get(position);
                selectedItem.onSelected();
                bottomBar.setSelectedPosition(position);
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void applyBottomBarStyle() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 191, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        bottomBar.setBackgroundColor(-1);
    }

    public void setPagerItems(List<MultiPagerItem> items) {
        if (PatchProxy.proxy(new Object[]{ items }, this, patchRedirect, false, 192,
                new Class[]{ List.class }, Void.TYPE).isSupported) {
            return;
        }
        // The list is refilled rather than replaced, so the adapter's reference stays valid.
        pagerItems.clear();
        pagerItems.addAll(items);
        adapter.notifyDataSetChanged();
        // Page 0 is notified directly and remembered as selectedItem, so it later gets
        // onDeselected.
        if (null != pagerItems && !pagerItems.isEmpty()) {
            selectedItem = pagerItems.get(0);
            selectedItem.onSelected();
        }
        // An empty items list makes this return early, so the existing tabs are kept.
        updateBottomBarItems();
    }

    public void addPagerItem(int position, MultiPagerItem item) {
        if (PatchProxy.proxy(new Object[]{ new Integer(position), item }, this, patchRedirect,
                false, 193, new Class[]{ Integer.TYPE, MultiPagerItem.class }, Void.TYPE)
                .isSupported) {
            return;
        }
        // Drops the pager child at the same index, if that many children exist. POSITION_NONE then
        // makes the adapter re-instantiate pages, and it re-adds any view that has no parent.
        int childCount = viewPager.getChildCount();
        if (position < childCount) {
            viewPager.removeViewAt(position);
        }

        List<MultiPagerItem> items = new ArrayList<>(pagerItems);
        // The ArrayList insert appends when position equals the size and throws when position is
        // greater.
        items.add(position, item);
        pagerItems.clear();
        pagerItems.addAll(items);
        adapter.notifyDataSetChanged();
        updateBottomBarItems();
        // After any insertion, the pager always returns to page 0.
        viewPager.setCurrentItem(0);
    }

    public void removePagerItem(int position) {
        if (PatchProxy.proxy(new Object[]{ new Integer(position) }, this, patchRedirect, false, 194,
                new Class[]{ Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        // Example: with page 3 current, removing index 1 gives 2, while removing index 3 or 5
        // leaves 3.
        int currentPosition = viewPager.getCurrentItem();
        if (currentPosition > position) {
            currentPosition -= 1;
        }

        List<MultiPagerItem> items = new ArrayList<>(pagerItems);
        items.remove(position);
        pagerItems.clear();
        pagerItems.addAll(items);
        adapter.notifyDataSetChanged();
        updateBottomBarItems();

        // Only the tab highlight moves here; the pager's current item is not set by this method.
        bottomBar.setSelectedPosition(currentPosition);
    }

    private void updateBottomBarItems() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 195, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Nothing is rebuilt for an empty list.
        if (null == pagerItems || pagerItems.size() == 0) {
            return;
        }

        List<MultiBottomBarItem> bottomBarItems = new ArrayList<>(pagerItems.size());
        for (int i = 0; i < pagerItems.size(); i++) {
            MultiPagerItem pagerItem = pagerItems.get(i);
            MultiBottomBarItem bottomBarItem = new MultiBottomBarItem();
            // This index is what a tab click reports and what onTabClick passes to setCurrentItem,
            // so tab i always opens page i.
            bottomBarItem.setIndex(i);
            bottomBarItem.setNormalIcon(pagerItem.getNormalIcon());
            bottomBarItem.setSelectedIcon(pagerItem.getSelectedIcon());
            bottomBarItem.setTitle(pagerItem.getTitle());

            bottomBarItems.add(bottomBarItem);
        }

        bottomBar.setMultiBottomBarItems(bottomBarItems);
    }

    private class MultiViewPagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect patchRedirect;
        // Each live page view with the item that gave it; an item's getView may build a new view
        // on every call, so it is not asked again to find the item of a view.
        private final Map<View, MultiPagerItem> pageItems = new HashMap<>();

        @Override public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false,
                    201, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            if (null == pagerItems) {
                return 0;
            }
            return pagerItems.size();
        }

        @Override public boolean isViewFromObject(@NonNull View v, @NonNull Object o) {
            // The page object is the view itself, because instantiateItem returns the view.
            return v == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (PatchProxy.proxy(new Object[]{ container, new Integer(position), object }, this,
                    patchRedirect, false, 202, new Class[]{ ViewGroup.class, Integer.TYPE,
                            Object.class }, Void.TYPE).isSupported) {
                return;
            }
            // The object is the page view itself, so its item is found by view rather than by the
            // position, which may be stale after the list changed.
            View view = (View) object;
            // Removes the view only while it is attached, so an already detached view is left
            // alone.
            if (null != view.getParent()) {
                container.removeView(view);
            }
            MultiPagerItem pagerItem = pageItems.remove(view);
            if (null != pagerItem) {
                pagerItem.onDestroy();
            }
        }

        @NonNull @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{ container, new Integer(position) },
                    this, patchRedirect, false, 203, new Class[]{ ViewGroup.class, Integer.TYPE },
                    Object.class);
            if (result.isSupported) {
                return result.result;
            }
            MultiPagerItem pagerItem = pagerItems.get(position);
            View view = pagerItem.getView();
            pageItems.put(view, pagerItem);
            // Page views are reused, so a view is added only when it has no parent; adding a view
            // that already has a parent throws IllegalStateException.
            if (null == view.getParent()) {
                container.addView(view);
            }
            pagerItem.onInstantiate();
            return view;
        }

        @Override public int getItemPosition(@NonNull Object object) {
            // Every page counts as gone on notifyDataSetChanged, so each live page gets
            // destroyItem, with onDestroy, and then instantiateItem, with onInstantiate, again.
            return POSITION_NONE;
        }
    }
}
