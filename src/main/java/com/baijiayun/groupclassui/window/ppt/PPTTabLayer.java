/*
 * Builds a strip of document tabs across the top of the layer while one PPT window is maximized or
 * full-screen, and only for a teacher or assistant. All state comes from the shared router: the
 * queue of open PPT windows, the full-screen and maximized windows, and the full-screen width.
 * refreshTabs rebuilds the whole strip and wires each tab and tool button to the top window.
 * refreshBtn only swaps the two tool icons, and show only toggles visibility. Neither of those
 * rebuilds anything.
 */
package com.baijiayun.groupclassui.window.ppt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.layer.BaseLayer;
import com.baijiayun.livecore.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.jetbrains.annotations.NotNull;

public class PPTTabLayer extends BaseLayer {

    /**
     * Width of one tab in dp before any shrinking. It is converted to pixels with dip2px before
     * use.
     */
    private static final int TAB_WIDTH = 200;

    private final Context context;
    /**
     * Both buttons point into the tool layout most recently inflated by refreshTabs. They stay
     * null until the first rebuild, which is what refreshBtn checks.
     */
    private ImageView ivMaxFull;
    private ImageView ivMaxSync;
    /**
     * Built on first use and then reused by every later rebuild.
     */
    private Drawable tabSelectedDrawable;
    protected Drawable fullDrawable;
    protected Drawable fullResetDrawable;
    protected Drawable maxResetDrawable;

    public PPTTabLayer(@NotNull Context context) {
        this(context, null);
    }


