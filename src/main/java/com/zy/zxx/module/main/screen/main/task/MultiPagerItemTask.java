/*
 * Builds and drives a task page that sits as one page of a multi-page container. It inflates a
 * pull-to-refresh list whose header holds a subject filter, a search entry and tabs, and it turns
 * user actions into paged list requests sent to the observer as numbered messages. Results come
 * back through onTasksLoaded, which uses the refresh spinner's state to tell a first-page reload
 * from a load-more append. pageNo, tabIndex and subjectIndex are shared state read by every
 * request, so they must be set before reloadList or loadNextPage runs. getView must run before
 * onSelected or refreshDropDown, because both use views created there.
 */
package com.zy.zxx.module.main.screen.main.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.galvevio.base.component.pager.MultiPagerItem;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.zy.mvvm.function.jump.JumpManager;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.R;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.main.controller.MainToastFactory;
import com.zy.zxx.module.main.popupwindow.DropDownMenu;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.net.bean.TaskBean;
import com.zy.zxx.service.net.bean.TaskListRequestParam;
import com.zy.zxx.service.net.bean.TaskSubjectBean;
import com.zy.zxx.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the pager item and command receiver contracts, but receiveCommand declines every
 * command, so data arrives only through the public methods onTasksLoaded and setSubjectList.
 */
public class MultiPagerItemTask implements MultiPagerItem, ICommandReceiver {

    private final Context context;
    private final IObserver observer;

    private boolean visible;

    /**
     * Read by refreshOnResume: when true the list reloads, and when false refreshOnResume sets it
     * to true instead; openTaskResource sets it according to the task just opened.
     */
    private boolean pendingRefresh;

    private static final String[] tabTitles = new String[]{"未完成","已完成","我的收藏"};

    private TabLayout tabLayout;

    private LinearLayout tabContainer;

    private SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private View headerView;

    private TextView subjectFilterText;

    private DropDownMenu dropDownMenu;

    private TaskAdapter adapter;

    /**
     * One-based page sent with every request: reloadList resets it to 1, loadNextPage increments
     * it, and onTasksLoaded steps it back after an empty or failed append so the next load-more
     * asks for the same page again.
     */
    private int pageNo = 1;

    /**
     * Position in the drop-down list, where 0 is the "all" entry that buildSubjectNames prepends,
     * so subject k of subjects sits at index k + 1; for example, index 2 maps to subjects.get(1).
     */
    private int subjectIndex = 0;

    /**
     * 0 and 1 request tasks with the finished flag false and true, and 2 switches requests to the
     * collected list.
     */
    private int tabIndex = 0;

    /**
     * Starts empty, so until setSubjectList is called the filter menu offers only the "all" entry.
     */
    private List<TaskSubjectBean> subjects = new ArrayList<>();

    public MultiPagerItemTask(Context context,IObserver observer) {
        this.context = context;
        this.observer = observer;
    }

    @Override
    public void onInstantiate() {

    }

    @Override
    public View getView() {
        View layout = LayoutInflater.from(context).inflate(R.layout.task_page, null);

        // Each getView call inflates fresh views and replaces every view field, so later calls act
        // on the most recently returned layout.
        initViews(layout);
        return layout;
    }

    /**
     * Every time the page is selected it sends the refresh message and reloads page 1 for the
     * current tab and subject.
     */
    @Override
    public void onSelected() {
        visible = true;
        refreshLayout.setRefreshing(true);
        sendRefreshCommand();
        reloadList();
    }

