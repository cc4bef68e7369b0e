/*
 * Handles the registration, phone-binding and verification-code flows as a lazily created shared
 * State. handleCommand maps incoming command ids to network calls, reading their inputs from the
 * args container by numeric key. Each call runs on the io scheduler and delivers its callbacks on
 * the Android main thread. Those callbacks report progress and outcomes back as outgoing commands:
 * loading on and off, success and error. doResumeState records the fromBind flag, which
 * sendAccountInfo later forwards after a successful registration.
 */
package com.zy.zxx.module.main.state;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.dialog.LoginReActivstionAccountDialog;
import com.zy.zxx.module.main.screen.person.StateCreateAvatar;
import com.zy.zxx.module.main.screen.register.ScreenRegister;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.LastVerifyRequestBean;
import com.zy.zxx.service.net.bean.LoginResultBean;
import com.zy.zxx.service.net.bean.RegisterMsgCodeBean;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.net.bean.SendBindSmsResultBean;
import com.zy.zxx.service.storage.StorageService;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateRegister extends  State {
    /**
     * Created on the first getInstance call and returned on every later call, so all callers share
     * the one fromBind value.
     */
    private static StateRegister instance;

    public static StateRegister getInstance() {
        if (instance == null)
            instance = new StateRegister();
        return instance;
    }
    /**
     * Written only when the resume args contain key 136, so a value from an earlier resume carries
     * over when the key is absent; sendAccountInfo forwards it under the same key.
     */
    private boolean fromBind;
    @Override
    public void doExitState( ICommandReceiver receiver, StateManager manager,  State from, IContainer args,  IContainer result) {
        sendResult(receiver,false);
    }

    @Override
    public void doResumeState( ICommandReceiver receiver, StateManager manager,  State from, IContainer args,  IContainer result) {

    }

    @Override
    public void doEnterState( ICommandReceiver receiver, StateManager manager,  State from, IContainer args,  IContainer result) {
        // The flag is only overwritten when key 136 is present; without the key the previous value
        // stays.
        if(args.containsKey(136)){

            fromBind = ((Boolean) args.get(136)).booleanValue();
        }


        // The resume args are handed unchanged to ScreenRegister.
        openScreen(ScreenRegister.class,args);
    }

    @Override
    public void doPauseState( ICommandReceiver receiver, StateManager manager,  State from, IContainer args,  IContainer result) {

    }

    @Override
    public boolean handleCommand( ICommandReceiver receiver, StateManager manager, int cmd,  IContainer args,  IContainer result) {
        // Starts true, so every listed case counts as handled; only the default branch can turn it
        // false.
        boolean isHandled = true;

        switch (cmd) {
            case 11:
                // True only when args is non-null, holds key 51, and that value is true; any other
                // case pushes StateCreateAvatar below.
                boolean skipAvatarSkip = args != null && args.containsKey(51)
                        && (boolean) args.get(51);
                // Key 135 is set on the same container that is then passed to both StateMain and
                // StateCreateAvatar.
                if (args == null) {
                    args = Cargo.create();
                }
                args.put(135,true);

                // StateMain is switched in first and StateCreateAvatar is pushed afterwards, so
                // the avatar state ends up on top of StateMain.
                manager.switchTo(StateMain.getInstance(),args,result);
                if(!skipAvatarSkip) {
                    manager.switchTo(StateCreateAvatar.getInstance(), args, result);
                }
                break;
            case 1101:
                String mobile = (String) args.get(1);
                // The key-2 value is passed as register's password argument and later sent back
                // out by sendAccountInfo under key 2.
                final String code = (String) args.get(2);
                String verifyCode = (String) args.get(3);
                String name = (String) args.get(65);
                String birthday = (String) args.get(59);
                String chan = (String) args.get(74);
                register(mobile, code, verifyCode, name, birthday, chan);
                break;
            case 1103:
                String mobile2 = (String) args.get(1);
                sendBindSms(mobile2);
                break;
            case 1102:
                String mobile4 = (String) args.get(1);
                sendSmsCode(mobile4);
                break;
            case 1104:
                String mobile3 = (String) args.get(1);
                String verifyCode2 = (String) args.get(3);
                String birthday2 = (String) args.get(59);
                // The key-59 value becomes bindPhone's third argument, which it forwards
                // as the fourth argument of the service's bindPhone.
                bindPhone(mobile3, verifyCode2, birthday2);
                break;

            case 1006:
                // Unlike the other cases, the phone number is read from key 122 rather than key 1.
                String mobile5 = (String) args.get(122);
                sendVoiceCode(mobile5);
                break;

            default:
                // Unlisted commands go to State.handleCommand, and its result decides the return
                // value.
                if (!super.handleCommand(receiver, manager, cmd, args, result)) {
                    isHandled = false;
                }
                break;
        }
        return isHandled;
    }

    private void sendVoiceCode(String mobile) {

        // Requests code type 1; sendSmsCode uses the same endpoint with type 0.
        NetService.getInstance().getBusinessService()
                .registerSms(mobile, "3", 1)// 1: voice verification code
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber() {
                  @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        handleVoiceCodeSent((RegisterMsgCodeBean) resultBean);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading indicator opened here is closed in onCompleted on success,
                        // or by onFail on failure.
                        showLoading("\u83b7\u53d6\u9a8c\u8bc1\u7801...");
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        hideLoading();
                    }

                    public void handleVoiceCodeSent(@NonNull RegisterMsgCodeBean resultBean) {
                        // Saves the mobile number, the current time in milliseconds, the response
                        // code and the response message, falling back to a fixed text when the
                        // message is empty.
                        StorageService.getInstance().getUserPreferences()
                                .saveLastVerifyRequest(new LastVerifyRequestBean(mobile,
                                        System.currentTimeMillis(), resultBean.getCode(),
                                        com.galvevio.base.util.TextUtil.firstNonEmpty(resultBean.getMsg(),"\u670d\u52a1\u8fde\u63a5\u5f02\u5e38")));

                        // Command 3602 is sent only after the request record has been saved.
                        StateRegister.this.sendCommand(3602, null, null);
                        // The caller number from the response data fills the %s in the toast text,
                        // which is shown on MainActivity.instance.
                        Toast.makeText(MainActivity.instance, String.format("\u8bed\u97f3\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\n\u8bf7\u7559\u610f\u7535\u8bdd%s", resultBean.getData().getCaller()), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                        // onFail hides the loading indicator itself and does not rely on
                        // onCompleted for that.
                        hideLoading();
                        notifyError(errorCode, com.galvevio.base.util.TextUtil.firstNonEmpty(message,"\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5"));
                    }
                });
    }

    private void bindPhone(String mobile, String verifyCode, String newMobile) {
        NetService.getInstance().getBusinessService()
                .bindPhone(mobile, "3", verifyCode, newMobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading("\u7ed1\u5b9a\u4e2d...");
                    }

                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        handleBindSuccess((LoginResultBean) resultBean);
                    }

                    // With no onCompleted override in this subscriber, success hides the loading
                    // indicator here.
                    public void handleBindSuccess( @NonNull LoginResultBean resultBean) {
                        hideLoading();
                        Cargo args = Cargo.create();
                        args.put(4,resultBean);
                        // The LoginResultBean goes straight to commandReceiver as command 2803
                        // under key 4, and the container is cleared right after the call returns.
                        StateRegister.this.receiver.receiveCommand(2803,args,null);
                        args.clear();
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                        hideLoading();
                        // Bind failures go through notifyRegisterError as command 2802, not
                        // notifyError as command 2800.
                        notifyRegisterError(errorCode,com.galvevio.base.util.TextUtil.firstNonEmpty(message,"\u670d\u52a1\u8fde\u63a5\u5f02\u5e38"));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        hideLoading();
                        // Transport errors have no server code, so -1 is reported with a fixed
                        // message.
                        notifyRegisterError(-1,"\u670d\u52a1\u8fde\u63a5\u5f02\u5e38");

                    }
                });
    }

    private void sendBindSms(String newMobile) {
        NetService.getInstance().getBusinessService()
        .sendBindSms(newMobile,"3")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new NetworkSubscriber() {
            @Override
            public void onSuccess( @NonNull ResultBean resultBean) {
                handleBindSmsSent((SendBindSmsResultBean) resultBean);
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading("\u83b7\u53d6\u9a8c\u8bc1\u7801...");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                hideLoading();
            }

            public void handleBindSmsSent(@NonNull SendBindSmsResultBean resultBean) {
                // A successful bind-SMS request ends in command 2801, the same command
                // proceedAfterVerify sends.
                notifyBindSmsSent();
            }

            @Override
            public void onFail(int errorCode, String message) {
                hideLoading();
                notifyError(errorCode,com.galvevio.base.util.TextUtil.firstNonEmpty(message,"\u670d\u52a1\u8fde\u63a5\u5f02\u5e38"));
            }
        });

    }

    private void notifyBindSmsSent() {
        sendCommand(2801,null,null);
    }

    private void sendSmsCode(String mobile) {

        NetService.getInstance().getBusinessService()
                .registerSms(mobile, "3", 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber() {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        handleSmsCodeSent((RegisterMsgCodeBean) resultBean);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading("\u83b7\u53d6\u9a8c\u8bc1\u7801...");
                    }

                    public void handleSmsCodeSent(@NonNull RegisterMsgCodeBean resultBean) {
                        // There is no onCompleted override here, so the success path must hide the
                        // loading indicator itself.
                        hideLoading();
                        // A null data object counts as an active account and proceeds at once.
                        if (resultBean.getData() != null && resultBean.getData().getIs_destroy_account() == 1) {// deactivated account: show the reactivation dialog first
                          LoginReActivstionAccountDialog dialog = new LoginReActivstionAccountDialog(MainActivity.instance);
                               // Dismissing the dialog by any means continues the flow, so the
                               // 2801 command is only delayed until the dialog closes, never
                               // skipped.
                               dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                   @Override
                                   public void onDismiss(DialogInterface dialog) {
                                       proceedAfterVerify(mobile);
                                   }
                               });
                               dialog.show();
                        } else {
                            proceedAfterVerify(mobile);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                        hideLoading();
                        notifyError(errorCode, com.galvevio.base.util.TextUtil.firstNonEmpty(message,"\u670d\u52a1\u8fde\u63a5\u5f02\u5e38"));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        hideLoading();
                        notifyError(-1, "\u670d\u52a1\u8fde\u63a5\u5f02\u5e38");
                    }
                });
    }

    /**
     * The message travels under key -4 with command 1700; the container is cleared after
     * sendCommand returns.
     */
    private void showLoading(String msg) {
        Cargo args = Cargo.create();
        args.put(-4, msg);
        sendCommand(1700, args, null);
        args.clear();
    }

    private void hideLoading() {
        sendCommand(1701, null, null);
    }

    private void proceedAfterVerify(String mobile) {
        // Sends command 2801 whatever mobile value is passed in.
        sendCommand(2801, null, null);
    }

    /**
     * Carries the error code under key 70 and the message under key 40 as command 2800.
     */
    private void notifyError(int errorCode, String message) {
        Cargo args = Cargo.create();
        args.put(70, errorCode);
        args.put(40, message);
        sendCommand(2800, args, null);
        args.clear();
    }

    /**
     * The fixed "3" and "app" values are passed positionally alongside the user input; from is the
     * key-74 value read in handleCommand.
     */
    private void register(String mobile, String password, String verifyCode, String name, String birthday, String from) {
        NetService.getInstance().getBusinessService()
                .register(mobile, "3", name, password, verifyCode,
                        birthday, "app",from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResultBean>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading("\u6ce8\u518c\u4e2d...");
                    }

                    @Override
                    public void onSuccess(@NonNull ResultBean registerResultBean) {
                        hideLoading();
                        // Registration success produces no screen change here; it only sends the
                        // credentials on through sendAccountInfo.
                        sendAccountInfo(mobile, password);
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                        hideLoading();
                        notifyRegisterError(errorCode,com.galvevio.base.util.TextUtil.firstNonEmpty(message,"\u670d\u52a1\u8fde\u63a5\u5f02\u5e38"));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        hideLoading();
                        notifyRegisterError(-1,"\u670d\u52a1\u8fde\u63a5\u5f02\u5e38");

                    }
                });
    }

    /**
     * Uses the same keys 70 and 40 as notifyError, but sends command 2802.
     */
    private void notifyRegisterError(int errorCode, String message) {
        Cargo args = Cargo.create();
        args.put(70, errorCode);
        args.put(40, message);
        sendCommand(2802,args,null);
        args.clear();
    }
    // hands the new account's credentials on after a successful registration
    private void sendAccountInfo(String mobile, String password) {
        // Sends command 0 with the mobile number under key 1, the password under key 2, and
        // fromBind under key 136, the key doResumeState read it from.
        Cargo args = Cargo.create();
        args.put(1, mobile);
        args.put(2, password);
        args.put(136,fromBind);
        sendCommand(0, args, null);
        args.clear();
    }


}
