/*
 * Offers a full-screen, non-cancelable dialog that lets the user receive an item identified by
 * dialogId. show records an exposure event. The cancel button records a click and dismisses, while
 * the OK button records a click and calls receive. receive requests getSmallTeacherOrImage on an
 * IO thread and delivers the outcome on the main thread to the optional Listener before
 * dismissing. dialogId feeds the statistics, the request and the subscriber tag alike.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvevio.common.component.CustomButton;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.zxx.R;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.GetSmallTeacherOrImageResult;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.statistic.SszStatisticsManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SmallTeacherReceiveDialog extends BaseDialog<DialogGroup.Live.TeacherPatrol> {

    @BindView(R.id.bg)
    ImageView mBg;
    @BindView(R.id.btnOK)
    CustomButton mBtnOK;
    @BindView(R.id.btnCancel)
    TextView mBtnCancel;
    private Listener listener;
    /**
     * Final and set once in the constructor, so every event and the network request refer to the
     * same id.
     */
    private final int dialogId;

    public SmallTeacherReceiveDialog(@NonNull Context context, int dialogId) {
        super(context);
        this.dialogId = dialogId;

        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.small_teacher_receive_dialog);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        setFullScreen();

        // Back presses and outside touches do not close it; in the shown code it closes through
        // the cancel button or when the receive request finishes.
        setCancelable(false);

        // Bound last, after setContentView, so the ids resolve against the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        // The exposure event is recorded after super.show and again on every call of show, with
        // the current clazzPlanId and this dialogId.
        super.show();
        SszStatisticsManager.Page().setEventClass("liveroom")
                .setEventName("steacher_shenfen_windows_income")
                .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                .put("id", dialogId)
                .record();
    }

    @OnClick({R.id.btnCancel, R.id.btnOK})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                SszStatisticsManager.Click().setEventClass("liveroom")
                        .setEventName("steacher_shenfen_windows_cancel")
                        .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                        .put("id", dialogId)
                        .record();
                dismiss();
                break;
            case R.id.btnOK:
                SszStatisticsManager.Click().setEventClass("liveroom")
                        .setEventName("steacher_shenfen_windows_receive")
                        .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                        .put("id", dialogId)
                        .record();
                // The dialog stays open while the request runs and is dismissed from the request's
                // success or failure callback.
                v.setEnabled(false);
                receive();
                break;
        }
    }

    private void receive() {
        // Subscribes on the IO scheduler and observes on the Android main thread, so onSuccess,
        // onFail, the listener calls and dismiss all run on the UI thread.
        NetService.getInstance()
                .getBusinessService()
                .getSmallTeacherOrImage(dialogId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber
                        ("xuntang/receive", String.valueOf(dialogId)) {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        // The cast assumes the result bean for this endpoint is a
                        // GetSmallTeacherOrImageResult.
                        handleResult((GetSmallTeacherOrImageResult) resultBean);
                    }

                    public void handleResult(@NonNull GetSmallTeacherOrImageResult data) {

                        // The listener field is read when the response arrives, so a listener set
                        // after the click still receives it; with none set the dialog just closes.
                        if (listener != null) listener.onSuccess(data.getData());

                        dismiss();
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {

                        // Only the error message reaches the listener, wrapped in a
                        // RuntimeException; errorCode is not passed on.
                        if (listener != null)
                            listener.onError(new RuntimeException(errorMsg));

                        dismiss();
                    }
                });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the receive request. onSuccess gets the payload of a successful response, and
     * onError gets the failure message as a Throwable. The dialog is dismissed right after either
     * one.
     */
    public interface Listener {
        void onSuccess(GetSmallTeacherOrImageResult.Data t);

        void onError(Throwable e);
    }
}
