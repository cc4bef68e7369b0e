/*
 * Base RxJava subscriber for Retrofit responses that records network statistics around a request.
 * onStart stamps the start time and, when an API name is set, records a start event. Subclasses
 * set mApi and mLiveInteractionId and use mStartTime to time their own success records. onError
 * passes every failure to errorStatistics, which builds one request event from whatever the
 * throwable carries and records it.
 */
package com.zy.mvvm.function.network;

import android.text.TextUtils;

import androidx.annotation.CallSuper;

import com.galvevio.base.controler.SszThrowable;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.statistic.EventNetwork;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.utils.ExceptionUtil;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class BaseNetworkSubscriber<T> extends Subscriber<Response<T>> {
    protected String mApi;
    protected String mLiveInteractionId;
    protected long mStartTime;

    @Override
    public void onStart() {
        super.onStart();
        // Read later to compute elapsed time; RxJava calls onStart on subscription, before any
        // item or error arrives.
        mStartTime = System.currentTimeMillis();
        if(!TextUtils.isEmpty(mApi)) {
            EventNetwork.Process process = SszStatisticsManager.Network().Process().setEventName("start");
            if (StateLiveRoom.clazzPlanId != null) {
                process.setClazzPlanId(StateLiveRoom.clazzPlanId);
            }
            process.setApi(mApi).record();
        }
    }

    @Override
    @CallSuper
    public void onError(Throwable e) {
        errorStatistics(e);
    }

    private void errorStatistics(Throwable e) {
        // A null error or a NullPointerException is dropped without handling or recording.
        if(e == null){
            return;
        }
        if(e instanceof NullPointerException){
            return;
        }
        ExceptionUtil.report(e);
        // Every error event defaults to value 1 and URL un_catch; the URL is replaced only when it
        // can be read from the error.
        EventNetwork.Request request = SszStatisticsManager.Network().Request().setEventValue("1").setUrl("un_catch");
        if (!TextUtils.isEmpty(mApi)) {
            request.setApi(mApi);
        }
        if (StateLiveRoom.clazzPlanId != null) {
            request.setClazzPlanId(StateLiveRoom.clazzPlanId);
        }
        if(!TextUtils.isEmpty(mLiveInteractionId)){
            request.setId(mLiveInteractionId);
        }
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            request.setCode(httpException.code())
                    .setErrorMessage(httpException.toString());
            // If any part of the response or request is missing, this block stops early and leaves
            // the remaining fields unset, but the event is still recorded below.
            try {
                request.setUrl(httpException.response().raw().request().url().toString())
                        .setParams(httpException.response().raw().request().body())
                        .setServerTimeSpan(httpException.response().headers().get("X-Response-Time"));
            }catch (Exception e1){
            }
            // Elapsed time is now minus mStartTime in milliseconds; for example, a request started
            // at 1000 that failed at 1350 gives 350.
            request.setTimeSpan(String.valueOf(System.currentTimeMillis()-mStartTime)).record();
        } else if(e instanceof SszThrowable){
            SszThrowable sszThrowable = (SszThrowable) e;
            request.setUrl(sszThrowable.getUrl()).setParams(sszThrowable.getParams())
                    .setErrorMessage(sszThrowable.getThrowable().toString());
            if (sszThrowable.getThrowable() instanceof HttpException) {
                HttpException httpException = (HttpException) sszThrowable.getThrowable();
                request.setCode(httpException.code());
                try {
                    request.setServerTimeSpan(httpException.response().headers().get("X-Response-Time"));
                }catch (Exception e1){
                }
            }
            request.setTimeSpan(String.valueOf(System.currentTimeMillis()-mStartTime)).record();
        } else {
            // Other errors get only the message and no time span.
            request.setErrorMessage(e.toString()).record();
        }
    }
}
