/*
 * Lays out a horizontal row of tab views built from MultiBottomBarItem data and highlights the
 * selected one. setMultiBottomBarItems resets the selection to 0, rebuilds the row through
 * buildItemViews and createItemView, and refreshes the highlights. Each item view reports clicks
 * to one shared listener, which records a statistics event, moves the selection and then tells the
 * outside OnTabClickListener. onDraw paints a one-pixel divider along the top edge.
 */
package com.galvevio.base.component.pager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.zxx.R;
import com.zy.zxx.statistic.SszStatisticsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MultiBottomBar extends LinearLayout {
    public static ChangeQuickRedirect patchRedirect;
    private Paint dividerPaint = new Paint();
    /**
     * Data last passed to setMultiBottomBarItems, kept by reference.
     */
    private List<MultiBottomBarItem> items;
    /**
     * Views built from items, in the same order; they are also this layout's children.
     */
    private List<MultiBottomBarItemView> itemViews;
    /**
     * One listener instance shared by every item view, created in the constructor before any items
     * exist.
     */
    private MultiBottomBarItemView.OnMultiBottomBarItemClickListener itemClickListener;
    private OnTabClickListener tabClickListener;

    /**
     * Compared with each item view's getPosition in refreshHighlight. It is not range-checked, so
     * a value that no view reports leaves every view unhighlighted.
     */
    private int selectedIndex = 0;

    public MultiBottomBar(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        itemViews = new ArrayList();
        itemClickListener = new MultiBottomBarItemView.OnMultiBottomBarItemClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onItemClick(int position) {
                if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 176, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    // The event is recorded and the highlight moved before the outside listener
                    // runs, so that listener sees the new selection already applied.
                    reportTabClick(position);
                    setSelectedPosition(position);
                    if (tabClickListener != null) {
                        tabClickListener.onTabClick(position);
                    }
                } else {
                    PatchProxy.accessDispatchVoid(new Object[]{new Integer(position)}, this, patchRedirect, false, 176, new Class[]{Integer.TYPE}, Void.TYPE);
                }
            }
        };
    }

    /**
     * Changes only the highlight. It does not call the outside tab listener; only clicks do that.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(selectedPosition)}, this, patchRedirect, false, 168, new Class[]{Integer.TYPE}, Void.TYPE)) {
            this.selectedIndex = selectedPosition;
            refreshHighlight();
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Integer(selectedPosition)}, this, patchRedirect, false, 168, new Class[]{Integer.TYPE}, Void.TYPE);
    }

    private void refreshHighlight() {

        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 169, new Class[0], Void.TYPE)) {
            if (itemViews == null) {
                return;
            }
            Iterator viewIterator = itemViews.iterator();

            while(viewIterator.hasNext()) {
                MultiBottomBarItemView itemView = (MultiBottomBarItemView)viewIterator.next();
                // Every view whose position equals selectedIndex is highlighted and all others are
                // cleared.
                if (itemView.getPosition() == selectedIndex) {
                    itemView.setHighlight(true);
                } else {
                    itemView.setHighlight(false);
                }
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 169, new Class[0], Void.TYPE);
        }
    }

    public void setMultiBottomBarItems(List<MultiBottomBarItem> items) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{items}, this, patchRedirect, false, 170, new Class[]{List.class}, Void.TYPE)) {
            // Selection returns to 0 and all old children are removed before the new views are
            // built, so no view from an earlier list remains. A null list leaves the bar empty.
            this.items = items;
            itemViews.clear();
            selectedIndex = 0;
            removeAllViews();
            buildItemViews();
            refreshHighlight();
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{items}, this, patchRedirect, false, 170, new Class[]{List.class}, Void.TYPE);
        }
    }

    private void buildItemViews() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 171, new Class[0], Void.TYPE)) {
            if (items == null) {
                return;
            }

            MultiBottomBarItemView itemView;
            // Each view is added to itemViews in the loop's update step, after createItemView
            // returns it, so itemViews keeps the order of items.
            for(Iterator itemIterator = items.iterator(); itemIterator.hasNext(); itemViews.add(itemView)) {
                MultiBottomBarItem item = (MultiBottomBarItem)itemIterator.next();
                itemView = this.createItemView(item);
            }

            Iterator viewIterator = itemViews.iterator();

            while(viewIterator.hasNext()) {
                MultiBottomBarItemView view = (MultiBottomBarItemView)viewIterator.next();
                addView(view);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 171, new Class[0], Void.TYPE);
        }
    }

    private MultiBottomBarItemView createItemView(MultiBottomBarItem item) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 172, new Class[]{MultiBottomBarItem.class}, MultiBottomBarItemView.class)) {
            Context context = getContext();
            MultiBottomBarItemView itemView = new MultiBottomBarItemView(context);
            // Zero width with weight 1 and height MATCH_PARENT (-1) makes the items share the
            // bar's width equally: with three items on a 1080-pixel bar, each gets 360 pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1, 1.0F);
            itemView.setLayoutParams(params);
            itemView.setMultiBottomBarItem(item);
            itemView.setOnMultiBottomBarItemClickListener(this.itemClickListener);
            return itemView;
        } else {
            return (MultiBottomBarItemView)PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 172, new Class[]{MultiBottomBarItem.class}, MultiBottomBarItemView.class);
        }
    }

    public void setOnTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 173, new Class[]{Canvas.class}, Void.TYPE)) {
            // The color is fetched from ResourcesManager on every draw, so a change there shows on
            // the next redraw.
            this.dividerPaint.setColor(ResourcesManager.getInstance().getColor(R.color.common_bottom_split_line_color));
            // A rectangle from y 0 to 1 across the full width gives a one-pixel line along the top
            // edge. It is drawn before the children.
            canvas.drawRect(0.0F, 0.0F, (float) canvas.getWidth(), 1.0F, this.dividerPaint);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, patchRedirect, false, 173, new Class[]{Canvas.class}, Void.TYPE);
        }
    }

    private void reportTabClick(int position) {
        String eventName = null;

        String eventClass = null;
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 175, new Class[]{Integer.TYPE}, Void.TYPE)) {
            // Positions 0, 1 and 2 map to fixed class and name pairs. Any other position leaves
            // both null and still records the click.
            switch (position) {
                case 0:
                    eventName = "shoppingmail_tab";
                    eventClass = "shoppingmail";
                    break;
                case 1:
                    eventName = "my_course_tab";
                    eventClass = "my_course";
                    break;
                case 2:
                    eventName = "personal_center_tab";
                    eventClass = "personal_center";
                    break;
            }

            SszStatisticsManager.Click().setEventClass(eventClass).setEventName(eventName).record();
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position)}, this, patchRedirect, false, 175, new Class[]{Integer.TYPE}, Void.TYPE);
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}
