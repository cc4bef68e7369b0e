/*
 * Shows the class contest's task list in a RecyclerView inflated from a layout resource.
 * requestData fetches the tasks for an id on an IO thread and, back on the main thread, refills
 * the list in place and refreshes the adapter, which was given that same list instance. Each row
 * shows the title, an optional description in parentheses, and an icon and coloured label chosen
 * from the task's status code.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.common.adapter.BaseRecyclerAdapter;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.R;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ClazzPkTaskListBean;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 班级赛任务列表
 */
public class ClazzPkTaskListView extends FrameLayout {
    /**
     * Used by PatchProxy: each method first asks PatchProxy.proxy whether the call is redirected
     * and returns at once if it is.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This instance is passed to the adapter and updated only in place, with clear and addAll;
     * getDataList returns the same list.
     */
    ArrayList<ClazzPkTaskListBean.DataBean.TaskListBean> dataList = new ArrayList<>();
    RecyclerView mRecyclerView;
    private ClazzPkTaskAdapter mAdapter;
    /**
     * Recorded when requestData is called, before its response arrives.
     */
    private int testId;
    private ViewGroup view;

    public ClazzPkTaskListView(@NonNull Context context) {
        super(context);
        initComponent();
    }

    public ClazzPkTaskListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initComponent();
    }

    public ClazzPkTaskListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initComponent();
    }


    private void initComponent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5488, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Inflated with a null parent, so the layout root's own layout params are dropped and
        // addView gives it FrameLayout defaults.
        ViewGroup root_view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_clazzpk_task_list, null);
        mRecyclerView = root_view.findViewById(R.id.rv_Tasklist);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mAdapter = new ClazzPkTaskAdapter(R.layout.item_clazzpk_tasklist, dataList);
        mRecyclerView.setLayoutManager(manager);
        // The decoration only defers to the default offsets and adds no spacing.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 5490, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        addView(root_view);

    }

    /**
     * Each call sends its own request. A successful response is applied only if its id is still the
     * latest one requested.
     */
    public void requestData(int testId) {
        if (PatchProxy.proxy(new Object[]{new Integer(testId)}, this, changeQuickRedirect, false, 5489, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        this.testId = testId;
        NetService
                .getInstance()
                .getBusinessService()
                .getClazzPkTaskListBean(testId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ClazzPkTaskListBean>("points_contest/student/task_list", null) {

                    @Override
                    public void onSuccess(@NonNull ClazzPkTaskListBean taskListBean) {
                        if (PatchProxy.proxy(new Object[]{taskListBean}, this, changeQuickRedirect, false, 5491, new Class[]{ClazzPkTaskListBean.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        if (testId != ClazzPkTaskListView.this.testId) {
                            return;
                        }

                        // Replaces every row, so an empty task list clears the view.
                        dataList.clear();
                        dataList.addAll(taskListBean.getData().getTask_list());
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 5492, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // The server message is shown as plain text, followed by the error code.
                        Toast.makeText(ClazzPkTaskListView.this.getContext(), String.format("%s(%d)", msg, code), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public ArrayList<ClazzPkTaskListBean.DataBean.TaskListBean> getDataList() {
        return dataList;
    }

    public int getTestId() {
        return testId;
    }

    class ClazzPkTaskAdapter extends BaseRecyclerAdapter<ClazzPkTaskListBean.DataBean.TaskListBean, BaseRecyclerAdapter.BaseViewHolder> {
        public ClazzPkTaskAdapter(int layoutResId, List<ClazzPkTaskListBean.DataBean.TaskListBean> data) {
            super(layoutResId, data);
        }

        /**
         * Each position gets its own view type, so row views are never shared between positions.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public void bindTheData(BaseViewHolder holder, ClazzPkTaskListBean.DataBean.TaskListBean taskListBean, int position) {
            if (PatchProxy.proxy(new Object[]{holder, taskListBean, new Integer(position)}, this, changeQuickRedirect, false, 5493, new Class[]{BaseViewHolder.class, ClazzPkTaskListBean.DataBean.TaskListBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            TextView title = holder.getView(R.id.text_title);
            TextView desc = holder.getView(R.id.text_description);
            ImageView is_open = holder.getView(R.id.is_open);
            TextView task_status = holder.getView(R.id.tv_task_status);

            title.setText(taskListBean.getTitle());
            // An empty description clears the view's text.
            if (!TextUtils.isEmpty(taskListBean.getDesc()))
                desc.setText(String.format("(%s)", taskListBean.getDesc()));
            else
                desc.setText("");

            // Codes 0 and 1 set the icon, colour and label. Any other code blanks the label and
            // leaves the icon image and colour as they were.
            switch (taskListBean.getStatus()) {
                case 0://未完成
                    is_open.setImageResource(R.drawable.ic_not_finish);
                    task_status.setTextColor(Color.parseColor("#FF9300"));
                    task_status.setText("未完成");
                    break;

                case 1://已完成
                    is_open.setImageResource(R.drawable.ic_finish);
                    task_status.setTextColor(Color.parseColor("#37CA94"));
                    task_status.setText("已完成");
                    break;
                default:
                    is_open.setVisibility(VISIBLE);
                    task_status.setText("");
                    break;
            }


        }
    }
}
