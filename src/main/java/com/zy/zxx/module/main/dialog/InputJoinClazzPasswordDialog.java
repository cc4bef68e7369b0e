/*
 * Collects a join-class passphrase and checks its format locally. If the check passes, the dialog
 * dismisses itself and sends the passphrase, with the stored user token, to the join-class
 * endpoint. The request runs on the IO scheduler, and its result comes back on the main thread to
 * a PasswordJoinClazzDialog that shows the outcome. If the check fails, this dialog stays open,
 * shows the invalid hint and clears the field. The observer given at construction is only passed
 * on to that result dialog.
 */
package com.zy.zxx.module.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.controler.IObserver;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.smallclass.bean.PasswordJoinClazzBean;
import com.zy.zxx.module.smallclass.bean.PasswordJoinClazzReqParam;
import com.zy.zxx.module.smallclass.bean.ResponseBody;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.utils.PasswordJoinClazzUtil;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 输入口令Dialog
 */
public class InputJoinClazzPasswordDialog extends Dialog {
    /**
     * Robust hot-patch hook: when a patch fills this, each PatchProxy.proxy check below runs the
     * patched body and returns early; otherwise the original body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private EditText passwordInput;
    private TextView invalidPasswordHint;
    private IObserver observer;

    public InputJoinClazzPasswordDialog(Context context, IObserver observer) {
        super(context, R.style.AlertDialogStyle);
        this.observer = observer;
        // Views are looked up in the constructor, so the field references are ready before any
        // click or show callback can fire.
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3939, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setContentView(R.layout.dialog_input_join_clazz_password);
        setCanceledOnTouchOutside(false);

        invalidPasswordHint = (TextView) findViewById(R.id.tv_invalid_password);
        passwordInput = (EditText) findViewById(R.id.et_input_join_clazz_password);
        passwordInput.clearFocus();

        findViewById(R.id.btn_join_clazz).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3941, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The text is read at click time, so whatever is in the field then, even an empty
                // string, goes to the format check.
                submitPassword(passwordInput.getText()
                        .toString());
            }
        });

        findViewById(R.id.iv_close_join_clazz_dialog).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3942, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });

        setOnShowListener(new OnShowListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShow(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 3943, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The field is cleared and the hint hidden on every show, so text typed before an
                // earlier dismiss is not submitted again.
                passwordInput.setText("");
                invalidPasswordHint.setVisibility(View.GONE);
            }
        });
    }

    private void submitPassword(String password) {
        if (PatchProxy.proxy(new Object[]{password}, this, changeQuickRedirect, false, 3940, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a passphrase that passes the local format check reaches the network; the rule
        // itself lives in PasswordJoinClazzUtil.
        if (PasswordJoinClazzUtil.isValidCode(password)) {
            // This dialog closes before the request starts; the result dialog is built now but
            // only receives data from the callbacks below.
            this.dismiss();
            PasswordJoinClazzDialog joinDialog = new PasswordJoinClazzDialog(getContext(), observer);
            PasswordJoinClazzReqParam param = new PasswordJoinClazzReqParam();

            param.setCommand(password);
            Observable<Response<ResponseBody<PasswordJoinClazzBean>>> observable = NetService
                    .getInstance()
                    .getSecondaryBusinessService()
                    .joinClazz(PersonManager.getInstance().getStoredToken(), param);

            // Network work runs on the IO scheduler, and callbacks are delivered on the main
            // thread, where the result dialog's view updates happen.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response<ResponseBody<PasswordJoinClazzBean>>>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 3944, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Every failure, whether network or parsing, reaches the result dialog
                            // as a null body, so showResponse gets null for all error cases.
                            joinDialog.showResponse((ResponseBody) null);
                        }

                        @Override
                        public void onNext(Response<ResponseBody<PasswordJoinClazzBean>> res) {
                            handleJoinResult(res);
                        }

                        public void handleJoinResult(Response<ResponseBody<PasswordJoinClazzBean>> response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3945, new Class[]{Response.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A null response or a null body, such as an HTTP error status gives,
                            // reaches the result dialog as null, the same as a failed request.
                            if (response != null && response.body() != null) {
                                joinDialog.showResponse(response.body());
                            } else {
                                joinDialog.showResponse((ResponseBody) null);
                            }
                        }
                    });
        } else {
            // A rejected passphrase leaves this dialog open, shows the hint and empties the field
            // for another try.
            invalidPasswordHint.setVisibility(View.VISIBLE);
            passwordInput.setText("");
        }
    }
}
