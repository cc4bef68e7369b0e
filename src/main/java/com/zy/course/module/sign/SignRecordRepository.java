/*
 * Fetches a class's attendance record through the business network service, running the request on
 * the IO scheduler and handling the result on the main thread. On success, it dismisses the
 * loading state and publishes the bean to the view model's LiveData, which drives the activity. On
 * failure or error, it shows a retry toast, dismisses loading and finishes the page.
 */
package com.zy.course.module.sign;

import androidx.annotation.NonNull;

import com.galvevio.statistics.LogUtil;
import com.zy.mvvm.BaseMvvmRepository;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.AttendanceRecordResponseBean;
import com.zy.zxx.service.net.bean.ResultBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description ：打卡记录
 */
public class SignRecordRepository extends BaseMvvmRepository<SignRecordViewModel> {
    public SignRecordRepository(SignRecordViewModel viewModel) {
        super(viewModel);
    }

    /**
     * 查询打卡记录
     */
    public void loadRecord(String clazzId) {
        viewModel.postLoading("加载中");
        NetService.getInstance().getBusinessService().attendanceRecordByClazzId(Integer.valueOf(clazzId))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetworkSubscriber(viewModel) {
            @Override
            public void onSuccess(@NonNull ResultBean bean) {
                handleRecord((AttendanceRecordResponseBean) bean);
            }

            public void handleRecord(@NonNull AttendanceRecordResponseBean bean) {
                viewModel.postDismissLoading();
                // setValue is used directly because observeOn has already moved this callback to
                // the main thread.
                viewModel.getRecordLiveData().setValue(bean);
            }

            @Override
            public void onFail(int code, String msg) {
                viewModel.postToast("查询失败，请重试");
                viewModel.postDismissLoading();
                viewModel.postFinish();
                LogUtil.info("SignRecord", msg);
            }

            @Override
            public void onError(Throwable e) {
                // The base class handling runs first; after it, the user sees the same toast and
                // exit as on onFail, but nothing is logged.
                super.onError(e);
                viewModel.postToast("查询失败，请重试");
                viewModel.postDismissLoading();
                viewModel.postFinish();
            }
        });

    }

}
