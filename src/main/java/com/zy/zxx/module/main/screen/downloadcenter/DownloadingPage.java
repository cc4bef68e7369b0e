/*
 * Provides the pager page that lists in-progress downloads. getView builds a DownLoadingPageView;
 * both its pull-to-refresh and a delayed first load send command 3806 to the observer. setTasks
 * wraps replay task entities as SubDownloadTask rows, hands them to the view, and syncs the trash
 * count. Swiping a row reveals a menu item whose click deletes that task through CourseDownloader
 * and removes the row. setTasks relies on getView having run first, since pageView is only created
 * there.
 */
package com.zy.zxx.module.main.screen.downloadcenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.component.pager.MultiPagerItem;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.business.entity.LessonReplayDownloadTaskEntity;
import com.galvevio.common.utils.UIUtil;
import com.galvevio.download.main.tasks.BaseTask;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.zy.zxx.R;
import com.zy.zxx.download.CourseDownloader;
import com.zy.zxx.module.main.screen.downloadcenter.bean.SubDownloadTask;

import java.util.ArrayList;
import java.util.List;

public class DownloadingPage implements MultiPagerItem, ICommandReceiver {
    public static ChangeQuickRedirect redirect;
    private Context context;
    private DownLoadingPageView pageView;
    /**
     * Row models rebuilt on each setTasks; this same list object is handed to the adapter.
     */
    private List<SubDownloadTask> subTasks;
    /**
     * Selection holder whose count is set to the number of rows in setTasks.
     */
    private DownloadTaskTrash taskTrash;
    /**
     * Target of the refresh commands; also given to the row adapter.
     */
    private IObserver observer;


    public DownloadingPage(Context context, IObserver observer) {
        this.context = context;
        this.observer = observer;
        this.taskTrash = new DownloadTaskTrash();
        this.subTasks = new ArrayList();
    }

    @Override
    public View getView() {
        // Each call inflates a fresh view and replaces pageView, so setTasks always targets the
        // most recently created view.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirect, false, 4899, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        this.pageView = new DownLoadingPageView(this.context);
        return this.pageView;
    }

    /**
     * Pager lifecycle callbacks do nothing; all setup happens in getView.
     */
    @Override
    public void onInstantiate() {
    }

    @Override
    public void onSelected() {
    }

    @Override
    public void onDeselected() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * No icons or title are supplied; all three getters return null.
     */
    @Override
    public Drawable getNormalIcon() {
        return null;
    }

    @Override
    public Drawable getSelectedIcon() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public boolean receiveCommand(int i, IContainer iContainer, IContainer iContainer2) {
        return false;
    }

    public void setTasks(List<LessonReplayDownloadTaskEntity> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, redirect, false, 4900, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first makes setTasks a replacement rather than an append; an empty list leads
        // to the empty view being shown.
        this.subTasks.clear();
        for (LessonReplayDownloadTaskEntity replayTask : list) {
            this.subTasks.add(new SubDownloadTask(replayTask));
        }
        // pageView is null until getView has run, so this call needs getView to have happened
        // first.
        this.pageView.showTasks(this.subTasks);
        this.taskTrash.setCheckedCount(this.subTasks.size());
    }

    /**
     * Inner view holding a swipe-refresh list of download rows plus an empty-state view; it uses
     * the outer page's observer to send commands.
     */
    class DownLoadingPageView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {
        public static ChangeQuickRedirect redirect;
        private Context context;
        private View emptyView;
        private SubDownloadTaskListAdapter adapter;
        private SwipeRefreshLayout refreshLayout;
        private SwipeRecyclerView recyclerView;

        public DownLoadingPageView(Context context) {
            super(context);
            this.context = context;
            initView(context);
        }

        /**
         * Inflates the layout without a parent and later adds it with both sizes -1
         * (MATCH_PARENT). In between it wires the layout manager, adapter, swipe menu, menu click
         * handler, move callbacks and item decoration before attaching the adapter.
         */
        private void initView(Context context) {
            if (PatchProxy.proxy(new Object[]{context}, this, redirect, false, 4901, new Class[]{Context.class}, Void.TYPE).isSupported) {
                return;
            }
            this.refreshLayout = (SwipeRefreshLayout) LayoutInflater.from(context).inflate(R.layout.downloading_layout, (ViewGroup) null);
            this.recyclerView = (SwipeRecyclerView) this.refreshLayout.findViewById(R.id.rv_my_downloading);
            this.emptyView = this.refreshLayout.findViewById(R.id.empty_downloading_task_layout);
            // Orientation 1 is vertical, and the list is not reversed.
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, 1, false));
            // The adapter starts with null data; showTasks fills it later.
            this.adapter = new SubDownloadTaskListAdapter(this.context, null, DownloadingPage.this.observer);
            this.adapter.setItemLayoutId(R.layout.download_center_sub_list_item);
            this.refreshLayout.setOnRefreshListener(this);
            this.recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
                public static ChangeQuickRedirect redirect;

