/*
 * Shows a tree of SelectItemBean options in a popup as a stack of three-column grids, one grid per
 * level, with each level below following the pick made in the level above. Each bean carries two
 * flags: selected is the pick being edited in the grids, and highlighted is the committed pick
 * that getSelectedItems reports. A click on a cell moves the selected flag among its siblings and
 * rebinds the grids under that item through addGroupView. Dismissal is routed by dismissResult:
 * confirmDismiss or cancelDismiss sets it before calling dismiss(), and the dismiss listener then
 * calls notifyConfirm, which copies selected into highlighted, or notifyCancel, which copies
 * highlighted back into selected. Both then rebuild the grids and tell OnOperaListener. Most
 * methods first call PatchProxy.proxy with the class's changeQuickRedirect and, when the result is
 * marked supported, return that result instead of running their own body.
 */
package com.galvevio.common.component.popupwindow;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.R;
import com.galvevio.common.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 可以构造多级关联的选择器
 */
public class MultitermSelector extends PopupWindow implements SszResetContract, SszViewContract {
    /**
     * Static hook read by every PatchProxy.proxy call in this class; when a call is reported
     * supported, that result is returned and the rest of the method is skipped.
     */
    public static ChangeQuickRedirect   changeQuickRedirect;
    private Context                     context;
    /**
     * Vertical parent of the level grids; each newly created grid is appended and followed by a
     * divider, so grids appear in the order their levels are first reached.
     */
    private LinearLayout                container;
    /**
     * Root beans; each root's children form the first level of its own chain of grids. Every
     * walker below accepts null here and then builds no grids and reports no items.
     */
    private List<SelectItemBean>        items;
    /**
     * Grids keyed by the title of a level's first child. Once a key is added its grid is reused on
     * every later bind instead of adding another view, so two levels whose first children share a
     * title share one grid.
     */
    private Map<String, SelectGridView> gridViews;
    /**
     * Receives the outcome after dismissal; when null, the flag updates and grid rebuild still
     * happen and only the callback is skipped.
     */
    private OnOperaListener             listener;

