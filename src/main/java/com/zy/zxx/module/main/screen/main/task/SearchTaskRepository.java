/*
 * Sends the search and collect requests on the io scheduler and delivers their results on the main
 * thread into the view model's LiveData. loadTasks posts the page's list, or posts null when data
 * is missing, the server reports failure, or the call errors; the activity reads null as a failed
 * request. setTaskCollected posts a single-entry position-to-state map only on success, and on
 * failure it shows a toast and leaves the row as it was.
 */
package com.zy.zxx.module.main.screen.main.task;

import androidx.annotation.NonNull;

import com.zy.mvvm.BaseMvvmRepository;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.PaginationResultBean;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.net.bean.TaskBean;
import com.zy.zxx.utils.TimeUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchTaskRepository extends BaseMvvmRepository<SearchTaskViewModel> {

    public SearchTaskRepository(SearchTaskViewModel viewModel) {
        super(viewModel);
    }

    /**
     * The pageIndex and pageSize passed in come from the view model, where page numbering starts
     * at 1.
     */
    public void loadTasks(String keyword,int pageIndex,int pageSize){
        NetService.getInstance().getSecondaryBusinessService().
                getTaskList(pageIndex,pageSize,keyword,null,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber(viewModel) {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        // The cast assumes that getTaskList's response is a PaginationResultBean
                        // of tasks.
                        PaginationResultBean<TaskBean> bean = (PaginationResultBean<TaskBean>) resultBean;
                        showResult(bean);
                    }

                    public void showResult(@NonNull PaginationResultBean<TaskBean> resultBean) {
                        // A response without data becomes a null list, so the observer treats it
                        // the same as a failed request.
                        if (resultBean.getData() != null){
                            SearchTaskRepository.this.viewModel.getTaskList().setValue(resultBean.getData().getList());
                        }else {
                            SearchTaskRepository.this.viewModel.getTaskList().setValue(null);
                        }
                    }

                    @Override
                    public void onFail(int status, String message) {
                        // Shows the server's message first, then posts null so a pending load-more
                        // is rolled back.
                        SearchTaskRepository.this.viewModel.postToast(message);
                        SearchTaskRepository.this.viewModel.getTaskList().setValue(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        SearchTaskRepository.this.viewModel.getTaskList().setValue(null);
                    }
                });
    }

    public void setTaskCollected(String taskId,boolean like,int position){
        // The current time is formatted when the request is made and sent along with the like
        // flag.
        String date = TimeUtil.formatTime(System.currentTimeMillis(),null);
        NetService.getInstance().getSecondaryBusinessService()
                .collectTask(taskId,like,date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResultBean>(viewModel) {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        // adapter position -> new like state
                        Map<Integer,Boolean> map = new HashMap<>();
                        map.put(position,like);
                        SearchTaskRepository.this.viewModel.getLikeStates().setValue(map);
                    }

                    @Override
                    public void onFail(int status, String message) {
                        showToastTip(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToastTip("操作失败，请重试");
                    }
                });
    }
}