                @Override
                public void onCreateMenu(SwipeMenu swipeMenu, SwipeMenu swipeMenu2, int i) {
                    if (PatchProxy.proxy(new Object[]{swipeMenu, swipeMenu2, new Integer(i)}, this, redirect, false, 4904, new Class[]{SwipeMenu.class, SwipeMenu.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    SwipeMenuItem swipeMenuItem = new SwipeMenuItem(DownLoadingPageView.this.context);
                    swipeMenuItem.setText("删除");
                    swipeMenuItem.setHeight(-1);
                    swipeMenuItem.setBackgroundColor(Color.parseColor("#F85454"));
                    swipeMenuItem.setWidth(ScreenUtil.dp2px(DownLoadingPageView.this.context, 100.0f));
                    swipeMenuItem.setTextColor(-1);
                    swipeMenu2.addMenuItem(swipeMenuItem);
                }
            });
            this.recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
                public static ChangeQuickRedirect redirect;

                @Override
                public void onItemClick(SwipeMenuBridge swipeMenuBridge, int i) {
                    if (PatchProxy.proxy(new Object[]{swipeMenuBridge, new Integer(i)}, this, redirect, false, 4905, new Class[]{SwipeMenuBridge.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    swipeMenuBridge.closeMenu();
                    swipeMenuBridge.getDirection();
                    swipeMenuBridge.getPosition();
                    // Position i indexes the adapter data directly, so the data must still match
                    // the displayed order when the click arrives.
                    SubDownloadTask subDownloadTask = DownLoadingPageView.this.adapter.getData().get(i);
                    BaseTask task = CourseDownloader.getInstance().getTask(subDownloadTask.getReplayTask().getTaskEntity().getTaskId());
                    CourseDownloader.getInstance().deleteTask(task);
                    DownLoadingPageView.this.adapter.getData().remove(i);
                    DownLoadingPageView.this.adapter.notifyItemRemoved(i);
                    // When the last row is removed the empty view appears; only showTasks with a
                    // non-empty list hides it again.
                    if (DownLoadingPageView.this.adapter.getData() != null && DownLoadingPageView.this.adapter.getData().size() == 0) {
                        DownLoadingPageView.this.emptyView.setVisibility(View.VISIBLE);
                    }
                }
            });
            this.recyclerView.setOnItemMoveListener(new OnItemMoveListener() {
                public static ChangeQuickRedirect redirect;

                @Override
                public boolean onItemMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
                    return false;
                }

                @Override
                public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {
                    if (PatchProxy.proxy(new Object[]{viewHolder}, this, redirect, false, 4906, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    DownLoadingPageView.this.adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
                }
            });
            this.recyclerView.setAdapter(this.adapter);
            this.recyclerView.addItemDecoration((RecyclerView.ItemDecoration) new ItemDecoration());
            this.adapter.attachToRecyclerView(this.recyclerView);
            addView(this.refreshLayout, -1, -1);
            // The first load is deferred 300 ms: it shows the spinner and sends the same command
            // as a pull-to-refresh.
            postDelayed(new Runnable() {
                public static ChangeQuickRedirect redirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, redirect, false, 4907, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    DownLoadingPageView.this.refreshLayout.setRefreshing(true);
                    Cargo cargo = Cargo.create();
                    cargo.put(120, 0);
                    DownloadingPage.this.observer.handleMessage(3806, cargo, (IContainer) null);
                    // The Cargo is cleared as soon as onCommand returns, so the observer has to
                    // read key 120 during that call.
                    cargo.clear();
                }
            }, 300);
        }

        private ViewGroup getContentView() {
            return this.refreshLayout;
        }

        @Override
        public void onRefresh() {
            if (!PatchProxy.proxy(new Object[0], this, redirect, false, 4902, new Class[0], Void.TYPE).isSupported) {
                Cargo cargo = Cargo.create();
                cargo.put(120, 0);
                DownloadingPage.this.observer.handleMessage(3806, cargo, (IContainer) null);
                cargo.clear();
            }
        }

        /**
         * Stops the refresh spinner, sets the adapter data to the given list, and shows (0,
         * VISIBLE) or hides (8, GONE) the empty view depending on whether the list is empty.
         */
        public void showTasks(List<SubDownloadTask> list) {
            if (PatchProxy.proxy(new Object[]{list}, this, redirect, false, 4903, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            this.refreshLayout.setRefreshing(false);
            UIUtil.stopRefreshing(this.refreshLayout);
            this.adapter.setData(list);
            if (list.isEmpty()) {
                this.emptyView.setVisibility(0);
            } else {
                this.emptyView.setVisibility(8);
            }
        }
    }
}
