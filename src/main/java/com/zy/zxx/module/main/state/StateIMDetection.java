/*
 * Diagnoses the chat service and streams its progress as text to the command receiver. On start it
 * shows the diagnosis screen and sends a not-finished flag. It then checks the TIM network status,
 * the login and the group list in turn, logging each step through logLine and logBlock, which both
 * end in sendLog. A disconnected network hands off to the network-check state, and a missing login
 * triggers a re-login that reruns the whole check. Every branch that ends the check calls
 * finishDiagnosis, directly or from a callback, to send the finished flag.
 */
package com.zy.zxx.module.main.state;

import android.text.TextUtils;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMNetworkStatus;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.contract.SszTIMCallBack;
import com.zy.zxx.contract.SszValueCallBack;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.main.screen.imdetection.ScreenIMDetection;
import com.zy.zxx.module.main.screen.net.StateNetCheck;
import com.zy.zxx.service.storage.StorageService;

import java.util.List;

/**
 * 聊天服务诊断
 */
public class StateIMDetection extends State {

    private static StateIMDetection instance;

    public static StateIMDetection getInstance() {
        if (instance == null) {
            instance = new StateIMDetection();
        }
        return instance;
    }

    @Override
    public void doExitState(ICommandReceiver caller, StateManager manager, State lastState, IContainer parameter, IContainer result) {
        super.doExitState(caller, manager, lastState, parameter, result);
        // Runs the base exit bookkeeping before the result is sent to the caller.
        sendResult(caller, false);
    }

    @Override
    public void doPauseState(ICommandReceiver caller, StateManager manager, State lastState, IContainer parameter, IContainer result) {

    }

    @Override
    public void doEnterState(ICommandReceiver caller, StateManager manager, State lastState, IContainer parameter, IContainer result) {
        openScreen(ScreenIMDetection.class);
        // The not-finished flag goes out before any check runs, so the finished flag sent later by
        // finishDiagnosis always follows it.
        startDiagnosis();
        checkChatService();
    }

    @Override
    public void doResumeState(ICommandReceiver caller, StateManager manager, State lastState, IContainer parameter, IContainer result) {
    }

    /**
     * 開始診断
     */
    private void startDiagnosis() {
        logBlock("开始诊断...");
        sendDiagnosingFlag(false);
    }

    /**
     * 診断終了
     */
    private void finishDiagnosis() {
        logLine("诊断结束");
        sendDiagnosingFlag(true);
    }

    /**
     * チャットサービスステータス検査
     */
    private void checkChatService() {
        // When disconnected, the diagnosis stops here: the user is switched to StateNetCheck and
        // the finished flag is sent without trying a login.
        if (TIMManager.getInstance().getNetworkStatus() == TIMNetworkStatus.TIM_NETWORK_STATUS_DISCONNECTED) {
            logLine("聊天服务登录状态：未连接");
            ((StateManager) manager).switchTo(StateNetCheck.getInstance(), null, null); // ネットワークチェック画面へ誘導
            finishDiagnosis();
            return;
        }
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            logLine("聊天服务登录状态：未登录");
            logLine("正在尝试重新登录...");
            // The chat account ID is ConstDef.imPrefix followed by the stored user ID, and the
            // user signature from PersonManager is passed as the password.
            String imUserId = ConstDef.imPrefix + StorageService.getInstance().getUserPreferences().getUserId();
            String imPassword = PersonManager.getInstance().getImSig();
            TIMManager.getInstance().login(imUserId, imPassword, new SszTIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    super.onError(code, desc);
                    logBlock("登录失败，错误码：" + code + " 错误信息：" + desc);
                    finishDiagnosis();
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    logBlock("------------登陆成功，重新诊断------------");
                    // Reruns the full check after a successful login, so the logged-in branch
                    // fetches the group list and ends the diagnosis; calling finishDiagnosis here
                    // as well would send the finished flag before the group list is checked.
                    checkChatService();
                }
            });
        } else {
            logLine("聊天服务登录状态：已登录");
            // Hides the prefix in the logged ID by replacing every occurrence of ConstDef.imPrefix
            // with five asterisks.
            logBlock("用户聊天账号ID：" + TIMManager.getInstance().getLoginUser().replace(ConstDef.imPrefix, "*****"));
            logLine("正在尝试获取班群列表...");
            TIMGroupManager.getInstance().getGroupList(new SszValueCallBack() {
                @Override
                public void onSuccess(Object data) {
                    handleGroupList((List<TIMGroupBaseInfo>) data);
                }

                @Override
                public void onError(int code, String desc) {
                    super.onError(code, desc);
                    logBlock("获取班群列表失败，错误码：" + code + " 错误信息：" + desc);
                    finishDiagnosis();
                }

                public void handleGroupList(List<TIMGroupBaseInfo> result) {
                    super.onSuccess(result);
                    if (result != null && !result.isEmpty()) {
                        logLine("你已加入的班群有：");
                        int index = 0;
                        for (TIMGroupBaseInfo groupBaseInfo : result) {
                            // Only non-null groups whose ID contains publicroom1_ are listed, and
                            // index counts just those: in a list of three where only the first and
                            // third match, they are numbered 【1】 and 【2】.
                            if (groupBaseInfo != null && !TextUtils.isEmpty(groupBaseInfo.getGroupId())
                                    && groupBaseInfo.getGroupId().contains("publicroom1_")) {
                                ++index;
                                logLine("    【" + index + "】" + groupBaseInfo.getGroupName());
                            }
                        }
                        logLine("");
                        // Logged whenever the list is non-empty, even if no group passed the
                        // filter.
                        logBlock("聊天服务状态正常");
                    } else {
                        logBlock("尚未加入任何班群，如有疑问请联系客服");
                    }
                    // Reached on both the empty and the non-empty branch, so a successful fetch
                    // always ends the diagnosis.
                    finishDiagnosis();
                }
            });
        }
    }

    /**
     * 输出日志
     *
     * @param msg 日志消息
     */
    private void sendLog(String msg) {
        Cargo cargo = Cargo.create();
        cargo.put(74, msg);
        // With no receiver attached, the message is dropped without any error.
        if (receiver != null) {
            receiver.receiveCommand(3300, cargo, null);
        }
        cargo.clear();
    }

    /**
     * 日志输出一行
     *
     * @param line 日志消息
     */
    private void logLine(String line) {
        sendLog(line + "\n");
    }

    /**
     * 日志输出块儿，分两行即一个逻辑块儿
     *
     * @param block 日志消息，分两行
     */
    private void logBlock(String block) {
        // A block ends with two newlines: logBlock("abc") passes "abc\n" to logLine, which sends
        // "abc\n\n", leaving a blank line after the block.
        logLine(block + "\n");
    }

    /**
     * 发送诊断标志
     *
     * @param diagnosed 是否诊断完成
     */
    private void sendDiagnosingFlag(boolean diagnosed) {
        Cargo cargo = Cargo.create();
        cargo.put(51, Boolean.valueOf(diagnosed));
        if (receiver != null) {
            receiver.receiveCommand(3302, cargo, null);
        }
        cargo.clear();
    }
}
