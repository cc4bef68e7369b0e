/*
 * Drives the phone-verification step of registration: command 3300 either requests a registration
 * SMS code or reuses the stored record of the last request for the same phone, and command 3303
 * requests a bind SMS code. Network results arrive in subscriber callbacks that show or hide
 * loading and errors by sending commands 1700, 1701 and 2700, and on success push StateRegister
 * with a Cargo of phone and flags. The last registration request is saved in StorageService user
 * preferences so a repeat within 60 seconds can be answered without a new request. The isFromLogin
 * flag read on entry is carried forward to the register state, and unhandled commands go to the
 * superclass.
 */
package com.zy.zxx.module.main.screen.register;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.util.TextUtil;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.dialog.LoginReActivstionAccountDialog;
import com.zy.zxx.module.main.state.StateLogin;
import com.zy.zxx.module.main.state.StateRegister;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.LastVerifyRequestBean;
import com.zy.zxx.service.net.bean.RegisterMsgCodeBean;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.net.bean.SendBindSmsResultBean;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.statistic.SszStatisticsManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Function：获取验证码
 */
public class StateVerifyPhone extends State {
    /**
     * Created lazily on the first getInstance call and then reused, so fields such as isFromLogin
     * keep their values between visits to this state.
     */
    private static StateVerifyPhone instance = null;
    /**
     * Because the instance is reused, this keeps its previous value when a later entry's params
     * lack key 136.
     */
    private boolean isFromLogin; // 是否从登录页面链接跳转
    /**
     * Private, so getInstance is the only way to obtain this state.
     */
    private StateVerifyPhone() {
        super();
    }

    public static StateVerifyPhone getInstance() {
        if (instance == null) {
            instance = new StateVerifyPhone();
        }

        return instance;
    }
    @Override
    public void doResumeState(ICommandReceiver commandReceiver,
                             StateManager stateManager, State formerState, IContainer params, IContainer returnParams) {
    }

    @Override
    public void doEnterState(ICommandReceiver receiver, StateManager stateManager, State formerState, IContainer params, IContainer returnParams) {
        // Overwrites isFromLogin only when the caller supplied key 136; otherwise the value from
        // an earlier entry stays (the course page's register route supplies no params).
        if (params != null && params.containsKey(136)) {
            this.isFromLogin = (boolean) params.get(136);
        }
        // The incoming params are reused as the screen's Cargo, with key 71 set from hasPrevious(),
        // and are cleared after openScreen, so the caller's container is left empty.
        Cargo cargo = (Cargo) params;
        if (cargo == null) {
            cargo = Cargo.create();
        }
        cargo.put(71, hasPrevious());
        openScreen(ScreenVerifyPhone.class, cargo);
        cargo.clear();
    }

    @Override
    public void doPauseState(ICommandReceiver receiver, StateManager stateManager, State formerState, IContainer params, IContainer returnParams) {

    }

    @Override
    public void doExitState(ICommandReceiver commandReceiver,
                          StateManager stateManager, State toState, IContainer params,IContainer returnParams) {
        // Only when the exit params hold key 1, the key this state also uses for the phone, is
        // command 2701 forwarded to the receiver with the same params.
        if (params != null && params.containsKey(1)) {
            commandReceiver.receiveCommand(2701, params, returnParams);
        }
        sendResult(commandReceiver, false);
    }

