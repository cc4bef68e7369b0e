/*
 * Runs a keyword task search screen: the typed text is sent through SearchTaskViewModel, and the
 * paginated results are shown in a RecyclerView backed by TaskAdapter. Tapping the search label
 * trims the input and starts at page 1, and scrolling to the end asks the view model for the next
 * page with the same stored keyword. Both paths feed one LiveData list, and its observer reads the
 * view model's newSearch flag to decide whether to replace or append rows and when to roll the
 * page counter back. Collect taps go through the view model and come back as a position-to-state
 * map that updates one row in place, while row and resource taps go to openResource, which chooses
 * the web page to open.
 */
package com.zy.zxx.module.main.screen.main.task;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.listener.MainActionBarListener;
import com.galvevio.base.util.KeyBoardUtil;
import com.galvevio.base.util.ScreenUtil;
import com.zy.mvvm.BaseMvvmActivity;
import com.zy.mvvm.function.jump.JumpManager;
import com.zy.zxx.R;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.service.net.bean.TaskBean;

import java.util.List;
import java.util.Map;

public class SearchTaskActivity extends BaseMvvmActivity<SearchTaskViewModel> {

    private RecyclerView recyclerView;

    private EditText searchInput;
    private ImageView clearButton;
    private TaskAdapter taskAdapter;
    /**
     * Last submitted search text, trimmed. Load-more reuses it, so later pages match the query
     * whose results are on screen even if the input box was edited since. It is set only when the
     * search label is tapped.
     */
    private String keyword;

