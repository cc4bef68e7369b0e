/*
 * Shows a pull-to-refresh list of classes that have downloaded lesson replays, with a manage mode
 * for picking classes to delete. Command 3400 in receiveCommand passes a list to
 * ContentView.setData, which wraps each entry in a MainDownloadTask and stores it in the shared
 * tasks list that the adapter renders. Each row queries LessonReplayDownloadDaoManager for its
 * status and completed count. The action button switches mode between NORMAL and DELETE. Row taps,
 * the trash bar's select-all switch and its delete callback all go through handleMessage, which
 * keeps the task flags, taskTrash and the adapter in step. In NORMAL mode, taps and
 * pull-to-refresh are forwarded to the observer instead.
 */
package com.zy.zxx.module.main.screen.downloadcenter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.ActionButton;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.business.entity.ClazzDownloadInfoEntity;
import com.galvevio.business.entity.LessonReplayDownloadTaskEntity;
import com.galvevio.common.adapter.BaseSingleTypeRecyclerAdapter;
import com.galvevio.common.adapter.RecyclerViewHolder;
import com.galvevio.common.adapter.RecyclerViewHolderHelper;
import com.galvevio.common.utils.UIUtil;
import com.galvevio.download.db.entity.TaskEntity;
import com.galvevio.download.main.TaskStatus;
import com.galvevio.download.util.SDCardUtil;
import com.zy.zxx.R;
import com.zy.zxx.download.CourseDownloader;
import com.zy.zxx.download.dao.LessonReplayDownloadDaoManager;
import com.zy.zxx.module.main.screen.downloadcenter.bean.MainDownloadTask;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionScan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * tasks, taskTrash and contentView stay null until createBodyView builds ContentView, so the
 * command and click handlers below expect the body view to exist first.
 */
public class ScreenDownloadCenter extends Screen {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Started in onActivate and stopped in onDeactivate, so it measures how long this screen is
     * active.
     */
    private ActionScan            scanAction = SszStatisticsManager.Scan().setEventClass("personal_center").setEventName("my_video_download_duration")
            .setPageEventName("my_video_download_income");
    /**
     * Holds the tasks currently chosen for deletion; handleMessage changes it together with each
     * task's selected flag so the two agree.
     */
    private MainDownloadTaskTrash taskTrash;
    /**
     * Shared with ContentView, which refills this same list object in place; the adapter is always
     * given this instance.
     */
    private List<MainDownloadTask> tasks;
    private        ContentView  contentView;
    /**
     * NORMAL while browsing; DELETE while the trash bar is shown and rows carry checkboxes.
     */
    private Mode mode = Mode.NORMAL;
    /**
     * Kept as a field so its label can switch between the manage and cancel texts when the mode
     * changes.
     */
    private ActionButton actionButton;

    public ScreenDownloadCenter(Context context, IObserver observer)
    {
        super(context, observer);
    }

    @Override
    public BottomBar createBottomBar()
    {
        return null;
    }

    @Override
    public MainActionBar createMainActionBar()
    {
        // Robust patch hook: when a patch is installed for this method id, its result is returned
        // and the body is skipped. The same guard opens most methods in both files.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4920, new Class[0], MainActionBar.class);
        if (proxyResult.isSupported)
        {
            return (MainActionBar) proxyResult.result;
        }
        // Stored in the inherited actionBar field as well as being returned.
        actionBar = new MainActionBar(getContext(), this);
        actionBar.setTitle("下载的视频");
        actionButton = new ActionButton(getContext());
        // Action id 1 is the value onViewClick checks to toggle manage mode.
        actionButton.setActionId(1);      // 管理
        actionButton.setTextColor(ResourcesManager.getInstance().getColor(R.color.dialog_confirm_button_text_color));
        actionButton.setText("管理");
        actionBar.setActionButton(actionButton);
        return actionBar;
    }