    @Override
    public void onDeselected() {
       visible = false;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public String getTitle() {
        return "任务";
    }

    @Override
    public Drawable getNormalIcon() {
        return ResourcesManager.getInstance().getDrawable(R.mipmap.bottom_bar_task_default);

    }

    @Override
    public Drawable getSelectedIcon() {
        return ResourcesManager.getInstance().getDrawable(R.mipmap.bottom_bar_task_select);
    }

    @Override
    public boolean receiveCommand(int i, IContainer iContainer, IContainer iContainer2) {
        return false;
    }

    private void initViews(View view) {

        //初始化下拉刷新
        refreshLayout = view.findViewById(R.id.srl_task);
        //初始化RecyclerView
        recyclerView = view.findViewById(R.id.rv_task);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // setHeaderAndEmpty(true) keeps the header shown while the empty view is displayed, so the
        // filter, search and tabs stay usable when a list has no tasks.
        headerView = LayoutInflater.from(context).inflate(R.layout.task_header_view, null);
        View emptyView = LayoutInflater.from(context).inflate(R.layout.task_empty_view, null);
        adapter = new TaskAdapter(R.layout.item_task_view);
        adapter.setHeaderView(headerView);
        adapter.setHeaderAndEmpty(true);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        // A pull turns the spinner on, so the response replaces the list rather than being
        // appended.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sendRefreshCommand();
                reloadList();
            }
        });
        // Fired when scrolling reaches the list end; the spinner is off in that case, so
        // onTasksLoaded appends the returned page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        },recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used directly as an index into the adapter's data list,
                // and a task without resources is opened with a null resource.
                TaskBean item = (TaskBean)MultiPagerItemTask.this.adapter.getData().get(position);
                TaskBean.ResourceListBean resourceBean = (item.getResource_list() != null && item.getResource_list().size() > 0)?item.getResource_list().get(0):null;
                openTaskResource(item,resourceBean);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Only the collect button is handled; the inverted like flag is sent, so a liked
                // task is un-collected and an unliked one collected.
                if(id == R.id.btn_collect_task){
                    TaskBean item = (TaskBean)MultiPagerItemTask.this.adapter.getData().get(position);
                    toggleCollect(item.getTask_id(),!item.isLike(),position);
                }
            }
        });

        adapter.setOnItemResClickListener(new TaskAdapter.OnItemResClickListener() {
            @Override
            public void onResourceClick(TaskBean item, TaskBean.ResourceListBean resourceBean) {
                openTaskResource(item,resourceBean);
            }
        });

        subjectFilterText = headerView.findViewById(R.id.tv_task_filter_subject);
        subjectFilterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are rebuilt on every click so the menu reflects the latest list passed to
                // setSubjectList.
                List<String> subjectNames = buildSubjectNames();
                dropDownMenu.setItems(subjectNames);
                toggleFilterMenu(subjectFilterText);
            }
        });

        headerView.findViewById(R.id.ll_search_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,SearchTaskActivity.class);
                context.startActivity(intent);
            }
        });

        tabLayout = headerView.findViewById(R.id.tab_task);
        tabContainer = headerView.findViewById(R.id.ll_task_tab);
        // Only a change of tab reloads; reselecting the current tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabIndex = tab.getPosition();
                reloadList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        dropDownMenu = new DropDownMenu(context);

        dropDownMenu.setOnMenuItemSelectedListener(new DropDownMenu.OnMenuItemSelectedListener() {
            @Override
            public void onMenuItemSelected(int index) {

                // The menu is shared: while the subject filter is open the index picks a subject
                // and updates the label, otherwise it becomes the tab. Any exception, for example
                // from subjects.get, is printed and the reload is skipped.
                try {
                    if(subjectFilterText.isSelected()){
                        subjectIndex = index;
                        if(index == 0){
                            subjectFilterText.setText("全部科目");
                        }else {
                            subjectFilterText.setText(subjects.get(index - 1).getSubjectName());
                        }
                    }else {
                        tabIndex = index;
                    }

                    reloadList();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Resetting the filter on every dismissal, whether by selection or an outside tap, keeps
        // its selected state matching the menu's visibility, which toggleFilterMenu uses as its
        // open flag.
        dropDownMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onMenuDismiss();
            }
        });


    }

    /**
     * The view's selected state doubles as the open flag; opening resizes the menu first and
     * preselects the current subject or tab index.
     */
    private void toggleFilterMenu(TextView filter){
        if(!filter.isSelected()){
            setFilterSelected(filter,true);
            resizeDropDown();
            dropDownMenu.showDropDown(tabContainer, subjectFilterText.isSelected() ? subjectIndex : tabIndex);
        }else {
            setFilterSelected(filter,false);
            dropDownMenu.dismiss();
        }
    }

    /**
     * Open shows an up arrow in the red color, closed a down arrow in the dark grey; both keep 4dp
     * padding beside the arrow.
     */
    private void setFilterSelected(TextView view,boolean selected){
        if(selected){
            view.setSelected(true);
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_task_arrow_up, 0);
            view.setCompoundDrawablePadding(ScreenUtil.dp2px(context,4.0F));
            view.setTextColor(context.getResources().getColor(R.color.colorPrimaryRed));
        }else {
            view.setSelected(false);
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_task_arrow_down, 0);
            view.setCompoundDrawablePadding(ScreenUtil.dp2px(context,4.0F));
            view.setTextColor(context.getResources().getColor(R.color._333333));
        }
    }

    private void onMenuDismiss(){
        setFilterSelected(subjectFilterText,false);
    }

    /**
     * Turning the spinner on here is what makes onTasksLoaded replace the data with page 1 instead
     * of appending it.
     */
    private void reloadList(){
        pageNo = 1;
        refreshLayout.setRefreshing(true);
        if(tabIndex == 2){
            requestCollectedList();
        }else {
            requestTaskList(currentSubjectCode(),currentFinishedFilter());
        }
    }

    /**
     * Leaves the spinner off, so the response goes down the append branch of onTasksLoaded.
     */
    private void loadNextPage(){
        pageNo++;
        if(tabIndex == 2){
            requestCollectedList();
        }else {
            requestTaskList(currentSubjectCode(),currentFinishedFilter());
        }
    }

    /**
     * Null means no subject filter; for example, subjectIndex 3 yields the code of
     * subjects.get(2).
     */
    private String currentSubjectCode(){
        return subjectIndex == 0?null:subjects.get(subjectIndex - 1).getSubjectCode();
    }

    /**
     * Boxed so tab 2 can return null; the collected request never reads it.
     */
    private Boolean currentFinishedFilter(){
        switch (tabIndex){
            case 0:
                return false;
            case 1:
                return true;
            default:
                return null;
        }
    }

    /**
     * 请求任务数据
     * @param subjectCode 科目编号
     * @param finished 完成状态
     */
    private void requestTaskList(String subjectCode,Boolean finished){
        TaskListRequestParam param = new TaskListRequestParam();
        param.setPageNo(pageNo);
        // The page size of 10 matches the threshold in onTasksLoaded: a first page with fewer than
        // 10 tasks ends loading more.
        param.setPageSize(10);
        param.setSubjectCode(subjectCode);
        param.setFinished(finished);
        Cargo cargo = Cargo.create();
        cargo.put(4,param);
        observer.handleMessage(1330,cargo,null);
        // The cargo is cleared as soon as handleMessage returns, so its parameter is only
        // available during that call.
        cargo.clear();
    }

    /**
     * Same parameters as requestTaskList without the finished flag, sent as message 1332 and still
     * filtered by the chosen subject.
     */
    private void requestCollectedList(){
        TaskListRequestParam param = new TaskListRequestParam();
        param.setPageNo(pageNo);
        param.setPageSize(10);
        param.setSubjectCode(currentSubjectCode());
        Cargo cargo = Cargo.create();
        cargo.put(4,param);
        observer.handleMessage(1332,cargo,null);
        cargo.clear();
    }

    private void sendRefreshCommand(){
        observer.handleMessage(1331,null,null);
    }

    /**
     * The spinner state selects the branch. While refreshing, the data is replaced and a page of,
     * say, 7 tasks hides load-more, while null stops the spinner and keeps the old rows. Otherwise
     * the result is appended; if page 3 comes back empty, pageNo returns to 2 and loading ends,
     * and null returns it to 2 and shows the failure footer for a retry.
     */
    public void onTasksLoaded(List<TaskBean> tasks){
        if(refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
            if(tasks != null){
                adapter.setNewData(tasks);
                if(tasks.size() < 10){
                    adapter.loadMoreEnd(true);
                }
            }
        }else {
            adapter.loadMoreComplete();
            if(tasks == null){
                pageNo--;
                adapter.loadMoreFail();
            }else if(tasks.size() == 0){
                pageNo--;
                adapter.loadMoreEnd(true);
            }else {
                adapter.addData(tasks);
            }
        }
    }

    /**
     * Stores the caller's list itself and leaves subjectIndex and the filter label unchanged.
     */
    public void setSubjectList(List<TaskSubjectBean> subjects){
        this.subjects = subjects;
    }

    /**
     * Prepending the "all" entry keeps menu indexes aligned with subjectIndex.
     */
    private List<String> buildSubjectNames(){
        List<String> subjectNames = new ArrayList<>();
        subjectNames.add("全部");
        for (TaskSubjectBean t:subjects){
            subjectNames.add(t.getSubjectName());
        }
        return subjectNames;
    }

    /**
     * The request runs on the io scheduler and its result is handled on the main thread; the
     * current time is sent formatted by TimeUtil.
     */
    private void toggleCollect(String taskId, final boolean like,int position){
        final String time = TimeUtil.formatTime(System.currentTimeMillis(),null);
        NetService.getInstance().getSecondaryBusinessService().collectTask(taskId,like,time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResultBean>() {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {

                        // On the collected tab an un-collect removes the row; the notify position
                        // adds the header count because adapter positions include the header.
                        if(tabIndex == 2 && !like){
                            adapter.getData().remove(position);
                            adapter.notifyItemRemoved(position + adapter.getHeaderLayoutCount());
                        }else {
                            ((TaskBean) adapter.getData().get(position)).setLike(like);
                            adapter.refreshNotifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // The failure message goes to the shared toast as command -2 under key -1,
                        // and the cargo is cleared after the call.
                        Cargo params = Cargo.create();
                        params.put(-1, "操作失败，请重试");
                        MainToastFactory.getInstance().getToast().receiveCommand(-2, params, null);
                        params.clear();
                    }
                });
    }


    /**
     * Codes "13" and "14" open the resource's preview URL when a resource exists. Code "99" does
     * so only for the task's first resource, so clicking its second resource falls to the last
     * branch. That branch builds TASK_URL with the task id, the resource id (empty when there is
     * none) and the stored token. pendingRefresh becomes true only on tab 0 with review type 2.
     */
    private void openTaskResource(TaskBean task, TaskBean.ResourceListBean resource){
        if("13".equals(task.getRes_type_code()) || "14".equals(task.getRes_type_code())){
            if(resource != null){
                JumpManager.getInstance().openTaskWeb(context,task.getTask_name(),resource.getResource_preview_url());
                pendingRefresh = tabIndex == 0 && task.getReview_type() == 2;
            }
        }else if("99".equals(task.getRes_type_code()) && resource != null && resource.getResource_id().equals(task.getResource_list().get(0).getResource_id())){
            JumpManager.getInstance().openTaskWeb(context,task.getTask_name(),resource.getResource_preview_url());
            pendingRefresh = tabIndex == 0 && task.getReview_type() == 2;
        }else {
            String resourceId = resource == null ? "" : resource.getResource_id();
            String url = String.format("%s?taskId=%s&resourceId=%s&token=%s", ConstDef.WEB.TASK_URL,task.getTask_id(),resourceId,PersonManager.getInstance().getStoredToken());
            JumpManager.getInstance().openTaskWeb(context,task.getTask_name(),url);
            pendingRefresh = false;
        }
    }

    /**
     * The height fills the screen below the visible part of the header: with a 1920px screen, a
     * 600px header and a 200px scroll, 1920 - (600 - 200) = 1520.
     */
    private void resizeDropDown(){
        int menuHeight = ScreenUtil.refreshScreenHeight(context) - (headerView.getHeight() - recyclerView.computeVerticalScrollOffset());
        dropDownMenu.setWidth(ScreenUtil.refreshScreenWidth(context));
        dropDownMenu.setHeight(menuHeight);
    }

    /**
     * Recomputes the size, for example after the screen dimensions change, and reopens a showing
     * menu so it takes the new size with the current index; failures are printed.
     */
    public void refreshDropDown(){
        try {
            resizeDropDown();
            if(dropDownMenu.isShowing()){
                boolean subjectOpen = this.subjectFilterText.isSelected();
                dropDownMenu.dismiss();
                setFilterSelected(subjectFilterText, subjectOpen);
                dropDownMenu.showDropDown(tabContainer, subjectOpen ? subjectIndex : tabIndex);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void refreshOnResume(){
        // The null check covers calls made before getView has created the views.
        if(pendingRefresh && refreshLayout != null){
            refreshLayout.setRefreshing(true);
            sendRefreshCommand();
            reloadList();
        }else {
            pendingRefresh = true;
        }
    }

}