    @Override
    public MainActionBar createActionBar() {
        // The action button closes the screen, and other action-bar clicks are ignored.
        MainActionBar mainActionBar = new MainActionBar(this, new MainActionBarListener() {
            @Override
            public void onActionButtonClick() {
                finish();
            }

            @Override
            public void onActionClick(int i, View view) {

            }
        });
        mainActionBar.setTitle("搜索");
        return mainActionBar;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = findViewById(R.id.rv_search_task);
        searchInput = findViewById(R.id.et_search_task);
        clearButton = findViewById(R.id.iv_input_clear);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        taskAdapter = new TaskAdapter(R.layout.item_task_view);

        // The adapter shows this view whenever its data list is empty, including after a search
        // with no hits. It is inflated without a parent.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.task_empty_view,null);
        ImageView noTaskIcon = emptyView.findViewById(R.id.iv_no_task);
        noTaskIcon.setImageResource(R.drawable.ic_search_task_empty);
        TextView tipView = emptyView.findViewById(R.id.tv_no_task_tip);
        tipView.setText("未搜索到相关信息");
        taskAdapter.setEmptyView(emptyView);

        recyclerView.setAdapter(taskAdapter);
        // Gives the search box a rounded background, converting the 8dp corner radius to pixels
        // for the current screen density.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#F0F2F5"));
        drawable.setCornerRadius(ScreenUtil.dp2px(this,8.0F));
        findViewById(R.id.ll_search_task).setBackground(drawable);
        // Loading more calls loadNextPage, which raises pageIndex before the request is made. The
        // page then comes back through the taskList observer below, not through this listener.
        taskAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                viewModel.loadNextPage(keyword);
            }
        },recyclerView);
        taskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a whole row opens the task's first resource. If the resource list is
                // null or empty it passes null, which openResource handles.
                TaskBean taskBean = (TaskBean) taskAdapter.getData().get(position);
                TaskBean.ResourceListBean resourceListBean = null;
                if(taskBean.getResource_list() != null && taskBean.getResource_list().size() > 0){
                    resourceListBean = taskBean.getResource_list().get(0);
                }
                openResource(taskBean,resourceListBean);
            }
        });

        taskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the collect button counts here. It sends the opposite of the current like
                // state along with the row's adapter position, and the row changes only after the
                // server call succeeds and likeStates fires.
                if (view.getId() == R.id.btn_collect_task){
                    TaskBean taskBean = (TaskBean) taskAdapter.getData().get(position);
                    viewModel.collectTask(taskBean.getTask_id(),!taskBean.isLike(),position);
                }
            }
        });

        taskAdapter.setOnItemResClickListener(new TaskAdapter.OnItemResClickListener() {
            @Override
            public void onResourceClick(TaskBean taskBean, TaskBean.ResourceListBean resource) {
                openResource(taskBean,resource);
            }
        });

        // Shows the clear button only while the input holds text.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)){
                    clearButton.setVisibility(View.VISIBLE);
                }else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        searchInput.requestFocus();
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });

        findViewById(R.id.tv_search_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before reading the input. Input that trims to empty, such as
                // only spaces, shows a toast and sends no request.
                KeyBoardUtil.hideKeyboard(searchInput);
                String input = searchInput.getText().toString().trim();
                if (TextUtils.isEmpty(input)){
                   viewModel.postToast("请输入搜索内容");
                }else {
                    keyword = input;
                    viewModel.search(keyword);
                }
            }
        });

        viewModel.getTaskList().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onListChanged((List<TaskBean>) o);
            }

            // When the list is null the request failed. For a new search nothing changes. For a
            // load-more, pageIndex was already raised, so it is rolled back and the adapter is
            // told the load failed, which lets the user retry.
            public void onListChanged(List<TaskBean> o) {
                // null means the request failed; undo the page step of a load-more
                if (o == null){
                    if (!viewModel.isNewSearch()){
                        viewModel.rollbackPageIndex();
                        taskAdapter.loadMoreFail();
                    }
                    return;
                }
               // A new search replaces all rows. A page shorter than getPageSize means there is no
               // more data: with 7 results, loadMoreEnd(true) stops further paging, while a full
               // page of 10 leaves load-more on.
               if (viewModel.isNewSearch()){
                   taskAdapter.setNewData(o);
                   if (o.size() < viewModel.getPageSize()){
                       taskAdapter.loadMoreEnd(true);
                   }
               }else {
                   // For a load-more, an empty page steps pageIndex back so it points at the last
                   // page that had data: if page 3 is empty, pageIndex returns to 2. A page with
                   // rows is appended.
                   taskAdapter.loadMoreComplete();
                   if (o.size() == 0){
                       viewModel.rollbackPageIndex();
                       taskAdapter.loadMoreEnd(true);
                   }else {
                       taskAdapter.addData(o);
                   }
               }
            }
        });

        viewModel.getLikeStates().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onLikeChanged((Map<Integer,Boolean>) o);
            }

            // The repository posts a map with a single entry. The loop keeps the last key and
            // value, and the key is the adapter position captured when the button was tapped.
            public void onLikeChanged(Map<Integer, Boolean> o) {
                if (o == null){
                    return;
                }
                boolean isLike = false;
                int position = 0;

                for (Integer integer:o.keySet()){
                    position = integer;
                    isLike = o.get(position);
                }
                // Changes the bean in place and redraws only that row.
                TaskBean taskBean = (TaskBean) taskAdapter.getData().get(position);
                taskBean.setLike(isLike);
                taskAdapter.refreshNotifyItemChanged(position);
            }
        });
    }

    /**
     * Chooses by resource type code. For "13" or "14" it opens the resource's preview URL, and
     * does nothing when bean is null. For "99" it opens the preview URL only when bean has the
     * same id as the task's first resource; a null bean or any other case falls through to the
     * built preview page.
     */
    private void openResource(TaskBean taskBean,TaskBean.ResourceListBean bean){
        if ("13".equals(taskBean.getRes_type_code()) || "14".equals(taskBean.getRes_type_code())){
           if (bean != null)
               JumpManager.getInstance().openTaskWeb(this,taskBean.getTask_name(),bean.getResource_preview_url());
        }else if ("99".equals(taskBean.getRes_type_code())
                && bean != null && bean.getResource_id().equals(taskBean.getResource_list().get(0).getResource_id()))
            JumpManager.getInstance().openTaskWeb(this,taskBean.getTask_name(),bean.getResource_preview_url());
        else {
            String resId = "";
            if (bean != null){
                resId = bean.getResource_id();
            }
            // Builds the preview page URL with the task id, the resource id (empty when there is
            // no resource) and the stored login token as query parameters.
            String url = String.format("%s?taskId=%s&resourceId=%s&token=%s", ConstDef.WEB.aiptPreviewUrl,taskBean.getTask_id(),resId,PersonManager.getInstance().getStoredToken());
            JumpManager.getInstance().openTaskWeb(this,taskBean.getTask_name(),url);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_task;
    }
}