    @Override
    public boolean handleCommand(ICommandReceiver commandReceiver,
                                 StateManager stateManager, int commandID, IContainer params,
                                 IContainer returnParams) {
        // Cases in the switch mark the command handled; any other command is offered to
        // super.handleCommand, and the method returns true if either handled it.
        boolean done = false;
        switch (commandID) {
            case 3300: {
                String phone = (String) params.get(1);
                checkLastVerify(phone);
                done = true;
                break;
            }
            case 3301:
                done = true;
                // Command 3301 pops back to StateLogin, passing the params through.
                stateManager.popTo(StateLogin.getInstance(), params, null);
                break;
            case 3303:
                done = true;
                // Phone is read from key 1 and name from key 59, the same keys
                // openRegisterWithBind writes for the register state.
                requestBindSms((String) params.get(1),(String) params.get(59));
                break;
            default:
                break;
        }
        if (!done && !super.handleCommand(commandReceiver, stateManager,
                commandID, params, returnParams)) {
            done = false;
        } else {
            done = true;
        }
        return done;
    }
    /**
     * 发送手机验证码
     *
     * @param phone 手机号
     * @param name 用户名
     */
    private void requestBindSms(String phone, String name) {
        // Requests a bind SMS with type "3"; onStart shows loading and every outcome hides it:
        // success pushes the register state with the server's hasBind flag, a failure shows the
        // server message or the default text, and an exception shows code -1.
        NetService.getInstance().getBusinessService().sendBindSms(phone, "3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber() {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        handleBindSmsResult((SendBindSmsResultBean) resultBean);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading("获取验证码...");
                    }

                    public void handleBindSmsResult(@NonNull SendBindSmsResultBean resultBean) {
                        // 验证码已发送
                        hideLoading();
                        openRegisterWithBind(phone, name, resultBean.getData().isHasBind());
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        hideLoading();
                        showError(errorCode,
                                TextUtil.firstNonEmpty(errorMessage, "服务连接异常"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        showError(-1, "服务连接异常");
                    }
                });
    }

    /**
     * Skipped when isActive() is false, so a response arriving while this state is not active
     * pushes nothing; otherwise phone, name and the bind flag go under keys 1, 59 and 51.
     */
    private void openRegisterWithBind(String phone, String name, boolean isHasBind) {
        if (isAttached()) {
            Cargo cargo = Cargo.create();
            cargo.put(1,phone);
            cargo.put(59,name);
            cargo.put(51,isHasBind);
            ((StateManager) manager).switchTo(
                    StateRegister.getInstance(), cargo, null);
            cargo.clear();
        }
    }

    /**
     * Example: a stored record for the same phone with code 1002 and a request 30 s later gives
     * 30000 < 60000, so the stored error is shown without any network call; at 60 s or later, or
     * with a timestamp of 0 or less, the record is cleared and a new SMS is requested. A different
     * phone or no record always sends a request.
     */
    private void checkLastVerify(String phone) {
        LastVerifyRequestBean lastVerify = StorageService.getInstance()
                .getUserPreferences().getLastVerifyRequest();
        if (lastVerify == null || !phone.equals(lastVerify.getPhone())) {
            sendRegisterSms(phone);
        } else {
            if (lastVerify.getTimestamp() <= 0 ||
                    System.currentTimeMillis() - lastVerify.getTimestamp() >= 60 * 1000) {
                StorageService.getInstance().getUserPreferences().clearLastVerifyRequest();
                sendRegisterSms(phone);
            } else {
                // Inside the 60-second window: 1002 shows the stored error, 1001 clears the record
                // and requests again, and any other stored code opens the register screen
                // directly.
                int code = lastVerify.getErrorCode();
                if (code == 1002) {
                    trackLoginFail();
                    showError(lastVerify.getErrorCode(), lastVerify.getErrorMsg());
                } else if (code == 1001){
                    StorageService.getInstance().getUserPreferences().clearLastVerifyRequest();
                    sendRegisterSms(phone);
                }else {
                    openRegisterWithPhone(phone);
                }
            }
        }
    }

