/*
 * Drives the login flow: it shows ScreenLogin on entry and maps numbered commands to navigation,
 * to SMS or voice verification-code requests, and to loading and failure notices. Navigation
 * commands push, replace, switch or reset states on the StateManager. Code requests go through
 * NetService on an IO thread, and their results come back on the main thread. Results leave this
 * state only as numbered commands that carry Cargo containers, each created, filled under numbered
 * keys, sent and then cleared.
 */
package com.zy.zxx.module.main.state;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.util.TextUtil;
import com.galvevio.common.web.WebService;
import com.galvevio.pay.PayManager;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.screen.login.ScreenLogin;
import com.zy.zxx.module.main.screen.register.StateVerifyPhone;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.LastVerifyRequestBean;
import com.zy.zxx.service.net.bean.MsgCodeBean;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.statistic.SszStatisticsManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录
 */
public class StateLogin extends State {
    private static StateLogin instance;

    /**
     * Lazy singleton, and the private constructor makes getInstance the only way to obtain the
     * state.
     */
    public static StateLogin getInstance() {
        if (instance == null) {
            instance = new StateLogin();
        }
        return instance;
    }

    private State pendingState;

    private StateLogin(){}

    @Override
    public void doExitState(ICommandReceiver commandReceiver,
                                StateManager stateManager, State prevState, IContainer data,
                                IContainer extra) {
        super.doEnterState(commandReceiver, stateManager, prevState, data, extra);
        sendResult(commandReceiver,false);
    }

    @Override
    public void doEnterState(ICommandReceiver commandReceiver,
                           StateManager stateManager, State prevState, IContainer data,
                           IContainer extra) {
        openScreen(ScreenLogin.class,data);
    }

    @Override
    public void doPauseState(ICommandReceiver commandReceiver,
                           StateManager stateManager, State prevState, IContainer data,
                           IContainer extra) {
    }

    @Override
    public void doResumeState(ICommandReceiver commandReceiver,
                          StateManager stateManager, State prevState, IContainer data,
                          IContainer extra) {
    }

    @Override
    public boolean handleCommand(
            ICommandReceiver commandReceiver,StateManager stateManager, int commandId,
            IContainer data, IContainer extra) {
        switch (commandId) {

            case 11:
                SszStatisticsManager.Click()
                        .setEventClass("login_register")
                        .setEventName("phone_login_success")
                        .record();
                // With pendingState set, the manager goes back from this state; otherwise it is
                // reset to StateMain, passing the incoming data and extra along.
                if (pendingState != null) {
                    stateManager.pop(null, null);
                } else {
                    stateManager.reset(StateMain.getInstance(), data, extra);
                }
                break;
            case 1007:
                // Opens the web login page in StateCommonWeb, with its URL under key 28 and false
                // under key 106; cookies are cleared first so the page starts without earlier web
                // cookies.
                Cargo sLoginCargo = Cargo.create();
                sLoginCargo.put(28, ConstDef.LOGIN_WEB.url);
                sLoginCargo.put(106, false);
                WebService.getInstance().clearCookies();
                stateManager.switchTo(StateCommonWeb.getInstance(),sLoginCargo,null);
                // The cargo is emptied as soon as pushState returns, so the pushed state has to
                // read keys 28 and 106 during the push.
                sLoginCargo.clear();
                break;

            case 1005:
                stateManager.switchTo(StatePassWordLogin.getInstance(),data,null);
                break;

            case 1001:
                // Command 1001 replaces the current state with StateVerifyPhone, while 1004
                // reaches the same state through switchTo with the true flag; both forward the
                // incoming data.
                stateManager.switchTo(StateVerifyPhone.getInstance(),data,null,true);
                break;

            case 1004:
                stateManager.switchTo(StateVerifyPhone.getInstance(),data,null,true);
                break;

            case 23:
                // Cases 23, 1010 and 1006 read a String from the incoming data under key 60 or
                // 122, so they expect a non-null container that holds that key.
                notifyPhoneLogin((String) data.get(60));
                break;

            case 1010:
                requestVerifyCode((String) data.get(122));
                break;

            case 1006:
                requestVoiceVerifyCode((String) data.get(122));
                break;

            case 1011:
                sendCommand(0, data, null);
                break;

            case 1003:
                showWeChatMissingTip();
                break;

            default:
                break;
        }
        // Every command reaches this line, even after a case above has run, so the caller always
        // gets the base handler's answer and no case returns true by itself.
        return super.handleCommand(commandReceiver, stateManager, commandId, data, extra);
    }

    private void showWeChatMissingTip() {
        // The toast appears only when PayManager reports WeChat as not installed; otherwise
        // command 1003 has no visible effect here.
        if (!PayManager.getInstance().isWeChatInstalled()) {
            sendCommand("请检查是否安装微信");
        }
    }

