/*
 * Shows a sign-in prompt that cannot be cancelled, whose single button records a click event,
 * sends a sign-in request for the current plan id, and then closes. The constructor builds the
 * views and the window immediately, so the dialog is ready before it is shown. The plan id reaches
 * the dialog only through onContainersUpdated, BaseDialog's observer callback. It must arrive
 * before the button is tapped; otherwise the tap only dismisses the dialog. The request result
 * goes to a NetworkSubscriber tied to this dialog: success does nothing, and failure shows the
 * returned message.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BaseDialog;
import com.galvevio.common.component.CustomButton;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.R;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignInDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    /**
     * Robust redirect hook; while PatchProxy reports a call as handled, the corresponding method
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from container key 13 and null until then; while it is null, the button only dismisses
     * the dialog.
     */
    private String planId;
    private CustomButton signInButton;

    public SignInDialog(@NonNull Context context, @NonNull IObserver observer) {
        super(context, observer);
        // initViews runs before setupWindow, so the content and window flags are in place before
        // the layout params are adjusted.
        initViews();

        setupWindow();
    }

    private void setupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4105, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(17);
        // Zero offsets keep the window exactly where its gravity places it.
        layoutParams.y = 0;
        layoutParams.x = 0;

        window.setAttributes(layoutParams);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The transparent window background lets dialog_live_sign_in's own drawing show without
        // the default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.DialogAnim);
        // Window features have to be requested before setContentView below, so this order must be
        // kept.
        requestWindowFeature(1);
        // With both outside touches and cancelling turned off, the sign-in button's dismiss is the
        // only way this class provides to close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_live_sign_in);
        // onKey returns false, so key events fall through to default handling, which
        // setCancelable(false) keeps from closing the dialog.
        setOnKeyListener(this);

        signInButton = (CustomButton) findViewById(R.id.btn_sign_in);
        signInButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4108, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (SignInDialog.this.planId != null) {
                    // The Builder copies planId into clazz_plan_id on the event object before
                    // record() stores the event.
                    SszStatisticsManager.Event().build(new Builder<EventObject.live.sign.sign_click_common>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public EventObject.live.sign.sign_click_common build(EventObject.live.sign.sign_click_common obj) {
                            return fillPlanId(obj);
                        }

                        public EventObject.live.sign.sign_click_common fillPlanId(EventObject.live.sign.sign_click_common sign_click_common) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{sign_click_common}, this, changeQuickRedirect, false, 4109, new Class[]{EventObject.live.sign.sign_click_common.class}, EventObject.live.sign.sign_click_common.class);
                            if (result.isSupported) {
                                return (EventObject.live.sign.sign_click_common) result.result;
                            }
                            sign_click_common.clazz_plan_id = SignInDialog.this.planId;
                            return sign_click_common;
                        }
                    }).record();
                    // The chain passes Schedulers.io(), then AndroidSchedulers.mainThread(), then
                    // the subscriber; the dialog is dismissed right after, without waiting for the
                    // reply.
                    NetService.getInstance().getBusinessService().signIn(SignInDialog.this.planId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetworkSubscriber<ResultBean>(SignInDialog.this) {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(@NonNull ResultBean resultBean) {
                        }

                        @Override
                        public void onFail(int i, String str) {
                            if (!PatchProxy.proxy(new Object[]{Integer.valueOf(i), str}, this, changeQuickRedirect, false, 4110, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                // str is the failure message for the request; it is shown as a
                                // toast even though the dialog has already closed by then.
                                showToastTip(str);
                            }
                        }
                    });
                }
                // Runs whether or not planId was set, so every tap closes the dialog.
                SignInDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onContainersUpdated(@Nullable IContainer container, @Nullable IContainer otherContainer) {
        if (PatchProxy.proxy(new Object[]{container, otherContainer}, this, changeQuickRedirect, false, 4107, new Class[]{IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null container, or one without key 13, leaves any earlier planId in place; a value
        // under that key that is not a String would fail the cast.
        if (container != null && container.containsKey(13)) {
            this.planId = (String) container.get(13);
        }
    }

    @Override
    public void onContainersReset(@Nullable IContainer container, @Nullable IContainer otherContainer) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false means the key event is never consumed here.
        return false;
    }
}