    private void sendRegisterSms(String phone) {
        // Requests a registration SMS with type "3"; on success it records a click event, saves
        // the request record, then opens the register screen either directly or after the
        // reactivation dialog when is_destroy_account is 1.
        NetService.getInstance().getBusinessService().registerSms(phone, "3", 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber() {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        handleRegisterMsgCodeResult((RegisterMsgCodeBean) resultBean);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading("获取验证码...");
                    }

                    public void handleRegisterMsgCodeResult(@NonNull RegisterMsgCodeBean resultBean) {
                        // 验证码已发送
                        hideLoading();
                        SszStatisticsManager
                                .Click()
                                .setEventClass("login_register")
                                .setEventName("login_phone_code_success")
                                .record();
                        // Saving phone, current time, server code and message here is what lets
                        // checkLastVerify answer repeat requests within 60 seconds from storage.
                        StorageService.getInstance().getUserPreferences()
                                .saveLastVerifyRequest(new LastVerifyRequestBean(phone, System.currentTimeMillis(),
                                        resultBean.getCode(), TextUtil.firstNonEmpty(resultBean.getMsg(), "服务连接异常")));
                        if (resultBean.getData() != null && resultBean.getData().getIs_destroy_account() == 1) {
                            hideLoading();
                            LoginReActivstionAccountDialog dialog = new LoginReActivstionAccountDialog(MainActivity.instance);
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Runs on any dismissal of the dialog, so the register screen
                                    // opens however the dialog is closed.
                                    openRegisterWithPhone(phone);
                                }
                            });
                            dialog.show();
                        } else {
                            openRegisterWithPhone(phone);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        hideLoading();
                        // Failures save no record: 1002 re-runs checkLastVerify when a record for
                        // this phone is stored and otherwise shows the error, 1001 shows the
                        // error, and any other code still opens the register screen.
                        if (errorCode == 1002) { // 1002 -> gotoLast
                            LastVerifyRequestBean last = StorageService.getInstance()
                                    .getUserPreferences().getLastVerifyRequest();
                            if (last != null && phone.equals(last.getPhone())) {
                                checkLastVerify(phone);
                            } else {
                                showError(errorCode,
                                        TextUtil.firstNonEmpty(errorMessage, "服务连接异常"));
                            }
                        } else {
                            if (errorCode == 1001) {
                                showError(errorCode,
                                        TextUtil.firstNonEmpty(errorMessage, "服务连接异常"));
                            }else {
                                openRegisterWithPhone(phone);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        // With code -1 stored, a retry for the same phone within 60 seconds
                        // matches neither 1002 nor 1001 in checkLastVerify, so it opens the
                        // register screen without a new request.
                        StorageService.getInstance().getUserPreferences()
                                .saveLastVerifyRequest(new LastVerifyRequestBean(phone, System.currentTimeMillis(), -1, "服务连接异常"));
                        showError(-1, "服务连接异常");
                    }
                });
    }
    /**
     * Paired with hideLoading: sends command 1700 with the message under key -4, while hideLoading
     * sends 1701 with no params.
     */
    private void showLoading(String msg) {
        Cargo cargo = Cargo.create();
        cargo.put(-4, msg);
        sendCommand(1700, cargo, null);
        cargo.clear();
    }

    private void hideLoading() {
        sendCommand(1701, (IContainer) null, (IContainer) null);
    }

    private void openRegisterWithPhone(String phone) {
        if (isAttached()) {
            Cargo cargo = Cargo.create();
            cargo.put(1, phone); // phone
            // Same key 136 that doEnterState reads, so the flag passes on to the register state.
            cargo.put(136, this.isFromLogin); // isFromLogin
            ((StateManager) manager).switchTo(StateRegister.getInstance(), cargo, null);
            cargo.clear();
        }
    }

    /**
     * Sends command 2700 with the error code under key 70 and the message under key 40.
     */
    private void showError(int errorCode, String msg) {
        Cargo cargo = Cargo.create();
        cargo.put(70, errorCode);
        cargo.put(40, msg);
        sendCommand(2700, cargo, null);
        cargo.clear();
    }
    /**
     * Records the login_phone_code_fail event; called only when a stored 1002 result is replayed
     * within the 60-second window.
     */
    private void trackLoginFail() {
        // 获取验证码失败
        SszStatisticsManager
                .Click()
                .setEventClass("login_register")
                .setEventName("login_phone_code_fail")
                .record();
    }
}
