/*
 * Shows a privacy-agreement dialog chosen by the "type" intent extra and reports the user's choice
 * by finishing. onCreate maps the type through three parallel switches to button texts and a click
 * listener. Type 1 uses the agree flow, which sends consent to the network service behind a
 * loading dialog and finishes with RESULT_OK. Type 2 finishes without setting a result. onDestroy
 * dismisses any dialog that is still showing.
 */
package com.zy.mvvm.function.agreement;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zy.mvvm.function.agreement.AgreementManager.DialogType;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.mvvm.widget.dialog.BaseDoubleButtonDialog;
import com.zy.mvvm.widget.dialog.other.AgreementDialog;
import com.zy.mvvm.widget.dialog.other.LoadingDialog;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ExtraRequestBean;
import com.zy.zxx.service.net.bean.ResultBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AgreementActivity extends Activity {

    private LoadingDialog loadingDialog;
    private AgreementDialog agreementDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra falls back to 1, the agree flow.
        int type = getIntent().getIntExtra("type", 1);
        loadingDialog = new LoadingDialog(this, "加载数据中...");
        // Only types 1 and 2 yield non-null texts and a listener. Any other value, for example 3,
        // shows no dialog and does not finish the activity.
        if (getNegativeText(type) != null && getPositiveText(type) != null && getButtonListener(type) != null) {
            agreementDialog = new AgreementDialog(this, getNegativeText(type), getPositiveText(type));
            agreementDialog.setOnButtonClickListener(getButtonListener(type));
            agreementDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dialogs still showing when the activity is destroyed are dismissed so their windows do
        // not outlive their owner.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (agreementDialog != null && agreementDialog.isShowing()) {
            agreementDialog.dismiss();
        }
    }

    /* 同意协议的点击事件 */
    BaseDoubleButtonDialog.OnButtonClickListener agreeClickListener = new BaseDoubleButtonDialog.OnButtonClickListener() {
        @Override
        public void onLeftClick(Dialog dialog) {
            // The left button only shows a toast and leaves the activity running, so the user must
            // still accept or leave.
            Toast.makeText(AgreementActivity.this, "需要获得你的同意后，才能继续使用示例学堂的课程服务", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRightClick(Dialog dialog) {
            // The loading dialog is not dismissed before finish; onDestroy dismisses it.
            loadingDialog.show();
            // Sends ExtraRequestBean(1) on an IO thread and observes the result on the main
            // thread, so the callbacks below run on the main thread.
            NetService.getInstance().getBusinessService()
                    .setExtra(new ExtraRequestBean(1))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetworkSubscriber<ResultBean>() {
                        @Override
                        public void onSuccess(@NonNull ResultBean resultBean) {
                            AgreementActivity.this.setResult(Activity.RESULT_OK);
                            AgreementActivity.this.finish();
                        }

                        @Override
                        public void onFail(int code, String message) {
                            // Failure and error also finish with RESULT_OK. A caller of
                            // startForResult therefore sees RESULT_OK whether or not the request
                            // succeeded.
                            AgreementActivity.this.setResult(Activity.RESULT_OK);
                            AgreementActivity.this.finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // super.onError runs first, so NetworkSubscriber's own error handling
                            // happens before the activity finishes.
                            super.onError(e);
                            AgreementActivity.this.setResult(Activity.RESULT_OK);
                            AgreementActivity.this.finish();
                        }
                    });
        }
    };

    /* 不同意协议的点击事件 */
    BaseDoubleButtonDialog.OnButtonClickListener exitClickListener = new BaseDoubleButtonDialog.OnButtonClickListener() {
        @Override
        public void onLeftClick(Dialog dialog) {
            // Both buttons finish without calling setResult, so a caller waiting for a result
            // receives the default RESULT_CANCELED.
            AgreementActivity.this.finish();
        }

        @Override
        public void onRightClick(Dialog dialog) {
            AgreementActivity.this.finish();
        }
    };

    /**
     * Returns null for any type other than 1 or 2. onCreate treats that null as a reason to show
     * no dialog.
     */
    private BaseDoubleButtonDialog.OnButtonClickListener getButtonListener(@DialogType int type) {
        BaseDoubleButtonDialog.OnButtonClickListener buttonListener = null;
        switch (type) {
            case 1:
                buttonListener = agreeClickListener;
                break;
            case 2:
                buttonListener = exitClickListener;
                break;
        }
        return buttonListener;
    }

    private String getNegativeText(@DialogType int type) {
        String negativeText = null;
        switch (type) {
            case 1:
                negativeText = "暂不使用";
                break;
            case 2:
                negativeText = "不同意";
                break;
        }
        return negativeText;
    }

    private String getPositiveText(@DialogType int type) {
        String positiveText = null;
        switch (type) {
            case 1:
                positiveText = "同意，现在使用";
                break;
            case 2:
                positiveText = "同意，去注册";
                break;
        }
        return positiveText;
    }

}
