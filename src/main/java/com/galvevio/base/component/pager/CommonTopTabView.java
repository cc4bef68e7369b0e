/*
 * Hosts a NoScrollViewPager with a TabLayout and drives their pages from a list of MultiPagerItem
 * objects. initViews inflates the layout, links the tabs to the pager, and installs an adapter
 * that reads the shared pagerItems list. bindPageListener then tracks selection, so the
 * constructor must call it after initViews, which creates the pager it listens to. setPagerItems
 * fills the list and notifies the adapter, which adds each item's view when the pager instantiates
 * it and calls the item's lifecycle hooks. Selection changes call onDeselected on the previous
 * item and onSelected on the new one.
 */
package com.galvevio.base.component.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.zxx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonTopTabView extends FrameLayout {
    public static ChangeQuickRedirect patchRedirect;
    private NoScrollViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Owned list shared with the adapter. setPagerItems replaces its contents in place rather than
     * the reference, so the adapter always reads this same object.
     */
    private List<MultiPagerItem> pagerItems;
    private MultiViewPagerAdapter pagerAdapter;
    /**
     * Updated only in onPageSelected, so it stays 0 until a page is first selected. getCurrentItem
     * asks the pager instead.
     */
    private int currentPosition;

    public CommonTopTabView(Context context) {
        super(context);
        initViews();
        bindPageListener();
    }

    public int getCurrentItem() {
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 155, new Class[0], Integer.TYPE)) ? this.viewPager.getCurrentItem() : ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 155, new Class[0], Integer.TYPE)).intValue();
    }

    public void setCurrentItem(int position) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 156, new Class[]{Integer.TYPE}, Void.TYPE)) {
            this.viewPager.setCurrentItem(position);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position)}, this, patchRedirect, false, 156, new Class[]{Integer.TYPE}, Void.TYPE);
        }
    }

    private void initViews() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 157, new Class[0], Void.TYPE)) {
            // Inflated without a parent, so the root's XML layout params are not applied. addView
            // then gives it FrameLayout's default params, which match the parent in both
            // directions.
            LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.screen_common_top_tab, null);
            this.viewPager = (NoScrollViewPager) layout.findViewById(R.id.vp_common_top);
            this.viewPager.setNoScroll(true);
            this.tabLayout = (TabLayout) layout.findViewById(R.id.tab_common_top);
            // Linking the tabs to the pager makes TabLayout build one tab per adapter page,
            // labeled by getPageTitle, and rebuild the tabs when the adapter reports a change.
            this.tabLayout.setupWithViewPager(this.viewPager);
            addView(layout);
            pagerItems = new ArrayList();
            pagerAdapter = new MultiViewPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 157, new Class[0], Void.TYPE);
    }

    public void setOffscreenPageLimit(int limit) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(limit)}, this, patchRedirect, false, 158, new Class[]{Integer.TYPE}, Void.TYPE)) {
            this.viewPager.setOffscreenPageLimit(limit);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(limit)}, this, patchRedirect, false, 158, new Class[]{Integer.TYPE}, Void.TYPE);
        }
    }

    private void bindPageListener() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 159, new Class[0], Void.TYPE)) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public static ChangeQuickRedirect patchRedirect;
                // The item this listener last told onSelected. It starts null, and until then the
                // first item, which setPagerItems selected, is the one to deselect.
                private MultiPagerItem currentItem;

                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, 161, new Class[]{Integer.TYPE}, Void.TYPE)) {
                        if (currentItem == null && !pagerItems.isEmpty()) {
                            currentItem = pagerItems.get(currentPosition);
                        }
                        if (currentItem != null) {
                            currentItem.onDeselected();
                        }
                        // i indexes pagerItems directly, so the list must hold at least i + 1
                        // items when a page is selected.
                        currentItem = pagerItems.get(i);
                        currentItem.onSelected();
                        currentPosition = i;
                    } else {
                        PatchProxy.accessDispatchVoid(new Object[]{new Integer(i)}, this, patchRedirect, false, 161, new Class[]{Integer.TYPE}, Void.TYPE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 159, new Class[0], Void.TYPE);
    }

    public void setPagerItems(List<MultiPagerItem> list) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, 160, new Class[]{List.class}, Void.TYPE)) {
            // Clearing and copying keeps the caller's list separate: later changes to it do not
            // reach the adapter without another call.
            pagerItems.clear();
            pagerItems.addAll(list);
            pagerAdapter.notifyDataSetChanged();
            if (pagerItems != null && !pagerItems.isEmpty()) {
                // The first item is told onSelected here because the pager's listener is not
                // called for the page it starts on.
                pagerItems.get(0).onSelected();
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{list}, this, patchRedirect, false, 160, new Class[]{List.class}, Void.TYPE);
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    private class MultiViewPagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect patchRedirect;
        // Each live page view with the item that gave it; an item's getView may build a new view
        // on every call, so it is not asked again to find the item of a view.
        private final Map<View, MultiPagerItem> pageItems = new HashMap<>();

        public int getCount() {
            if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 162, new Class[0], Integer.TYPE)) {
                return pagerItems == null ? 0 : pagerItems.size();
            }
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 162, new Class[0], Integer.TYPE)).intValue();
        }

        public int getItemPosition(Object object) {
            if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, 163, new Class[]{Object.class}, Integer.TYPE)) {
                // The default returns POSITION_UNCHANGED, so after notifyDataSetChanged the pager
                // keeps pages it has already created and only the count and tabs change.
                return super.getItemPosition(object);
            }
            return ((Integer) PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, 163, new Class[]{Object.class}, Integer.TYPE)).intValue();
        }

        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the item's view itself as the page key, so pages match views
            // by identity.
            return view == object;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, 164, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
                // Uses the page's view passed in. It is removed only if still attached, and then
                // onDestroy runs for the item that gave it.
                View view = (View) object;
                if (view.getParent() != null) {
                    container.removeView(view);
                }
                MultiPagerItem item = pageItems.remove(view);
                if (item != null) {
                    item.onDestroy();
                }
                return;
            }
            PatchProxy.accessDispatchVoid(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, 164, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
        }

        public Object instantiateItem(ViewGroup container, int position) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, patchRedirect, false, 165, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, patchRedirect, false, 165, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            } else {
                MultiPagerItem item = pagerItems.get(position);
                View view = item.getView();
                pageItems.put(view, item);
                // An item's view may still have a parent when the pager instantiates it again, and
                // adding it twice would throw, so it is added only when it has no parent.
                // onInstantiate runs either way.
                if (view.getParent() == null) {
                    container.addView(view);
                }
                item.onInstantiate();
                return view;
            }
        }

        public CharSequence getPageTitle(int position) {
            // Position 0 gets the first title and every other position gets the second, whatever
            // the items are.
            return position == 0 ? "正在下载" : "下载完成";
        }
    }
}