    private void notifyPhoneLogin(String phoneNumber) {
        // Does nothing until isReady() is true, so a number that arrives earlier is dropped. Once
        // ready, it calls the commandReceiver field directly with command 19 and the number under
        // key 60.
        if (isAttached()) {
            Cargo cargo = Cargo.create();
            cargo.put(60, phoneNumber);
            receiver.receiveCommand(19, cargo, null);
            cargo.clear();
        }
    }

    /**
     * 请求验证码
     *
     * @param phoneNumber 请求验证码的手机
     */
    private void requestVerifyCode(String phoneNumber) {
        // The text and voice requests differ only in the last argument (0 here, 1 in
        // requestVoiceVerifyCode), in the success command (3601 or 3602) and in how onFail is
        // handled. The request runs on the IO scheduler, and its results are delivered on the
        // Android main thread. onStart shows the loading notice, and each terminal callback hides
        // it.
        NetService.getInstance().getBusinessService().getVerifyCode(phoneNumber, "3", "1", 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber() {

                    @Override
                    public void onSuccess(@NonNull ResultBean baseResultBean) {
                        // The result is cast to MsgCodeBean, so the service is expected to emit
                        // that subtype when the request succeeds.
                        onVerifySuccess((MsgCodeBean) baseResultBean);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading("获取验证码...");
                    }

                    public void onVerifySuccess(@NonNull MsgCodeBean veriCodeRes) {
                        // Hides the loading notice first. It then stores the phone number, the
                        // current time in milliseconds, the returned code and the message as the
                        // last verify request; the message falls back to the fixed
                        // connection-error text when the server sends none. Success is announced
                        // afterwards.
                        hideLoading();
                        //成功后更新上次验证请求
                        StorageService.getInstance()
                                .getUserPreferences()
                                .saveLastVerifyRequest(new LastVerifyRequestBean(phoneNumber, System.currentTimeMillis(),
                                        veriCodeRes.getCode(), TextUtil.firstNonEmpty(veriCodeRes.getMsg(), "服务连接异常")));

                        //验证码发送成功
                        sendCommand(3601, null, null);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        hideLoading();
                        notifyLoginFailed(code, msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        // A transport error has no server code, so -1 and the fixed
                        // connection-error text are reported through command 3600 instead.
                        notifyLoginFailed(-1, "服务连接异常");
                    }
                });
    }

    /**
     * 请求语音验证码
     *
     * @param phoneNumber 请求验证码的手机
     */
    private void requestVoiceVerifyCode(String phoneNumber) {
        NetService.getInstance().getBusinessService().getVerifyCode(phoneNumber, "3", "1", 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber() {

                    @Override
                    public void onSuccess(@NonNull ResultBean baseResultBean) {
                        onVerifySuccess((MsgCodeBean) baseResultBean);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading("获取验证码...");
                    }

                    public void onVerifySuccess(@NonNull MsgCodeBean veriCodeRes) {
                        hideLoading();
                        //成功后更新上次验证请求
                        StorageService.getInstance()
                                .getUserPreferences()
                                .saveLastVerifyRequest(new LastVerifyRequestBean(phoneNumber, System.currentTimeMillis(),
                                        veriCodeRes.getCode(), TextUtil.firstNonEmpty(veriCodeRes.getMsg(), "服务连接异常")));

                        //验证码发送成功
                        sendCommand(3602, null, null);
                        // A voice success also shows a long toast through MainActivity.instance,
                        // with the caller number from the response data placed in the message.
                        Toast.makeText(MainActivity.instance,
                                String.format("语音验证码已发送\n请留意电话%s", veriCodeRes.getData().getCaller()), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        hideLoading();
                        // Unlike the text path, a server failure here only shows a retry toast and
                        // sends no 3600 command; only onError reaches notifyLoginFailed.
                        sendCommand("发送失败，请重试");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        notifyLoginFailed(-1, "服务连接异常");
                    }
                });
    }

    private void showLoading(String text) {
        // The loading text travels under key -4 with command 1700; hideLoading sends 1701 with no
        // data.
        Cargo msg = Cargo.create();
        msg.put(-4, text);
        sendCommand(1700, msg, null);
        msg.clear();
    }

    private void hideLoading() {
        sendCommand(1701, null, null);
    }

    /**
     * 通知接口登录失败
     *
     * @param code 错误编码
     * @param msg  错误消息字串
     */
    private void notifyLoginFailed(int code, String msg) {
        // For example, a transport error arrives here as code -1, which is stored under key 70,
        // with the error text under key 40, and both are sent as command 3600.
        Cargo cargo = Cargo.create();
        cargo.put(70, code);
        cargo.put(40, msg);
        sendCommand(3600, cargo, null);
        cargo.clear();
    }
}
