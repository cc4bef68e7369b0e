/*
 * A single bottom-bar tab cell. A frame pinned to the top holds a 24dp icon, with a 7dp dot over
 * the icon's top-right corner, and a 10sp label is pinned to the bottom. setMultiBottomBarItem and
 * setHighlight each store their input and then call refreshViews, which redraws the title, icon
 * and label colour from both values, so the two may be called in either order. A click hides the
 * dot and reports the bound item's index to the registered listener. Every method first asks
 * PatchProxy.proxy, and when the result reports isSupported the method's own body is skipped.
 */
package com.galvevio.base.component.pager;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.R;
import com.galvevio.base.component.RippleFrameLayoutLayout;
import com.galvevio.base.ui.helper.ResourcesManager;

public class MultiBottomBarItemView extends RippleFrameLayoutLayout {
    public static ChangeQuickRedirect patchRedirect;
    private OnMultiBottomBarItemClickListener clickListener;
    private FrameLayout container;
    private ImageView icon;
    private DotGuideView dotGuide;
    private TextView label;
    private MultiBottomBarItem item;
    /**
     * Picks between the item's selected and normal icon and between the main and sub text colours;
     * it starts false, so a new cell draws in the normal state.
     */
    private boolean highlighted = false;
    /**
     * Nothing in this class changes it, so every click hides the dot.
     */
    private boolean hideDotOnClick = true;

    public MultiBottomBarItemView(Context context) {
        super(context);

        // Views are built before the click listener is set, since the listener's handler reads
        // dotGuide.
        initViews();
        initListeners();
    }

    private void initViews() {
        // When PatchProxy reports isSupported, the method returns here without building any views.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 177, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        Context context = getContext();
        // The icon and dot share this wrap-content frame, so the dot's TOP|RIGHT gravity is
        // measured against the 24dp icon box rather than the whole cell.
        container = new FrameLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = ResourcesManager.getInstance()
                .dpToPx(6.0F);
        container.setLayoutParams(layoutParams);

        icon = new ImageView(context);
        int iconSize = ResourcesManager.getInstance()
                .dpToPx(24.0F);
        FrameLayout.LayoutParams imageViewLayoutParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        icon.setLayoutParams(imageViewLayoutParams);

        dotGuide = new DotGuideView(getContext());
        FrameLayout.LayoutParams dotGuideParams = new FrameLayout.LayoutParams(ResourcesManager.getInstance()
                .dpToPx(7.0F), ResourcesManager.getInstance()
                .dpToPx(7.0F));
        dotGuideParams.gravity = Gravity.TOP | Gravity.RIGHT;
        dotGuide.setLayoutParams(dotGuideParams);
        // Starts hidden, and this class itself never makes it visible again.
        dotGuide.setVisibility(GONE);

        label = new TextView(context);
        FrameLayout.LayoutParams textViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // The size is converted to pixels first and passed as COMPLEX_UNIT_PX, so the sp scaling
        // is applied only once.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance()
                .spToPx(10.0F));
        textViewLayoutParams.bottomMargin = ResourcesManager.getInstance()
                .dpToPx(6.0F);
        label.setLayoutParams(textViewLayoutParams);

        container.addView(icon);
        // The dot is added after the icon, so it is drawn on top of it.
        container.addView(dotGuide);
        addView(container);
        addView(label);
    }

    private void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 178, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{ v }, this, patchRedirect, false, 184,
                        new Class[]{ View.class }, Void.TYPE).isSupported) {
                    return;
                }

                // The dot is hidden before the null checks, so it disappears even when no listener
                // or item is set.
                if (hideDotOnClick) {
                    dotGuide.setVisibility(GONE);
                }

                if (null == clickListener) {
                    return;
                }

                if (null == item) {
                    return;
                }

                // Reports the index stored in the item, not the view's place among its siblings.
                clickListener.onItemClick(item.getIndex());
            }
        });
    }

    public void setMultiBottomBarItem(MultiBottomBarItem item) {
        if (PatchProxy.proxy(new Object[]{ item }, this, patchRedirect, false, 179,
                new Class[]{ MultiBottomBarItem.class }, Void.TYPE).isSupported) {
            return;
        }
        this.item = item;
        refreshViews();
    }

    public void setHighlight(boolean highlight) {
        // The boolean goes into the argument array boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{ new Byte(highlight ? (byte) 1 : (byte) 0) }, this,
                patchRedirect, false, 180, new Class[]{ Boolean.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        this.highlighted = highlight;
        refreshViews();
    }

    private void refreshViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 181, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // With no item, the text and icon are cleared, but the label colour is left as it was.
        if (null == item) {
            label.setText("");
            icon.setBackgroundDrawable(null);
            return;
        }

        label.setText(item.getTitle());

        // For example, setHighlight(true) on a bound item shows getSelectedIcon() with
        // text_color_main, and setHighlight(false) shows getNormalIcon() with text_color_sub.
        if (highlighted) {
            icon.setBackgroundDrawable(item.getSelectedIcon());
            label.setTextColor(ResourcesManager.getInstance()
                    .getColor(R.color.text_color_main));
        } else {
            icon.setBackgroundDrawable(item.getNormalIcon());
            label.setTextColor(
                    ResourcesManager.getInstance().getColor(com.zy.zxx.R.color.text_color_sub));
        }
    }

    public void setOnMultiBottomBarItemClickListener(OnMultiBottomBarItemClickListener listener) {
        this.clickListener = listener;
    }

    public int getPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 182,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns -1 while no item is bound.
        if (null == item) {
            return -1;
        }

        return item.getIndex();
    }

    public interface OnMultiBottomBarItemClickListener {
        void onItemClick(int position);
    }
}