    /**
     * Binds the grid chain for every root, starting from that root's selected child.
     * findSelectedChild marks the first child selected when none is, so a chain always descends
     * through some child wherever children exist.
     */
    private void addAllGroupViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1450, new Class[0], void.class).isSupported) {
            return;
        }
        if (items != null) {
            for (SelectItemBean bean : items) {
                addGroupView(bean.findSelectedChild(), bean.getChildren());
            }
        }
    }

    /**
     * Binds children as one level, then recurses into selectedChild's own children, so one call
     * binds the whole chain below. Example: children [A, B] with B selected and B holding [B1, B2]
     * binds a grid keyed by A's title with [A, B], then one keyed by B1's title with [B1, B2],
     * then continues under whichever of B1 and B2 is selected. Null or empty children ends the
     * recursion.
     */
    private void addGroupView(@Nullable SelectItemBean selectedChild, @Nullable List<? extends SelectItemBean> children) {
        if (PatchProxy.proxy(new Object[]{selectedChild, children}, this, changeQuickRedirect, false, 1451,
                new Class[]{SelectItemBean.class, List.class}, void.class).isSupported) {
            return;
        }
        if (children != null && !children.isEmpty()) {
            String gridViewKey = children.get(0).getTitle();
            SelectGridView gridView = gridViews.get(gridViewKey);
            if (gridView == null) {
                gridView = new SelectGridView(context);
                gridViews.put(gridViewKey, gridView);
                // Full width and wrap-content height inside the vertical container.
                gridView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                container.addView(gridView);
                // The same margin is passed for both ends of the divider that is added right after
                // each new grid, so every grid is followed by exactly one divider.
                int divideLineMargin = ResourcesManager.getInstance().dpToPx(15);
                container.addView(ViewUtil.createHorizontalDivider(context, divideLineMargin, divideLineMargin,
                        1,
                        ResourcesManager.getInstance().getColor(R.color.divide_line_color)));
                // The listener is attached only when the grid is created. A click hands over the
                // clicked item and the adapter's own item list; passing them to addGroupView
                // rebinds this same grid, because its first child's title gives the same key,
                // which redraws the cells, and then rebinds the levels under the new pick.
                // selectItem itself only changes flags, so this call is what makes the click
                // visible.
                gridView.setOnItemSelectListener(new OnItemSelectListener<SelectItemBean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onItemSelected(SelectItemBean selectedItem, List<SelectItemBean> items) {
                        if (PatchProxy.proxy(new Object[]{selectedItem, items}, this, changeQuickRedirect, false, 1464,
                                new Class[]{SelectItemBean.class, List.class}, void.class).isSupported) {
                            return;
                        }
                        addGroupView(selectedItem, items);
                    }
                });
            }
            // Runs for reused grids too, so the title and cells always reflect the current
            // children and their selected flags.
            gridView.bindGroup(gridViewKey, children);
            if (selectedChild != null) {
                // findSelectedChild may mark the first child selected as a side effect when no
                // child is selected yet.
                addGroupView(selectedChild.findSelectedChild(), selectedChild.getChildren());
            }
        }
    }

    /**
     * Used on cancel: resets every level's selected pick to its highlighted, committed pick,
     * discarding clicks made while the popup was open.
     */
    private void applyAllSelectedFlags() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1452, new Class[0], void.class).isSupported) {
            return;
        }
        if (items != null) {
            for (SelectItemBean bean : items) {
                applySelectedFlags(bean);
            }
        }
    }

    /**
     * For one parent: clears its selected child, marks its highlighted child selected, then
     * recurses into every child, not only the chosen one, so the whole tree is reset. Both finders
     * mark the first child when no flag is set, so a level with nothing highlighted ends up with
     * its first child both highlighted and selected.
     */
    private void applySelectedFlags(@Nullable SelectItemBean parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 1453,
                new Class[]{SelectItemBean.class}, void.class).isSupported) {
            return;
        }
        if (parent != null) {
            SelectItemBean toCancelSelectChild = parent.findSelectedChild();
            if (toCancelSelectChild != null) {
                toCancelSelectChild.setSelected(false);
            }
            SelectItemBean selectedChild = parent.findHighlightedChild();
            if (selectedChild != null) {
                selectedChild.setSelected(true);
            }
            List<? extends SelectItemBean> children = parent.getChildren();
            if (children != null) {
                for (SelectItemBean child : children) {
                    applySelectedFlags(child);
                }
            }
        }
    }

    /**
     * dismissResult must be set before dismiss(), because the dismiss listener reads it to choose
     * between notifyCancel and notifyConfirm.
     */
    final void cancelDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1454, new Class[0], void.class).isSupported) {
            return;
        }
        dismissResult = DISMISS_CANCEL;
        dismiss();
    }

    /**
     * Flags are reverted before the grids are rebound, so the rebuilt grids show the committed
     * picks; the listener is told last.
     */
    final void notifyCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1455, new Class[0], void.class).isSupported) {
            return;
        }
        applyAllSelectedFlags();
        addAllGroupViews();
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Concatenates, root by root in list order, the chain of highlighted children from each root
     * downward, so it reports committed picks and not pending ones. Reading can change state,
     * since findHighlightedChild marks a first child highlighted when none is. Returns an empty
     * list when items is null.
     */
    public List<SelectItemBean> getSelectedItems() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1456,
                new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<SelectItemBean> items = new ArrayList<>();
        if (this.items != null) {
            for (SelectItemBean parent : this.items) {
                items.addAll(collectChildChain(parent));
            }
        }
        return items;
    }

    /**
     * Adds the parent's highlighted child, then recurses into that child. Example: root highlights
     * B and B highlights B2, giving B then B2, top level first.
     */
    private List<SelectItemBean> collectChildChain(@Nullable SelectItemBean parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 1457,
                new Class[]{SelectItemBean.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<SelectItemBean> allChildren = new ArrayList<>();
        if (parent != null) {
            SelectItemBean highlightedChild = parent.findHighlightedChild();
            if (highlightedChild != null) {
                allChildren.add(highlightedChild);
            }
            allChildren.addAll(collectChildChain(highlightedChild));
        }
        return allChildren;
    }

    /**
     * Used on confirm: commits every level's selected pick as its highlighted pick.
     */
    private void applyAllHighlightFlags() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1458, new Class[0], void.class).isSupported) {
            return;
        }
        if (items != null) {
            for (SelectItemBean bean : items) {
                applyHighlightFlags(bean);
            }
        }
    }

    /**
     * Mirror of applySelectedFlags: clears the highlighted child, highlights the selected child,
     * then recurses into all children. A level with nothing selected has its first child selected
     * by findSelectedChild, and that child becomes the highlighted one.
     */
    private void applyHighlightFlags(@Nullable SelectItemBean parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 1459,
                new Class[]{SelectItemBean.class}, void.class).isSupported) {
            return;
        }
        if (parent != null) {
            SelectItemBean toCancelHighlightedChild = parent.findHighlightedChild();
            if (toCancelHighlightedChild != null) {
                toCancelHighlightedChild.setHighlighted(false);
            }
            SelectItemBean highlightedChild = parent.findSelectedChild();
            if (highlightedChild != null) {
                highlightedChild.setHighlighted(true);
            }
            List<? extends SelectItemBean> children = parent.getChildren();
            if (children != null) {
                for (SelectItemBean child : children) {
                    applyHighlightFlags(child);
                }
            }
        }
    }

    /**
     * Sets DISMISS_CONFIRM before dismiss() so the dismiss listener takes the confirm path; that
     * listener resets it to DISMISS_CANCEL afterwards.
     */
    final void confirmDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1460, new Class[0], void.class).isSupported) {
            return;
        }
        dismissResult = DISMISS_CONFIRM;
        dismiss();
    }

    /**
     * Flags are committed first because getSelectedItems reads highlighted flags; calling the
     * listener before applyAllHighlightFlags would report the previous picks.
     */
    final void notifyConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1461, new Class[0], void.class).isSupported) {
            return;
        }
        applyAllHighlightFlags();
        addAllGroupViews();
        if (listener != null) {
            listener.onConfirm(getSelectedItems());
        }
    }

    private static final int DISMISS_CANCEL  = 0;
    /**
     * Evaluates to 1, the value the dismiss listener compares dismissResult against.
     */
    private static final int DISMISS_CONFIRM = DISMISS_CANCEL + 1;

    /**
     * Limits dismissResult to the two constants for annotation-based lint checks.
     */
    @IntDef({DISMISS_CANCEL, DISMISS_CONFIRM})
    @interface SelectedState {
    }

    /**
     * Starts as DISMISS_CANCEL (0), so any dismissal not preceded by confirmDismiss is handled as
     * a cancel.
     */
    @SelectedState
    int dismissResult;

    /**
     * Node of the option tree. The title of a level's first child becomes that level's grid title
     * and map key; getDisplayText supplies each cell's text.
     */
    public static abstract class SelectItemBean {
        public static ChangeQuickRedirect      changeQuickRedirect;
        private String                         title;
        private boolean                        selected;
        private boolean                        highlighted;
        /**
         * Null or empty marks a leaf, for which both finders return null.
         */
        private List<? extends SelectItemBean> children;

        public abstract String getDisplayText();

        public String getTitle() {
            return title;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isHighlighted() {
            return highlighted;
        }

        public void setHighlighted(boolean higtlighted) {
            this.highlighted = higtlighted;
        }

        public List<? extends SelectItemBean> getChildren() {
            return children;
        }

        /**
         * Returns the first highlighted child; when none is highlighted, marks the first child
         * highlighted and returns it, so this lookup can change state. Null or empty children give
         * null.
         */
        public SelectItemBean findHighlightedChild() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1488,
                    new Class[0], SelectItemBean.class);
            if (proxyResult.isSupported) {
                return (SelectItemBean) proxyResult.result;
            }
            SelectItemBean result = null;
            if (children != null) {
                for (SelectItemBean child : children) {
                    if (child.isHighlighted()) {
                        result = child;
                        break;
                    }
                }
                if (result == null && !children.isEmpty()) {
                    result = children.get(0);
                    result.setHighlighted(true);
                }
            }
            return result;
        }

        /**
         * Returns the first selected child, with the same fallback and the same null result for
         * null or empty children as findHighlightedChild.
         */
        public SelectItemBean findSelectedChild() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1489,
                    new Class[0], SelectItemBean.class);
            if (proxyResult.isSupported) {
                return (SelectItemBean) proxyResult.result;
            }
            SelectItemBean result = null;
            if (children != null) {
                for (SelectItemBean child : children) {
                    if (child.isSelected()) {
                        result = child;
                        break;
                    }
                }
                if (result == null && !children.isEmpty()) {
                    //强制默认选中首项
                    result = children.get(0);
                    result.setSelected(true);
                }
            }
            return result;
        }
    }

    /**
     * Both callbacks run from the dismiss listener, after the flags and grids have been updated
     * for that outcome.
     */
    public interface OnOperaListener {
        /**
         * 当点击确定时
         * @param selectedItems 选中项
         */
        void onConfirm(List<SelectItemBean> selectedItems);

        /**
         * 当点击取消或窗口消失后
         */
        void onCancel();
    }

    /**
     * Called by SelectAdapter.selectItem with the clicked item and the adapter's own item list,
     * not a copy of it.
     */
    interface OnItemSelectListener<T extends SelectItemBean> {
        void onItemSelected(SelectItemBean selectedItem, List<T> items);
    }

    //region 栅格视图控件
    class SelectGridView<T extends SelectItemBean> extends LinearLayout implements SszViewContract {
        public static ChangeQuickRedirect               changeQuickRedirect;
        private TextView                                titleView;
        private RecyclerView                            recyclerView;
        /**
         * Holds a copy of the bound list; cells write selected flags onto the same bean objects
         * the tree holds.
         */
        private SelectGridView<T>.SelectAdapter    adapter;
        /**
         * Set once by addGroupView when the grid is created; receives every cell click in this
         * grid.
         */
        private OnItemSelectListener                    itemSelectListener;

        /**
         * initViews must run before applyTextColor, which needs titleView; the hooks run in this
         * fixed order.
         */
        public SelectGridView(Context context) {
            super(context);
            initViews();
            applyTextColor();
            onBindData();
            onAfterInit();
        }

        public void initViews() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1471, new Class[0], void.class).isSupported) {
                return;
            }
            setOrientation(LinearLayout.VERTICAL);
            setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            titleView = new TextView(getContext());
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
            // 10 dp above and below the title and 15 dp from the left, the same 15 dp edge padding
            // the decoration gives the outer cells.
            titleParams.topMargin = titleParams.bottomMargin = ResourcesManager.getInstance().dpToPx(10);
            titleParams.leftMargin = ResourcesManager.getInstance().dpToPx(15);
            titleView.setLayoutParams(titleParams);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(14));
            recyclerView = new RecyclerView(getContext());
            LinearLayout.LayoutParams gridLayoutParams = new LinearLayout.LayoutParams(-1, -2);
            gridLayoutParams.bottomMargin = ResourcesManager.getInstance().dpToPx(14);
            recyclerView.setLayoutParams(gridLayoutParams);
            // Three spans in a vertical grid; GridItemDecoration uses the same count through its
            // remainder by 3.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
            recyclerView.addItemDecoration(new GridItemDecoration());
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            adapter = new SelectAdapter();
            recyclerView.setAdapter(adapter);
            addView(titleView);
            addView(recyclerView);
        }

        public void applyTextColor() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1472, new Class[0], void.class).isSupported) {
                return;
            }
            titleView.setTextColor(ResourcesManager.getInstance().getColor(R.color.text_color_main));
        }

        public void onBindData() {

        }

        public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
            this.itemSelectListener = onItemSelectListener;
        }

        /**
         * The title shown is the key addGroupView passes, which is the first child's title.
         */
        public void bindGroup(String title, List<T> items) {
            if (PatchProxy.proxy(new Object[]{title, items}, this, changeQuickRedirect, false, 1473,
                    new Class[]{String.class, List.class}, void.class).isSupported) {
                return;
            }
            titleView.setText(title);
            bindItems(items);
        }

        public void bindItems(List<T> items) {
            if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 1474,
                    new Class[]{List.class}, void.class).isSupported) {
                return;
            }
            adapter.setItems(items);
        }

        /**
         * Returns the last selected item in the bound list, or null when none is selected.
         */
        public T getSelectBean() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1475,
                    new Class[0], SelectItemBean.class);
            if (proxyResult.isSupported) {
                return (T) proxyResult.result;
            }
            return adapter.getSelectedItem();
        }

        public void onAfterInit() {

        }

        class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Owned list that is never replaced, only cleared and refilled; the beans inside are
             * shared with the tree.
             */
            private List<T> items = new ArrayList<>();

            /**
             * Copying is skipped when given this same list, because clear() would empty the source
             * too and leave no items. That case happens on every click, since the click listener
             * passes this list back through addGroupView and bindGroup. Null keeps the current
             * items; in every case all cells are rebound.
             */
            public void setItems(List<T> items) {
                if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 1477,
                        new Class[]{List.class}, void.class).isSupported) {
                    return;
                }
                if (items != null) {
                    if (this.items != items) {
                        this.items.clear();
                        this.items.addAll(items);
                    }
                }
                notifyDataSetChanged();
            }

            /**
             * Clears selected on every sibling and then sets it on the clicked item, leaving one
             * selected item in the level. It does not redraw; the redraw comes from the listener
             * rebinding through addGroupView.
             */
            public void selectItem(T item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 1478,
                        new Class[]{SelectItemBean.class}, void.class).isSupported) {
                    return;
                }
                for (SelectItemBean temp : items) {
                    temp.setSelected(false);
                }
                item.setSelected(true);
                if (itemSelectListener != null && item != null) {
                    itemSelectListener.onItemSelected(item, items);
                }
            }

            /**
             * Scans the whole list without stopping, so if several items are flagged the last one
             * wins.
             */
            public T getSelectedItem() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1479,
                        new Class[0], SelectItemBean.class);
                if (proxyResult.isSupported) {
                    return (T) proxyResult.result;
                }
                T selectedItem = null;
                for (T bean : items) {
                    if (bean.isSelected()) {
                        selectedItem = bean;
                    }
                }
                return selectedItem;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                        changeQuickRedirect, false, 1480, new Class[]{ViewGroup.class, int.class},
                        RecyclerView.ViewHolder.class);
                if (proxyResult.isSupported) {
                    return (RecyclerView.ViewHolder) proxyResult.result;
                }
                // Every cell uses the same view type and a fresh SelectItemView.
                return new SelectItemViewHolder(new SelectItemView(getContext()));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1481,
                        new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
                    return;
                }
                SelectItemViewHolder viewHolder = (SelectItemViewHolder) holder;
                // The cell keeps a reference to the bean so that a later click selects it.
                viewHolder.selectItemView.bindItem(items.get(position));
            }

            @Override
            public int getItemCount() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1482,
                        new Class[0], int.class);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }
                return items.size();
            }

            class SelectItemViewHolder extends RecyclerView.ViewHolder {
                SelectItemView selectItemView;

                public SelectItemViewHolder(SelectItemView selectItemView) {
                    super(selectItemView);
                    this.selectItemView = selectItemView;
                }
            }
        }

        class GridItemDecoration extends RecyclerView.ItemDecoration {
            public static ChangeQuickRedirect changeQuickRedirect;

            public GridItemDecoration() {

            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 1476,
                        new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class},
                        void.class).isSupported) {
                    return;
                }
                // Outer cells get 15 dp at the grid edge and 7.5 dp inside; middle cells get 7.5
                // dp on both sides. Neighbouring cells therefore sit 7.5 + 7.5 = 15 dp apart,
                // equal to the edge padding, and rows sit 6 + 6 = 12 dp apart.
                int paddingLR = ResourcesManager.getInstance().dpToPx(15);
                int spaceL = ResourcesManager.getInstance().dpToPx(7.5f);
                int spaceU = ResourcesManager.getInstance().dpToPx(6);
                outRect.top = spaceU;
                outRect.bottom = spaceU;
                // The remainder of the adapter position by 3, matching the three spans, picks which side gets
                // the edge padding: 0 the left, 2 the right, 1 neither.
                int columnIndex = parent.getChildAdapterPosition(view) % 3;
                if (columnIndex == 0) {
                    outRect.left = paddingLR;
                    outRect.right = spaceL;
                } else if (columnIndex == 2) {
                    outRect.left = spaceL;
                    outRect.right = paddingLR;
                } else {
                    outRect.left = spaceL;
                    outRect.right = spaceL;
                }
            }
        }

        class SelectItemView extends AppCompatTextView implements SszViewContract {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Bean last bound to this cell; the click listener selects this one.
             */
            private T item;

            public SelectItemView(Context context) {
                super(context);
                initAttributes();
                applyColors();
                bindClickListener();
                onAfterInit();
            }

            public void initAttributes() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1483, new Class[0], void.class).isSupported) {
                    return;
                }
                // Full cell width at a fixed 32 dp height; long text is cut to one line ending in
                // an ellipsis.
                setLayoutParams(new ViewGroup.LayoutParams(-1, ResourcesManager.getInstance().dpToPx(32)));
                setSingleLine();
                setEllipsize(TextUtils.TruncateAt.END);
                setGravity(Gravity.CENTER);
                setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(14));
            }

            /**
             * Text colour and background both switch on the view's selected state, so the
             * setSelected call in bindItem is what shows a pick; each state has its own 2 dp
             * rounded background.
             */
            public void applyColors() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1484, new Class[0], void.class).isSupported) {
                    return;
                }
                int[][] states = new int[2][];
                states[0] = new int[]{android.R.attr.state_selected};
                states[1] = new int[]{-android.R.attr.state_selected};
                int colors[] = new int[]{
                        ResourcesManager.getInstance().getColor(R.color.multiterm_selector_item_selected_text_color),
                        ResourcesManager.getInstance().getColor(R.color.multiterm_selector_item_unselected_text_color),
                };
                setTextColor(new ColorStateList(states, colors));
                StateListDrawable stateListDrawable = new StateListDrawable();
                GradientDrawable gradientDrawable1 = new GradientDrawable();
                gradientDrawable1.setColor(ResourcesManager.getInstance().getColor(R.color.multiterm_selector_item_selected_bg_color));
                gradientDrawable1.setCornerRadius(ResourcesManager.getInstance().dpToPx(2));
                stateListDrawable.addState(new int[]{android.R.attr.state_selected}, gradientDrawable1);
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setColor(ResourcesManager.getInstance().getColor(R.color.multiterm_selector_item_unselected_bg_color));
                gradientDrawable2.setCornerRadius(ResourcesManager.getInstance().dpToPx(2));
                stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, gradientDrawable2);
                setBackgroundDrawable(stateListDrawable);
                // Starts unselected until a bean is bound.
                setSelected(false);
            }

            public void bindClickListener() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1485, new Class[0], void.class).isSupported) {
                    return;
                }
                setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1487,
                                new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        // Reads the item field at click time, so a recycled cell selects whichever
                        // bean it was last bound to.
                        adapter.selectItem(item);
                    }
                });
            }

            public void onAfterInit() {

            }

            /**
             * Only a non-null item updates the text and selected state.
             */
            public void bindItem(T item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 1486,
                        new Class[]{SelectItemBean.class}, void.class).isSupported) {
                    return;
                }
                this.item = item;
                if (this.item != null) {
                    setText(this.item.getDisplayText());
                    setSelected(this.item.isSelected());
                }
            }
        }
    }
    //endregion

    //region 确认按钮控件
    class ConfirmView extends LinearLayout implements SszViewContract {
        /**
         * Selector whose cancelDismiss and confirmDismiss this view's click listeners call.
         */
        MultitermSelector owner;

        protected ConfirmView() {
            super(null);
        }
    }
    //endregion
}
