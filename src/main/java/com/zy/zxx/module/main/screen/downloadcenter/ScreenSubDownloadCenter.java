/*
 * Shows the download tasks of one group as a selectable list and lets the user remove them through
 * a trash bar. Command 3500 fills the shared tasks list and the title, and ContentView hands that
 * list to its adapter. The action button switches between NORMAL and DELETE mode. Selection
 * changes from select-all, clear-all and single rows all go through handleAction ids 3805, 3804
 * and 3802, which update each task's flags and the DownloadTaskTrash. The trash bar reports
 * removals back through onDeleted. createBodyView must run before commands or clicks arrive,
 * because contentView and taskTrash are created there.
 */
package com.zy.zxx.module.main.screen.downloadcenter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.ActionButton;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.business.entity.LessonReplayDownloadTaskEntity;
import com.galvevio.common.utils.UIUtil;
import com.galvevio.download.main.tasks.BaseTask;
import com.zy.zxx.R;
import com.zy.zxx.download.CourseDownloader;
import com.zy.zxx.module.main.screen.downloadcenter.bean.SubDownloadTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScreenSubDownloadCenter extends Screen
{
    /**
     * Owns the swipe layout, the list and the trash bar, and relays the bar's callbacks to the
     * outer screen's actions.
     */
    private class ContentView implements SwipeRefreshLayout.OnRefreshListener, SszViewContract,
            TrashObserveBottomBar.TrashObserveBottomBarListener<BaseTask>
    {
        private SwipeRefreshLayout refreshLayout;
        private RecyclerView recyclerView;
        private SubDownloadTaskListAdapter adapter;
        private Context context;
        private TrashObserveBottomBar trashBar;

        public ContentView(Context context)
        {
            this.context = context;
            // taskTrash has to exist before initViews runs, because initViews hands it to the
            // TrashObserveBottomBar.
            taskTrash = new DownloadTaskTrash();

            initViews();
            setupData();
            bindListeners();
            setupExtra();
        }

        public void initViews()
        {
            // The layout's root must be a SwipeRefreshLayout for this cast to work. The loading
            // indicator stays up until showTasks or onDeleted hides it.
            refreshLayout = (SwipeRefreshLayout) LayoutInflater.from(context).inflate(R.layout.download_center_layout, null);
            UIUtil.startRefreshing(refreshLayout);

            recyclerView = refreshLayout.findViewById(R.id.download_center_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // The adapter starts with no items; rows only appear once showTasks supplies the list.
            adapter = new SubDownloadTaskListAdapter(context, null, ScreenSubDownloadCenter.this);
            adapter.setItemLayoutId(R.layout.download_center_sub_list_item);
            adapter.attachToRecyclerView(recyclerView);
            recyclerView.addItemDecoration(new ItemDecoration());
            recyclerView.setAdapter(adapter);

            FrameLayout parent = refreshLayout.findViewById(R.id.download_center_root_container);
            // The bar is 66dp tall and pinned to the bottom of the root FrameLayout, so it
            // overlays the lower edge of the list. It starts hidden and is shown only in DELETE
            // mode.
            FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ResourcesManager.getInstance().dpToPx(66.0F));
            lParams.gravity = Gravity.BOTTOM;
            trashBar = new TrashObserveBottomBar(context, taskTrash);
            trashBar.hide();
            parent.addView(trashBar.getView(), lParams);
        }

        public void bindListeners()
        {
            trashBar.setListener(this);
            refreshLayout.setOnRefreshListener(this);
        }

        public ViewGroup getView()
        {
            return refreshLayout;
        }

        public void setupData()
        {

        }

        public void setupExtra()
        {

        }

        public void showTasks(List<SubDownloadTask> tasks)
        {
            UIUtil.stopRefreshing(refreshLayout);
            adapter.setData(tasks);
        }


        /**
         * Select-all is routed through handleAction, so the flag and trash updates live in one
         * place: 3805 selects everything and 3804 clears it.
         */
        @Override
        public void onAllCheckChange(boolean selected)
        {

            if (selected)
            {
                ScreenSubDownloadCenter.this.handleMessage(3805, null, null);
            } else
            {
                ScreenSubDownloadCenter.this.handleMessage(3804, null, null);
            }
        }

        public void showLoading()
        {

            UIUtil.startRefreshing(refreshLayout);

        }

        /** The trash deletes on its own thread and reports the removed items through onDeleted. */
        @Override
        public void onDeleteClick()
        {
        }

        @Override
        public void onDeleted(List<BaseTask> removedTasks)
        {

            // A row is removed when its replay entity's task id equals the id of a removed task.
            // Rows with no entity or no task entity are always kept. For example, rows A, B and C
            // with removed [B] leave A and C.
            Iterator<SubDownloadTask> iterator = tasks.iterator();
            while (iterator.hasNext())
            {
                SubDownloadTask subDownloadTask = iterator.next();

                for (BaseTask task : removedTasks)
                {
                    LessonReplayDownloadTaskEntity entity = subDownloadTask.getReplayTask();
                    if (entity != null && entity.getTaskEntity() != null && entity.getTaskEntity().getTaskId().equals(task.getTaskEntity().getTaskId()))
                    {
                        iterator.remove();
                    }
                }
            }

            UIUtil.stopRefreshing(refreshLayout);
            // The outer contentView is this same instance, so this refreshes this view's own
            // adapter with the pruned shared list.
            ScreenSubDownloadCenter.this.contentView.adapter.setData(tasks);

            // Once the last row is gone, 3803 empties both the list and the adapter.
            if (tasks.size() == 0)
            {
                ScreenSubDownloadCenter.this.handleMessage(3803, null, null);
            }

        }

        @Override
        public void onRefresh()
        {
            // Pulling to refresh only stops the spinner; nothing is reloaded.
            refreshLayout.setRefreshing(false);
        }
    }


    private ActionButton actionButton;
    private ContentView contentView;
    /**
     * The single list read and changed by receiveCommand, handleMessage, setAllSelected and
     * onDeleted.
     */
    private List<SubDownloadTask> tasks = new ArrayList<>();
    private DownloadTaskTrash taskTrash;
    /**
     * Decides what the action button does next; it changes only in onViewClick.
     */
    private SubDownloadTaskListAdapter.Mode mode = SubDownloadTaskListAdapter.Mode.NORMAL;

    public ScreenSubDownloadCenter(Context context
            , IObserver observer)
    {
        super(context, observer);
    }


    @Override
    public MainActionBar createMainActionBar()
    {
        actionBar = new MainActionBar(getContext(), this);
        actionBar.setTitle("中考数学寒假系统班");


        actionButton = new ActionButton(getContext());
        actionButton.setActionId(1);
        actionButton.setTextColor(ResourcesManager.getInstance().getColor(R.color.colorAccent));
        actionButton.setText("管理");

        actionBar.setActionButton(actionButton);

        return actionBar;


    }

    @Override
    public void onActionClick(int actionId, View view)
    {
        // 1 is the id given to actionButton in createMainActionBar.
        if (actionId == 1)
        {
            if (mode == SubDownloadTaskListAdapter.Mode.NORMAL)
            {
                // DELETE mode is entered only when there is at least one task; with an empty list
                // the click leaves the mode unchanged.
                if (tasks != null && tasks.size() > 0)
                {
                    setAllSelected(true);
                    mode = SubDownloadTaskListAdapter.Mode.DELETE;
                    actionButton.setText("取消");
                    contentView.adapter.setDeleteMode();
                    contentView.trashBar.show();
                }

            } else if (mode == SubDownloadTaskListAdapter.Mode.DELETE)
            {
                setAllSelected(false);
                mode = SubDownloadTaskListAdapter.Mode.NORMAL;
                actionButton.setText("管理");
                contentView.adapter.setNormalMode();
                contentView.trashBar.hide();
                // Leaving DELETE mode also clears every selected flag and empties the trash
                // through 3804.
                handleMessage(3804, null, null);

            }
        }

        // The base class also sees every click, including id 1.
        super.onActionClick(actionId, view);
    }


    /**
     * Sets the checked flag on every task and pushes the whole list to the adapter again, which
     * also hides the loading indicator.
     */
    private void setAllSelected(boolean isSelected)
    {
        for (SubDownloadTask task : tasks)
        {
            task.setChecked(isSelected);
        }
        contentView.showTasks(tasks);

    }


    @Override
    public ViewGroup createBodyView()
    {
        contentView = new ContentView(getContext());
        return contentView.getView();
    }

    @Override
    public BottomBar createBottomBar()
    {
        return null;
    }

    @Override
    public boolean receiveCommand(int command, IContainer datas, IContainer response)
    {

        boolean isSuccessful = false;

        if (command == 3500)
        {
            // Key 16 carries the title string and key 87 carries the replay entities for this
            // group.
            actionBar.setTitle((String) datas.get(16));
            List<LessonReplayDownloadTaskEntity> replayTasks = (List<LessonReplayDownloadTaskEntity>) datas.get(87);
            // The list is cleared and refilled rather than replaced, so the field keeps the same
            // list object that the other methods read.
            tasks.clear();

            for (LessonReplayDownloadTaskEntity taskEntity : replayTasks)
            {
                tasks.add(new SubDownloadTask(taskEntity));
            }
            contentView.showTasks(tasks);
            // The trash is told the total number of tasks.
            taskTrash.setCheckedCount(tasks.size());



            isSuccessful = true;
        }


        return isSuccessful;
    }


    @Override
    public boolean handleMessage(int actionId, IContainer datas, IContainer response)
    {
        boolean completed = false;

        switch (actionId)
        {
            //clear all
            case 3803:
            {
                tasks.clear();
                contentView.adapter.clear();

            }
            break;

            case 3805:
            {

                // Each task is looked up in CourseDownloader by its replay id turned into a
                // string; for example, id 42 becomes key "42". All of them are added to the trash
                // together.
                List<BaseTask> deletedTasks = new ArrayList<>();
                for (SubDownloadTask task : tasks)
                {
                    task.setSelected(true);
                    String key = String.valueOf(task.getReplayTask().getId());
                    deletedTasks.add(CourseDownloader.getInstance().getTask(key));

                }


                taskTrash.addTasks(deletedTasks);

                contentView.adapter.notifyDataSetChanged();
                completed = true;
            }
            break;

            case 3804:
            {

                List<BaseTask> deletedTasks = new ArrayList<>();
                for (SubDownloadTask task : tasks)
                {
                    task.setSelected(false);
                    String key = String.valueOf(task.getReplayTask().getId());
                    deletedTasks.add(CourseDownloader.getInstance().getTask(key));

                }

                // Unlike 3805, nothing is looked up in the trash; it is simply emptied after every
                // row is deselected.
                taskTrash.clearAll();
                contentView.adapter.notifyDataSetChanged();
                completed = true;
            }
            break;


            case 3802:
            {
                // The row position comes from key 47. A position at or past the end of the list is
                // ignored, but the action is still reported as handled.
                int position = (Integer) datas.get(47);
                if (position < tasks.size())
                {
                    SubDownloadTask task = tasks.get(position);
                    if (task.isSelected())
                    {
                        tasks.get(position).setSelected(false);
                    } else
                    {
                        tasks.get(position).setSelected(true);
                    }

                    // The replay entity goes to the trash whichever way the flag was toggled. Only
                    // the changed row is redrawn.
                    taskTrash.addLessonReplay(task.getReplayTask());
                    contentView.adapter.notifyItemChanged(position);
                }
                completed = true;
            }
            break;

        }

        // Ids not handled here, and 3803, which leaves completed false, fall through to the base
        // class.
        return completed || super.handleMessage(actionId, datas, response);
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean()
    {
        return null;
    }
}