    @Override
    public void onActionClick(int actionId, View view)
    {
        if (PatchProxy.proxy(new Object[]{new Integer(actionId), view}, this, patchRedirect, false, 4921, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported)
        {
            return;
        }
        if (actionId == 1)
        {
            if (mode == Mode.NORMAL)
            {
                // Manage mode cannot be entered while the list is empty, so the button does
                // nothing when there are no tasks.
                if (tasks != null && tasks.size() > 0)
                {
                    // onDisconnected switches to DELETE and shows the trash bar.
                    // setAllSelected(true) then only sets each task's checked flag, which makes
                    // its checkbox visible; nothing is selected yet.
                    onDisconnected();
                    contentView.setAllSelected(true);
                }
            }
            else if (mode == Mode.DELETE)
            {
                // Leaving DELETE hides the bar, hides the checkboxes and clears selected flags.
                // Message 3804 then also empties taskTrash and rebinds every row.
                addExtraView();
                contentView.setAllSelected(false);
                handleMessage(3804, null, null);
            }
        }
        // The base class sees every click, whichever branch ran.
        super.onActionClick(actionId, view);
    }

    private void onDisconnected()
    {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4922, new Class[0], Void.TYPE).isSupported)
        {
            return;
        }
        mode = Mode.DELETE;
        actionButton.setText("取消");
        contentView.trashBar.show();
    }

    private void addExtraView()
    {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4923, new Class[0], Void.TYPE).isSupported)
        {
            return;
        }
        // refreshList also calls this when the list becomes empty, so deleting the last row drops
        // back to NORMAL mode.
        mode = Mode.NORMAL;
        actionButton.setText("管理");
        contentView.trashBar.hide();
    }

    @Override
    public ViewGroup createBodyView()
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4924, new Class[0], ViewGroup.class);
        if (proxyResult.isSupported)
        {
            return (ViewGroup) proxyResult.result;
        }
        // Constructing ContentView also creates this screen's tasks list and taskTrash.
        contentView = new ContentView(getContext(), observer);
        return contentView.getView();
    }

    @Override
    public void onActivate()
    {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4925, new Class[0], Void.TYPE).isSupported)
        {
            return;
        }
        super.onActivate();
        scanAction.onScanStart();
    }

    @Override
    public void onDeactivate()
    {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4926, new Class[0], Void.TYPE).isSupported)
        {
            return;
        }
        super.onDeactivate();
        scanAction.onScanStop();
    }

    @Override
    public boolean receiveCommand(int commandId, IContainer params, IContainer result)
    {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{new Integer(commandId), params, result}, this, patchRedirect, false, 4927, new Class[]{Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
        {
            return (Boolean) proxyResult.result;
        }

        boolean handled = false;
        switch (commandId)
        {
            case 3400:
                // Key 87 carries the class entries. setData replaces the whole list, stops the
                // refresh spinner and shows or hides the empty view.
                contentView.setData((List) params.get(87));
                handled = true;
                break;
        }
        // Other command ids return false without reaching the base class, unlike handleMessage.
        return handled;
    }

    @Override
    public boolean handleMessage(int commandId, IContainer params, IContainer result)
    {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{new Integer(commandId), params, result}, this, patchRedirect, false, 4928, new Class[]{Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
        {
            return (Boolean) proxyResult.result;
        }

        boolean handled = false;
        switch (commandId)
        {
            case 3802:
                // Key 47 holds the adapter position of the tapped row. An index at or beyond the
                // size is ignored but still reported as handled: with 3 tasks, index 3 changes
                // nothing.
                int index = (Integer) params.get(47);
                if (index < tasks.size())
                {
                    MainDownloadTask task = tasks.get(index);
                    if (task.isSelected())
                    {
                        tasks.get(index).setSelected(false);
                    }
                    else
                    {
                        tasks.get(index).setSelected(true);
                    }
                    // Runs after the flag flip, so the task's membership in the trash follows its
                    // new selected state.
                    taskTrash.toggleTask(task);
                    // Rebinding only this row redraws its check icon through updateCheckBox.
                    contentView.adapter.notifyItemChanged(index);
                }
                handled = true;
                break;

            case 3804:
                // Clears the selected flag on every task and then empties the trash, so no row
                // stays marked once the trash is cleared.
                List downloadTasks = new ArrayList<>();
                for (MainDownloadTask task : this.tasks)
                {
                    task.setSelected(false);
                    String id = String.valueOf(task.getDownloadInfo().getTaskId());
                    downloadTasks.add(CourseDownloader.getInstance().getTask(id));
                }
                taskTrash.clearAll();
                contentView.adapter.notifyDataSetChanged();
                handled = true;
                break;

            case 3805:
                // Marks every task selected and adds the whole list to the trash, which is the
                // select-all path from the trash bar.
                for (MainDownloadTask task : tasks)
                {
                    task.setSelected(true);
                }
                contentView.adapter.notifyDataSetChanged();
                taskTrash.addTasks(tasks);
                handled = true;
                break;

            case 3803:
                // Empties both the shared list and the adapter's data.
                tasks.clear();
                contentView.adapter.clear();
                handled = true;
                break;
        }
        // Ids not handled here fall through to the base Screen.
        if (handled)
        {
            return true;
        }
        else
        {
            return super.handleMessage(commandId, params, result);
        }
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean()
    {
        return null;
    }

    /**
     * Builds and owns the body view tree, and reads and writes the outer screen's tasks, taskTrash
     * and mode directly.
     */
    private class ContentView implements SwipeRefreshLayout.OnRefreshListener, SszViewContract, TrashObserveBottomBar.TrashObserveBottomBarListener<MainDownloadTask>
    {
        public static ChangeQuickRedirect patchRedirect;
        private RecyclerView                        recyclerView;
        private BaseSingleTypeRecyclerAdapter<MainDownloadTask> adapter;
        private TrashObserveBottomBar               trashBar;
        private View                                emptyView;
        private SDCardBottomTip                     sdCardTip;
        /**
         * Receives the 3801 open-class request and the 3806 reload request.
         */
        private IObserver                           observer;
        private Context                             context;
        private SwipeRefreshLayout                  refreshLayout;

        public ContentView(Context context, IObserver observer)
        {
            this.context = context;
            this.observer = observer;
            // Created here, before initViews, because initViews hands taskTrash to the trash bar.
            taskTrash = new MainDownloadTaskTrash();
            tasks = new ArrayList<>();

            // Inflated without a parent; the SwipeRefreshLayout root is what getView returns as
            // the screen body.
            refreshLayout = (SwipeRefreshLayout) LayoutInflater.from(context).inflate(R.layout.download_center_layout, null);
            // bindListeners must follow initViews because it uses trashBar, which initViews
            // creates.
            initViews();
            bindListeners();
        }


        public ViewGroup getView()
        {
            return refreshLayout;
        }

        /**
         * Returns a new hierarchy on every call, and onBindItem calls it for each bind. The avatar
         * is drawn as a circle with a 4px light grey border, scaled to fit in the centre.
         */
        public GenericDraweeHierarchy createHierarchy()
        {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4929, new Class[0], GenericDraweeHierarchy.class);
            if (proxyResult.isSupported)
            {
                return (GenericDraweeHierarchy) proxyResult.result;
            }
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(true);
            roundingParams.setBorderColor(Color.parseColor("#E9E9E9"));
            roundingParams.setBorderWidth(4f);

            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
            GenericDraweeHierarchy hierarchy = builder
                    .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setRoundingParams(roundingParams)
                    .build();
            return hierarchy;
        }

        public void initViews()
        {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4930, new Class[0], Void.TYPE).isSupported)
            {
                return;
            }
            recyclerView = refreshLayout.findViewById(R.id.download_center_list);
            emptyView = refreshLayout.findViewById(R.id.empty_download_task_layout);
            // The spinner stays on from construction until setData delivers the first list.
            UIUtil.startRefreshing(refreshLayout);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // Starts with no data; rows appear only after refreshList passes it the shared tasks
            // list.
            adapter =
                    new BaseSingleTypeRecyclerAdapter<MainDownloadTask>(context, null) {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onBindItem(RecyclerViewHolder holder, MainDownloadTask task, int position, int viewType)
                        {
                            if (PatchProxy.proxy(new Object[]{holder, task, new Integer(position), new Integer(viewType)}, this, patchRedirect, false, 4942,
                                    new Class[]{RecyclerViewHolder.class, MainDownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
                            {
                                return;
                            }
                            ClazzDownloadInfoEntity clazzDownloadInfoEntity = task.getDownloadInfo();

                            updateCheckBox(task, holder);
                            RecyclerViewHolderHelper.setText(holder, R.id.download_clazz_name, clazzDownloadInfoEntity.getClazzName());
                            // The status and downloaded-count texts below each run a DAO query by
                            // class id every time this row is bound.
                            RecyclerViewHolderHelper.setText(holder, R.id.download_clazz_teacher_text, "讲课：" + clazzDownloadInfoEntity.getTeacherName());
                            RecyclerViewHolderHelper.setText(holder, R.id.download_clazz_status, getStatusText(clazzDownloadInfoEntity));
                            RecyclerViewHolderHelper.setText(holder, R.id.download_clazz_info, getDownloadedText(clazzDownloadInfoEntity));
                            RecyclerViewHolderHelper.setImageUri(createHierarchy(), holder, R.id.download_clazz_avatar, clazzDownloadInfoEntity.getAvatar());
                        }
                    }.setOnListItemClickListener(new BaseSingleTypeRecyclerAdapter.OnListItemClickListener() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onItemClick(RecyclerViewHolder holder, View view, Object item, int position)
                        {
                            // Casts the generic item and delegates, so the typed handler can use
                            // MainDownloadTask directly.
                            onTaskClick(holder, view, (MainDownloadTask) item, position);
                        }

                        public void onTaskClick(RecyclerViewHolder holder, View view, MainDownloadTask task, int position)
                        {
                            if (PatchProxy.proxy(new Object[]{holder, view, task, new Integer(position)}, this, patchRedirect, false, 4941,
                                    new Class[]{RecyclerViewHolder.class, View.class, MainDownloadTask.class, Integer.TYPE}, Void.TYPE).isSupported)
                            {
                                return;
                            }
                            // In NORMAL mode the class id goes under key 88 and the class name
                            // under key 16. The Cargo is cleared right after the call, so the
                            // observer must read them before returning.
                            if (mode == Mode.NORMAL)
                            {
                                // 跳到下载课程 ,发送命令给Screen
                                ClazzDownloadInfoEntity clazzInfo = task.getDownloadInfo();
                                String clazzId = clazzInfo.getClazzId();
                                Cargo data = Cargo.create();
                                data.put(88, clazzId);
                                data.put(16, clazzInfo.getClazzName());
                                observer.handleMessage(3801, data, null);
                                data.clear();
                            }
                            else if (mode == Mode.DELETE)
                            {
                                // 删除模式下切换该项的选中状态
                                Cargo data = Cargo.create();
                                data.put(47, Integer.valueOf(position));
                                // In DELETE mode a tap toggles that row through the screen's
                                // message 3802, using the row position as the index.
                                ScreenDownloadCenter.this.handleMessage(3802, data, null);
                                data.clear();
                            }
                        }
                    });
            adapter.setItemLayoutId(R.layout.download_center_main_list_item);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new ItemDecoration());

            adapter.attachToRecyclerView(recyclerView);

            FrameLayout rootContainer = refreshLayout.findViewById(R.id.download_center_root_container);
            // SD卡提示
            sdCardTip = new SDCardBottomTip(getContext());
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.getInstance().dpToPx(25f));
            params.gravity = Gravity.BOTTOM;
            rootContainer.addView(sdCardTip, params);
            sdCardTip.setMax(SDCardUtil.getTotalSize(getContext()))       // 总容量
                    .setProgress(SDCardUtil.getCurrentSize(getContext()))    // 当前容量
                    .setTextSize(ResourcesManager.getInstance().dpToPx(10f));

            FrameLayout.LayoutParams trashBarParams =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.getInstance().dpToPx(66f));
            trashBarParams.gravity = Gravity.BOTTOM;
            // Listens to taskTrash. It is added to the same container after the SD-card tip and is
            // 66dp tall, so when shown it covers the tip. It starts hidden until manage mode.
            trashBar = new TrashObserveBottomBar(context, taskTrash);
            trashBar.hide();
            rootContainer.addView(trashBar.getView(), trashBarParams);
        }

        private void updateCheckBox(MainDownloadTask task, RecyclerViewHolder holder)
        {
            if (PatchProxy.proxy(new Object[]{task, holder}, this, patchRedirect, false, 4931, new Class[]{MainDownloadTask.class, RecyclerViewHolder.class}, Void.TYPE).isSupported)
            {
                return;
            }
            // The checked flag decides whether the checkbox is visible at all, meaning manage
            // mode. The selected flag picks the checked or unchecked icon.
            if (task.isChecked())
            {
                RecyclerViewHolderHelper.setVisibility(holder, R.id.ic_main_download_task_check, View.VISIBLE);
                if (task.isSelected())
                {
                    RecyclerViewHolderHelper
                            .setImageResource(holder, R.id.ic_main_download_task_check, R.mipmap.ic_download_checked);
                }
                else
                {
                    RecyclerViewHolderHelper
                            .setImageResource(holder, R.id.ic_main_download_task_check, R.mipmap.ic_download_uncheck);
                }
            }
            else
            {
                RecyclerViewHolderHelper.setVisibility(holder, R.id.ic_main_download_task_check, View.GONE);
            }
        }

        /**
         * Counts the class's replays whose task status is completed. With 5 replays of which 3 are
         * complete the text reports 3. A null list, or replays without a task entity, count as 0.
         */
        private CharSequence getDownloadedText(ClazzDownloadInfoEntity entity)
        {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity}, this, patchRedirect, false, 4932, new Class[]{ClazzDownloadInfoEntity.class}, CharSequence.class);
            if (proxyResult.isSupported)
            {
                return (CharSequence) proxyResult.result;
            }
            int downloadedCount = 0;
            final List<LessonReplayDownloadTaskEntity> replays =
                    LessonReplayDownloadDaoManager.getInstance().listByClazz(entity.getClazzId());
            if (replays != null)
            {
                for (LessonReplayDownloadTaskEntity replay : replays)
                {
                    final TaskEntity taskEntity = replay.getTaskEntity();
                    if (taskEntity != null)
                    {
                        if (TaskStatus.isCompleted(taskEntity.getTaskStatus()))
                        {
                            downloadedCount++;
                        }
                    }
                }
            }
            return "已下载" + downloadedCount + "节课";
        }

        private void refreshList(List<MainDownloadTask> tasks)
        {
            if (PatchProxy.proxy(new Object[]{tasks}, this, patchRedirect, false, 4933, new Class[]{List.class}, Void.TYPE).isSupported)
            {
                return;
            }
            // The adapter always receives the outer tasks list; the argument is used only for the
            // emptiness test, and every caller passes that same list.
            adapter.setData(ScreenDownloadCenter.this.tasks);
            if (tasks.isEmpty())
            {
                emptyView.setVisibility(View.VISIBLE);
                // An empty list also returns the screen to NORMAL mode, hiding the trash bar.
                addExtraView();
            }
            else
            {
                emptyView.setVisibility(View.GONE);
            }
        }

        private void setData(List<ClazzDownloadInfoEntity> tasks)
        {
            if (PatchProxy.proxy(new Object[]{tasks}, this, patchRedirect, false, 4934, new Class[]{List.class}, Void.TYPE).isSupported)
            {
                return;
            }
            // The list is rebuilt in place, so unsaved selection flags are lost on every reload. A
            // null argument would throw in the loop below.
            ScreenDownloadCenter.this.tasks.clear();
            for (ClazzDownloadInfoEntity task : tasks)
            {
                ScreenDownloadCenter.this.tasks.add(new MainDownloadTask(task));
            }
            // Records how many tasks exist in taskTrash after each reload.
            taskTrash.setCheckedCount(ScreenDownloadCenter.this.tasks.size());
            UIUtil.stopRefreshing(refreshLayout);

            refreshList(ScreenDownloadCenter.this.tasks);
        }

        public void bindListeners()
        {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4935, new Class[0], Void.TYPE).isSupported)
            {
                return;
            }
            trashBar.setListener(this);
            refreshLayout.setOnRefreshListener(this);
        }

        /**
         * Any failed replay returns the failure text at once. Otherwise the downloading text wins
         * if any replay is downloading; failing that, paused wins over waiting. Example: [paused,
         * waiting] gives the paused text, while [downloading, paused] keeps the downloading text.
         * An empty but non-null list matches pausedCount == replays.size() (0 == 0) and gets the
         * paused text. A null list returns empty text.
         */
        private CharSequence getStatusText(ClazzDownloadInfoEntity entity)
        {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity}, this, patchRedirect, false, 4936, new Class[]{ClazzDownloadInfoEntity.class}, CharSequence.class);
            if (proxyResult.isSupported)
            {
                return (CharSequence) proxyResult.result;
            }
            SpannableString statusText = new SpannableString("");
            int waitingCount = 0;
            int downloadingCount = 0;
            int pausedCount = 0;
            final List<LessonReplayDownloadTaskEntity> replays =
                    LessonReplayDownloadDaoManager.getInstance().listByClazz(entity.getClazzId());
            if (replays != null)
            {
                for (LessonReplayDownloadTaskEntity replay : replays)
                {
                    final TaskEntity taskEntity = replay.getTaskEntity();
                    if (taskEntity != null)
                    {
                        int taskStatus = taskEntity.getTaskStatus();
                        // Failure outranks every other state, so the loop stops at the first
                        // failed replay.
                        if (TaskStatus.isFailed(taskStatus))
                        {
                            //下载失败
                            statusText = new SpannableString("下载失败");
                            ForegroundColorSpan colorSpan =
                                    new ForegroundColorSpan(Color.parseColor("#FF8C6C"));
                            statusText.setSpan(colorSpan, 0, statusText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            return statusText;
                        }
                        else if (TaskStatus.isDownloading(taskStatus))
                        {
                            // 下载中
                            statusText = new SpannableString("正在下载");
                            ForegroundColorSpan colorSpan =
                                    new ForegroundColorSpan(Color.parseColor("#26C5FF"));
                            statusText.setSpan(colorSpan, 0, statusText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            downloadingCount++;
                        }
                        else if (TaskStatus.isWaiting(taskStatus))
                        {
                            waitingCount++;
                        }
                        else if (TaskStatus.isPaused(taskStatus))
                        {
                            pausedCount++;
                        }
                    }
                }
                // These checks run only after the whole list is counted, so a single downloading
                // replay keeps the downloading text even when others are paused or waiting.
                if (downloadingCount == 0 && pausedCount > 0)
                {
                    statusText = new SpannableString("下载暂停");
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#26C5FF"));
                    statusText.setSpan(colorSpan, 0, statusText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                else if (downloadingCount == 0 && waitingCount > 0)
                {
                    statusText = new SpannableString("等待下载");
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#26C5FF"));
                    statusText.setSpan(colorSpan, 0, statusText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                else if (pausedCount == replays.size())
                {
                    statusText = new SpannableString("下载暂停");
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#26C5FF"));
                    statusText.setSpan(colorSpan, 0, statusText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                else if (waitingCount == replays.size())
                {
                    statusText = new SpannableString("等待下载");
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#26C5FF"));
                    statusText.setSpan(colorSpan, 0, statusText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            return statusText;
        }

        /**
         * Sets only the checked flag, which controls checkbox visibility. Passing false also
         * clears selected flags, and passing true leaves them as they were. taskTrash is not
         * touched here.
         */
        private void setAllSelected(boolean selected)
        {
            if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 4937, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            {
                return;
            }
            for (MainDownloadTask task : tasks)
            {
                task.setChecked(selected);
                if (!selected)
                {
                    task.setSelected(selected);
                }
            }
            refreshList(tasks);
        }

        @Override
        public void onAllCheckChange(boolean allSelected)
        {
            if (PatchProxy.proxy(new Object[]{new Byte(allSelected ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 4938, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            {
                return;
            }
            // The trash bar's select-all switch maps to 3805 when on and to 3804 when off.
            if (allSelected)
            {
                ScreenDownloadCenter.this.handleMessage(3805, null, null);
            }
            else
            {
                ScreenDownloadCenter.this.handleMessage(3804, null, null);
            }
        }

        /** The trash deletes on its own thread and reports the removed items through onDeleted. */
        @Override
        public void onDeleteClick()
        {
        }

        @Override
        public void onDeleted(List<MainDownloadTask> items)
        {
            if (PatchProxy.proxy(new Object[]{items}, this, patchRedirect, false, 4939, new Class[]{List.class}, Void.TYPE).isSupported)
            {
                return;
            }
            // Removal goes through the iterator so the list can shrink during the scan. Tasks are
            // matched to the given items with MainDownloadTask.equals, and only the in-memory list
            // and the view are updated.
            final Iterator<MainDownloadTask> iterator = tasks.iterator();
            while (iterator.hasNext())
            {
                MainDownloadTask task = iterator.next();
                for (MainDownloadTask t : items)
                {
                    if (t.equals(task))
                    {
                        iterator.remove();
                    }
                }
            }
            refreshList(tasks);
        }

        public void release()
        {
        }

        @Override
        public void onRefresh()
        {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4940, new Class[0], Void.TYPE).isSupported)
            {
                return;
            }
            // In NORMAL mode the observer is asked to reload with 3806. In DELETE mode the spinner
            // is stopped at once and the list is left as it is.
            if (mode == Mode.NORMAL)
            {
                observer.handleMessage(3806, null, null);
            }
            else
            {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    public enum Mode
    {
        DELETE,     // 删除
        NORMAL;     // 普通

        public static ChangeQuickRedirect patchRedirect;
    }
}
