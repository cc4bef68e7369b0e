/*
 * Shows a centred sign-in dialog that back and outside touches cannot cancel, so its button is the
 * only way to close it. The observer supplies the sign-in id under container key 13. Pressing the
 * button sends that id to the server and closes the dialog at once. The later reply either
 * notifies the observer with command 1803 or shows the failure reason.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BaseDialog;
import com.galvevio.common.component.CustomButton;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.R;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ResultBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 签到对话框
 *
 */
public class ReplaySignInDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    private CustomButton  signInButton;
    //重新签到id
    private String signInId;

    public ReplaySignInDialog(@NonNull Context context, @NonNull IObserver observer) {
        super(context,observer);
        initView();
        setupWindow();
    }

    /**
     * Centres the window with no x or y offset.
     */
    private void setupWindow(){
        final Window win = getWindow();

        WindowManager.LayoutParams lp = win.getAttributes();

        win.setGravity(Gravity.CENTER);
        lp.y = 0;
        lp.x = 0;

        win.setAttributes(lp);
    }

    private void initView() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        getWindow().setWindowAnimations(com.zy.zxx.R.style.DialogAnim);

        // Must precede setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Neither outside touches nor back cancel the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        setContentView(R.layout.dialog_replay_sign_in);

        this.setOnKeyListener(this);

        signInButton = (CustomButton) findViewById(R.id.btn_sign_in);

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交签到信息
                if(signInId!=null){
                    // Without an id no request is sent, but the dialog still closes.
                    NetService.getInstance().getBusinessService()
                            .replaySignIn(signInId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NetworkSubscriber<ResultBean>(ReplaySignInDialog.this){

                                @Override
                                public void onSuccess(@NonNull ResultBean result) {
                                    observer.handleMessage(1803, null, null);
                                }

                                @Override
                                public void onFail(int errorCode, String reason) {
                                    showToastTip(reason);
                                }
                            });
                }
                // Runs right after subscribing, before the reply, so success and failure are
                // reported after the dialog is gone.
                dismiss();
            }
        });
    }

    @Override
    public void onContainersUpdated(@Nullable IContainer inParams, @Nullable IContainer outParams) {
        // The id only changes when key 13 is present; otherwise the earlier one is kept.
        if(inParams!=null&&inParams.containsKey(13)){
            signInId=((String)inParams.get(13));
        }
    }

    @Override
    public void onContainersReset(@Nullable IContainer inParams, @Nullable IContainer outParams) {

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // False leaves every key to default handling, which with setCancelable(false) does not
        // close the dialog on back.
        return false;
    }
}