    public PPTTabLayer(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPTTabLayer(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @RequiresApi
    public PPTTabLayer(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * Returns false while no router is attached, so refreshTabs and refreshBtn do nothing until
     * then and do nothing for non-teacher users.
     */
    private boolean isAdmin() {
        if (router == null) {
            return false;
        }
        return router.getLiveRoom().isTeacherOrAssistant();
    }

    /**
     * Loaded lazily by refreshBtn. A null fullDrawable is the sign that nothing has been loaded
     * yet.
     */
    private void initDrawables() {
        fullDrawable = ContextCompat.getDrawable(context, R.drawable.ic_title_full_to_full_layer);
        fullResetDrawable = ContextCompat.getDrawable(context, R.drawable.ic_title_full_reset_to_sync_layer);
        maxResetDrawable = ContextCompat.getDrawable(context, R.drawable.ic_title_max_reset_to_sync_layer);
    }

    /**
     * Discards the current strip and rebuilds it from router state. For a non-admin it returns
     * without touching visibility.
     */
    public void refreshTabs() {
        if (!isAdmin()) {
            return;
        }

        // A fresh tool layout is inflated on every call, and removeAllViews drops the old one.
        // This keeps ivMaxFull and ivMaxSync pointing at the buttons actually on screen.
        View maxToolLayout = View.inflate(context, R.layout.bjy_group_layout_ppt_tab, null);
        ivMaxFull = maxToolLayout.findViewById(R.id.window_titled_max_in_full_layer);
        ivMaxSync = maxToolLayout.findViewById(R.id.window_titled_max_in_sync_layer);
        LinearLayout titleContainer = maxToolLayout.findViewById(R.id.window_titled_title_container);
        removeAllViews();
        titleContainer.removeAllViews();

        ConcurrentLinkedQueue<PPTWindow> pptWindows = router.getQueueByKey(EventKey.PPTWindows, PPTWindow.class);
        if (pptWindows == null || pptWindows.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        PPTWindow fullWindow = router.getValueByKey(EventKey.FullScreenPPTWindow, PPTWindow.class);
        PPTWindow maxWindow = router.getValueByKey(EventKey.MaxScreenPPTWindow, PPTWindow.class);
        // Tabs appear only while some window is full-screen or maximized. Otherwise the else
        // branch gives each window back its own title bar and hides the strip.
        if (fullWindow != null || maxWindow != null) {
            List<PPTWindow> window = new ArrayList<>(pptWindows);
            int mSize = window.size();
            // A single window keeps its own title bar and the strip is hidden. With two or more
            // windows their titles are hidden because the tabs replace them.
            if (mSize == 1) {
                PPTWindow PPTWindow = window.get(0);
                if (PPTWindow != null) {
                    PPTWindow.showTitle();
                }
                setVisibility(GONE);
                return;
            } else {
                for (PPTWindow pptWindow : window) {
                    pptWindow.hideTitle();
                }
                setVisibility(VISIBLE);
            }

            if (tabSelectedDrawable == null) {
                tabSelectedDrawable = new DrawableBuilder()
                        .solidColor(0x66313847)
                        .cornerRadii(
                                DisplayUtils.dip2px(context, 6),
                                DisplayUtils.dip2px(context, 6),
                                0,
                                0)
                        .build();
            }

            int titleSize = window.size();
            int titleWidth = DisplayUtils.dip2px(context, TAB_WIDTH);
            // If all tabs at full width exceed the full-screen width minus 100dp, the space is
            // split evenly with integer division. For example, 3 tabs of 400px against a 1000px
            // limit become 333px each.
            int maxTitleWidth = router.getValueByKey(EventKey.FullScreenWidth, Integer.class, 0) - DisplayUtils.dip2px(context, 100);
            if (maxTitleWidth > 0 && (titleWidth * titleSize) > maxTitleWidth) {
                titleWidth = maxTitleWidth / titleSize;
            }

            View lastTitleDiv = null;
            int i = 0;
            // The full-screen window wins over the maximized one as the selected tab. refreshBtn
            // runs here because the tool buttons were already assigned above.
            PPTWindow topWindow = fullWindow != null ? fullWindow : maxWindow;
            refreshBtn(fullWindow != null);
            PPTTabLayer _this = this;
            for (PPTWindow pptWindow : window) {
                View tabView = View.inflate(context, R.layout.bjy_group_item_ppt_title, null);
                // The last tab never shows a trailing divider.
                if (i == titleSize - 1) {//只有一个则不展示分割线，最后一个不展示分割线
                    tabView.findViewById(R.id.view_div).setVisibility(INVISIBLE);
                }
                // The selected tab hides its own divider and the previous tab's divider, so no
                // line touches the highlighted background.
                if (pptWindow == topWindow && (topWindow.isMaxInSync() || topWindow.isMaxInFull())) {//当前选中
                    tabView.findViewById(R.id.view_div).setVisibility(INVISIBLE);
                    if (lastTitleDiv != null) {
                        lastTitleDiv.setVisibility(INVISIBLE);
                    }
                    tabView.setBackground(tabSelectedDrawable);
                } else {
                    tabView.setBackground(null);
                }
                ((TextView) tabView.findViewById(R.id.tv_title)).setText(pptWindow.getDocName());
                // Closing the selected window first switches the top view to the last other window
                // in the snapshot taken at build time. For windows [A, B, C], closing selected C
                // switches to B. When it is the only window, the click is ignored. Otherwise the
                // window's id is published on ClosePPTWindow.
                tabView.findViewById(R.id.iv_close).setOnClickListener(v -> {
                    if (pptWindow.isMaxInSync() || pptWindow.isMaxInFull()) {
                        if (window.isEmpty() || window.size() <= 1) {
                            return;
                        }
                        List<PPTWindow> l = new ArrayList<>(window);
                        boolean result = l.remove(pptWindow);
                        if (result) {
                            PPTWindow nextPPT = l.get(l.size() - 1);
                            if (nextPPT == pptWindow) {
                                return;
                            }
                            pptWindow.switchTab(nextPPT);
                        }
                    }
                    _this.router.getSubjectByKey(EventKey.ClosePPTWindow)
                            .onNext(new PPTWindow.Tuple(pptWindow.getId()));
                });

                // Every tab switches the top window captured at build time, not the tab's own
                // window.
                tabView.setOnClickListener(v -> topWindow.switchTab(pptWindow));
                titleContainer.addView(tabView, titleWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                lastTitleDiv = tabView.findViewById(R.id.view_div);
                i++;
            }
            // The tool strip is pinned to the top edge at a fixed 30dp height.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 30));
            params.gravity = Gravity.TOP;
            addView(maxToolLayout, params);
            // Both buttons call setReceiveOrder(false) on the top window before acting. This one
            // toggles between maxInFull and resetInFull according to the window's current state.
            ivMaxFull.setOnClickListener(v -> {
                topWindow.setReceiveOrder(false);
                if (topWindow.isMaxInFull()) {
                    topWindow.resetInFull();
                } else {
                    topWindow.maxInFull();
                }
            });
            ivMaxSync.setOnClickListener(v -> {
                topWindow.setReceiveOrder(false);
                topWindow.resetInSync();
            });
        } else {
            for (PPTWindow pptWindow : pptWindows) {
                pptWindow.showTitle();
            }
            setVisibility(GONE);
        }
    }

    /**
     * Full-screen mode hides the sync button and shows the reset icon on the full button.
     * Maximized mode shows both buttons with their normal icons. Before the first rebuild, only
     * the drawables get loaded, because ivMaxSync is null. The code relies on ivMaxFull being
     * assigned together with it.
     */
    public void refreshBtn(boolean isFull) {
        if (!isAdmin()) {
            return;
        }
        if (fullDrawable == null) {
            initDrawables();
        }
        if (isFull) {
            if (ivMaxSync != null) {
                ivMaxSync.setVisibility(INVISIBLE);
                ivMaxFull.setImageDrawable(fullResetDrawable);
            }
        } else {
            if (ivMaxSync != null) {
                ivMaxSync.setVisibility(VISIBLE);
                ivMaxSync.setImageDrawable(maxResetDrawable);
                ivMaxFull.setImageDrawable(fullDrawable);
            }
        }
    }

    /**
     * Changes visibility only, without rebuilding tabs. The strip can become visible only when
     * windows exist and one is full-screen or maximized. Unlike refreshTabs, this method does not
     * check the role.
     */
    public void show(boolean isShow) {
        ConcurrentLinkedQueue<PPTWindow> pptWindows = router.getQueueByKey(EventKey.PPTWindows, PPTWindow.class);
        if (pptWindows == null || pptWindows.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        PPTWindow fullWindow = router.getValueByKey(EventKey.FullScreenPPTWindow, PPTWindow.class);
        PPTWindow maxWindow = router.getValueByKey(EventKey.MaxScreenPPTWindow, PPTWindow.class);
        if (fullWindow != null || maxWindow != null) {
            setVisibility(isShow ? VISIBLE : GONE);
        } else {
            setVisibility(GONE);
        }
    }


    @Override
    protected boolean isDestroyRouter() {
        return false;
    }
}
