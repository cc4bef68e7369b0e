/*
 * Adapts Retrofit responses whose body is a ResultBean into onSuccess and onFail callbacks, then
 * records a request statistics event for each call that had a body. Constructors attach either a
 * BaseMvvmViewModel or an ICommandReceiver, never both, together with the API name and interaction
 * id used in the statistics. That owner is needed only by appVersionLow and showToastTip; with no
 * owner attached, both do nothing.
 */
package com.zy.mvvm.function.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.model.Cargo;
import com.zy.mvvm.BaseMvvmViewModel;
import com.zy.mvvm.IBaseMvvmCommand;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.statistic.EventNetwork;
import com.zy.zxx.statistic.SszStatisticsManager;

import retrofit2.Response;

public abstract class NetworkSubscriber<T extends ResultBean> extends BaseNetworkSubscriber<T> implements IBaseMvvmCommand {
    private BaseMvvmViewModel mViewModel;
    private ICommandReceiver mCommandReceiver;

    public NetworkSubscriber() {
    }

    public NetworkSubscriber(String api, String id) {
        mApi = api;
        mLiveInteractionId = id;
    }

    public NetworkSubscriber(BaseMvvmViewModel viewModel) {
        this(viewModel, null);
    }

    public NetworkSubscriber(BaseMvvmViewModel viewModel, String api) {
        this(viewModel, api, null);
    }

    public NetworkSubscriber(BaseMvvmViewModel viewModel, String api, String id) {
        mViewModel = viewModel;
        mApi = api;
        mLiveInteractionId = id;
    }

    public NetworkSubscriber(ICommandReceiver commandReceiver) {
        this(commandReceiver, null);
    }

    public NetworkSubscriber(ICommandReceiver commandReceiver, String api) {
        this(commandReceiver, api, null);
    }

    public NetworkSubscriber(ICommandReceiver commandReceiver, String api, String id) {
        mCommandReceiver = commandReceiver;
        mApi = api;
        mLiveInteractionId = id;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(Response<T> response) {
        // A missing response or body fails with code -1 and returns before any statistics are
        // recorded.
        if (null == response || null == response.body()) {
            onFail(-1, "服务器异常");
            return;
        }
        EventNetwork.Request request = SszStatisticsManager.Network().Request();
        if (response.body().isOk()) {
            onSuccess(response.body());
            request.setEventValue("0");
        } else {
            // Code 2200 is also handed to onSuccess, but it leaves the event value unset.
            if (response.body().getCode() == 2200) {
                onSuccess(response.body());
            } else {
                // For example, a body with code -7 calls appVersionLow with the server message and
                // then onFail(-7). Any other code with an empty message becomes onFail(-1), while
                // the statistics still keep the server's own code and message.
                if (response.body().getCode() == -7) {
                    appVersionLow(response.body().getMsg());
                    onFail(-7, "app版本过低");
                } else if (!TextUtils.isEmpty(response.body().getMsg())) {
                    onFail(response.body().getCode(), response.body().getMsg());
                } else {
                    onFail(-1, "服务器异常");
                }
                request.setEventValue("2").setServerCode(response.body().getCode())
                        .setServerMessage(response.body().getMsg());
            }
        }
        // Recording happens after the callbacks, so an exception thrown from onSuccess or onFail
        // skips it.
        request.setCode(response.code())
                .setTimeSpan(String.valueOf(System.currentTimeMillis()-mStartTime))
                .setServerTimeSpan(response.headers().get("X-Response-Time"));
        try {
            // A missing raw request leaves the URL and params unset without stopping the record.
            request.setUrl(response.raw().request().url().toString()).setParams(response.raw().request().body());
        }catch (Exception e){

        }
        if (StateLiveRoom.clazzPlanId != null) {
            request.setClazzPlanId(StateLiveRoom.clazzPlanId);
        }
        if(!TextUtils.isEmpty(mLiveInteractionId)){
            request.setId(mLiveInteractionId);
        }
        request.record();
    }

    public abstract void onSuccess(@NonNull T bean);

    public abstract void onFail(int code, String message);

    public void appVersionLow(String message) {
        // A view model takes precedence: it gets -2 under key 0 and the message under key 4
        // through postContainer.
        if (mViewModel != null) {
            Cargo data = Cargo.create();
            data.put(0, Integer.valueOf(-2));
            data.put(4, message);
            mViewModel.postContainer(data);
        } else if (mCommandReceiver != null) {
            Cargo data = Cargo.create();
            data.put(4, message);
            mCommandReceiver.receiveCommand(25, data, null);
            // The Cargo is cleared once receiveCommand returns, so a receiver must copy anything
            // it needs to keep.
            data.clear();
        }
    }

    public void showToastTip(String msg) {
        // Only a command receiver shows the tip; a subscriber built with a view model ignores it.
        if (mCommandReceiver != null) {
            Cargo data = Cargo.create();
            data.put(-1, msg);
            mCommandReceiver.receiveCommand(-2, data, null);
            data.clear();
        }
    }
}
