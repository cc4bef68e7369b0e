/*
 * Connects the app's command and observer framework to the TIM instant-messaging SDK. It
 * initialises the SDK once per process, logs the current user in and out, and registers the SDK
 * listeners. It turns SDK events and error codes into UI notifications, toasts, dialogs and state
 * changes. Commands come in through receiveCommand and handleMessage, and results go out
 * through uiManager, stateManager and mainController. Connection status is always published from
 * the main looper by dispatchConnectionState, which is called after login, logout, disconnects and
 * kick-offs. The static initialized flag is shared by all instances, and reportError can clear it
 * to force a fresh init on the next login.
 */
package com.zy.zxx.module.chat.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.controler.UiManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.common.web.WebService;
import com.tencent.TIMConnListener;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupEventListener;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMNetworkStatus;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.TIMOfflinePushSettings;
import com.tencent.TIMRefreshListener;
import com.tencent.TIMUserProfile;
import com.tencent.TIMUserStatusListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.zy.zxx.application.LiveApplicationLike;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.contract.SszTIMCallBack;
import com.zy.zxx.contract.SszValueCallBack;
import com.zy.zxx.exception.IMException;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.manage.PushManager;
import com.zy.zxx.module.chat.MessageFactory;
import com.zy.zxx.module.chat.message.CustomMessage;
import com.zy.zxx.module.chat.message.Message;
import com.zy.zxx.module.chat.message.TextMessage;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.module.main.dialog.CoinReceiveDialog;
import com.zy.zxx.module.main.dialog.ContentWithTitleConfirmDialog;
import com.zy.zxx.module.main.dialog.WaitingDialog;
import com.zy.zxx.module.main.screen.chat.bean.NotificationChangeBean;
import com.zy.zxx.module.main.state.StateChat;
import com.zy.zxx.module.main.state.StateCommonWeb;
import com.zy.zxx.module.main.state.StateIMDetection;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.module.main.state.StatePassWordLogin;
import com.zy.zxx.module.main.state.StatePrivateChat;
import com.zy.zxx.module.smallclass.StateSmallClassLiveRoom;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;
import com.zy.zxx.utils.AppUtil;
import com.zy.zxx.utils.ExceptionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both interfaces, so it can receive commands aimed directly at it and also watch
 * commands broadcast to observers; each entry point returns true only for the ids it consumes.
 */
public class IMController implements ICommandReceiver, IObserver {
    // IM SDKAppID placeholder
    private static final int SDK_APP_ID = 0;

    /**
     * Kept so removeMessageListener can unregister the same instance that registerListeners
     * added; it stays null until registerListeners has run.
     */
    private TIMMessageListener messageListener;

    private MainController mainController;
    private Activity activity;
    private UiManager uiManager;
    private StateManager stateManager;

    /**
     * Holds the id of the last message seen by the message listener, so a message arriving again
     * right after itself is handled only once.
     */
    private String lastMsgId = "";

    /**
     * Static, so it is shared across the whole process rather than held per controller. It takes
     * the SDK init result, so a failed init leaves it false and the next initIM call tries again.
     * reportError sets it back to false in small-class rooms after error 6013 or a "not
     * initialized" message.
     */
    private static boolean initialized = false;

    /**
     * Allows a single automatic re-login from the small-class-room branch of reportError. Once it
     * is false, later matching errors only notify observers with 3003, and nothing in this class
     * sets it back to true.
     */
    private boolean firstAttempt = true;

    private int loginRetryCount;

    public IMController(@NonNull MainController mainController,
                        @NonNull Activity activity,
                        @NonNull UiManager uiManager,
                        @NonNull StateManager stateManager) {
        this.mainController = mainController;
        this.activity = activity;
        this.uiManager = uiManager;
        this.stateManager = stateManager;
    }

    @Override
    public boolean handleMessage(int id, IContainer data, IContainer result) {
        // Consumed ids return true at the bottom. The default case and rejected -7/-8 requests
        // return false so other observers can still handle them.
        switch (id) {
            case -1101:
                // For -1101 the values from getStoredCs and getStoredCi are sent to mainController
                // command 0 under keys 1 and 73. As everywhere in this class, the cargo is cleared
                // once the synchronous call returns.
                Cargo cargo = Cargo.create();
                cargo.put(1, PersonManager.getInstance().getStoredCs());
                cargo.put(73, PersonManager.getInstance().getStoredCi());
                mainController.receiveCommand(0, cargo, null);
                cargo.clear();
                break;
            case -1100:
                mainController.receiveCommand(2, null, null);
                break;
            // A show request is consumed only when it is for WaitingDialog, given under -14, with
            // a non-empty title under -5. Any other dialog request falls through to return false.
            case -7:
                if (data == null) return false;
                if (data.containsKey(-5) && data.containsKey(-14)) {
                    Class diagCla = (Class) data.get(-14);
                    String title = (String) data.get(-5);
                    if (diagCla == WaitingDialog.class && !TextUtils.isEmpty(title)) break;
                }
                return false;
            
            // Hide requests are filtered the same way. When the WaitingDialog being hidden has the
            // title "网络诊断" (network diagnosis) and the stored preferences say the user is not
            // logged in, the IM detection state is pushed.
            case -8:
                if (data == null) return false;
                if (data.containsKey(-5) && data.containsKey(-14)) {
                    Class dc = (Class) data.get(-14);
                    String t = (String) data.get(-5);
                    if (dc == WaitingDialog.class && !TextUtils.isEmpty(t)) {
                        if ("网络诊断".equals(t) && !isLoggedIn()) {
                            stateManager.switchTo(StateIMDetection.getInstance(), null, null);
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
                break;

            // The IM login is retried only when PersonManager reports a logged-in user. login
            // also returns early when the preferences already say the user is logged in.
            case 30:
                if (PersonManager.getInstance().isLoggedIn()) {
                    login();
                }
                break;

            default:
                return false;
        }
        return true;
    }

    /**
     * Does nothing once an earlier init has succeeded. The SDK's own crash reporting is turned off
     * before init, and initialized holds whatever init returns.
     */
    public static void initIM(Context context) {
        if (initialized) return;
        TIMManager.getInstance().disableCrashReport();
        if (AppUtil.isProductionServer()) {
            initialized = TIMManager.getInstance().init(context, SDK_APP_ID);
        } else {
            initialized = TIMManager.getInstance().init(context, SDK_APP_ID);
        }

        // The offline-push listener is registered only in the main process, so no other process of
        // the app shows offline notifications.
        if (MsfSdkUtils.isMainProcess(context)) {
            TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                @Override
                public void handleNotification(TIMOfflinePushNotification n) {
                    PushManager.getInstance().showOfflineNotification(n);
                }
            });
        }


    }

    @Override
    public boolean receiveCommand(int id, IContainer data, IContainer result) {
        boolean handled = false;
        switch (id) {
            case 2400:
                handled = true;
                registerListeners();
                break;

            case 2401:
                handled = true;
                login();
                break;

            case 2402:
                handled = true;
                int code = (Integer) data.get(-18);
                String msg = (String) data.get(-19);
                reportError(code, msg, data);
                break;

            case 2403:
                handled = true;
                dispatchConnectionState();
                break;
            default:
                break;
        }
        return handled;
    }

    /**
     * Each call builds a new message listener and adds it to TIMManager. It also sets the
     * user-status, refresh, group-event and connection listeners, all of which report back through
     * uiManager, mainController or dispatchConnectionState.
     */
    public void registerListeners() {
        messageListener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                // Every path returns false, so the listener never claims a batch; an empty or null
                // batch returns at once.
                if (msgs == null || msgs.isEmpty()) return false;
                List<TIMConversation> timConversations = new ArrayList<>();
                for (TIMMessage msg : msgs) {
                    // The current id is compared with the previous one and then becomes the new
                    // lastMsgId. For example, ids A, A, B give one A and one B; A, B, A handle A
                    // twice, because only the single last id is kept.
                    if (lastMsgId.equals(msg.getMsgId())) continue;
                    else lastMsgId = msg.getMsgId();
                    // A message with no conversation is neither handled nor added to the
                    // conversation list.
                    if (msg == null || msg.getConversation() == null) continue;
                    TIMConversation conversation = msg.getConversation();
                    // Only one-to-one messages whose first element is a custom element get special
                    // handling. All other messages just have their conversation collected for the
                    // refresh notification below.
                    if (conversation.getType() == TIMConversationType.C2C) {
                        if (msg.getElement(0) instanceof TIMCustomElem) {
                            CustomMessage customMessage = new CustomMessage(msg);
                            // a custom message without data ends handling of this batch
                            if (customMessage.getData() == null) break;

                            // CONNECT_QUEUE sends its payload (key 4) and send timestamp (key 31)
                            // to uiManager command 1116, then marks the conversation read.
                            switch (customMessage.getType()) {
                                case CONNECT_QUEUE:
                                    Cargo cargo = Cargo.create();
                                    cargo.put(4, customMessage.getData());
                                    cargo.put(31, customMessage.getMessage().timestamp());
                                    uiManager.receiveCommand(1116, cargo, null);
                                    cargo.clear();
                                    conversation.setReadMessage();
                                    break;

                                case SEND_COIN:
                                    // SEND_COIN opens CoinReceiveDialog only outside the live
                                    // room, group chat and private chat states. In those states
                                    // nothing is shown and the conversation is not marked read.
                                    if (!(stateManager.currentState() instanceof StateLiveRoom)
                                            && !(stateManager.currentState() instanceof StateChat)
                                            && !(stateManager.currentState() instanceof StatePrivateChat)) {
                                        cargo = Cargo.create();
                                        cargo.put(4, customMessage.getData());
                                        cargo.put(31, customMessage.getMessage().timestamp());
                                        cargo.put(-14, CoinReceiveDialog.class);
                                        uiManager.receiveCommand(-7, cargo, null);
                                        conversation.setReadMessage();
                                        cargo.clear();
                                    }
                                    break;

                                default:
                                    break;
                            }
                        }

                    }
                    // One entry is added per message, so a batch with several messages from the
                    // same conversation lists that conversation more than once.
                    timConversations.add(conversation);
                }
                // Observers get id 6 with the list under key 37, the same id and key that
                // onRefreshConversation uses. One handler therefore covers both new messages and
                // SDK refreshes.
                if (!timConversations.isEmpty()) {
                    if (uiManager != null) {
                        Cargo cargo = Cargo.create();
                        cargo.put(37, timConversations);
                        uiManager.handleMessage(6, cargo, null);
                        cargo.clear();
                    }
                }
                return false;
            }
        };
        TIMManager.getInstance().addMessageListener(messageListener);

        // Both callbacks republish the connection state and then send mainController command 2. A
        // forced offline also opens the kicked-out dialog, while an expired user signature only
        // shows a toast.
        TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                dispatchConnectionState();
                showKickedOutDialog();
                mainController.receiveCommand(2, null, null);
            }

            @Override
            public void onUserSigExpired() {
                dispatchConnectionState();
                showToast("您的账号长期未登录，请重新登录");
                mainController.receiveCommand(2, null, null);
            }
        });
        TIMManager.getInstance().setRefreshListener(new TIMRefreshListener() {
            @Override
            public void onRefresh() {
                // A full refresh sends id 5 with no data; conversation refreshes reuse id 6 and
                // key 37, and empty lists are dropped.
                uiManager.handleMessage(5, null, null);
            }

            @Override
            public void onRefreshConversation(List<TIMConversation> conversations) {
                if (conversations == null || conversations.isEmpty()) return;
                Cargo cargo = Cargo.create();
                cargo.put(37, conversations);
                uiManager.handleMessage(6, cargo, null);
                cargo.clear();
            }
        });

        TIMManager.getInstance().setGroupEventListener(new TIMGroupEventListener() {

            @Override
            public void onGroupTipsEvent(TIMGroupTipsElem timGroupTipsElem) {
                // The timestamp is in seconds (milliseconds divided by 1000). When fromGroupTips
                // returns null, nothing is stored or sent. Otherwise the bean is saved under its
                // group id and broadcast with id 9 under key 4.
                NotificationChangeBean notificationChangeBean = NotificationChangeBean.fromGroupTips(timGroupTipsElem, System.currentTimeMillis() / 1000);
                if (notificationChangeBean != null){
                    StorageService.getInstance().getPersonPreferences().putNotificationChange(notificationChangeBean.getGroupId(), notificationChangeBean);
                    Cargo cargo = Cargo.create();
                    cargo.put(4,notificationChangeBean);
                    uiManager.handleMessage(9,cargo,null);
                    cargo.clear();
                }
            }
        });

        // A disconnect is reported as an IMException carrying the SDK code and text before the
        // state is republished. A Wi-Fi authentication prompt just shows the SDK's string as a
        // toast.
        TIMManager.getInstance().setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                dispatchConnectionState();
            }

            @Override
            public void onDisconnected(int i, String s) {
                String errorMessage = String.format("IM断开连接，错误码：%s，错误信息：%s", i, s);
                ExceptionUtil.report(new IMException(errorMessage));
                dispatchConnectionState();
            }

            @Override
            public void onWifiNeedAuth(String s) {
                showToast(s);
            }
        });
    }

    public void removeMessageListener() {
        // Removes only the message listener; the status, refresh, group and connection listeners
        // stay in place.
        if (messageListener != null) TIMManager.getInstance().removeMessageListener(messageListener);
    }

    /**
     * Returns early when the preferences say the user is logged in, and makes sure the SDK is
     * initialised first. If init failed, it publishes the connection state and stops without
     * calling the SDK login. The IM user id is ConstDef.imPrefix followed by the stored user id,
     * so a user id of 42 becomes the prefix directly followed by 42.
     */
    public void login() {
        if (isLoggedIn()) return;
        initIM(LiveApplicationLike.application);
        if (!initialized) {
            dispatchConnectionState();
            return;
        }
        String uid = ConstDef.imPrefix + StorageService.getInstance().getUserPreferences().getUserId();
        String sig = PersonManager.getInstance().getImSig();
        TIMManager.getInstance().login(uid, sig, new SszTIMCallBack() {
            @Override
            public void onError(int i, String s) {
                super.onError(i, s);

                // Login failures go through reportError with null data, so the 80001 and -1000
                // branches, which need a message under key 76, return without doing anything for
                // them.
                reportError(i, s, null);
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                // On success, offline push is enabled and the user's own profile is requested. The
                // waiting dialog is hidden, the state is republished and the retry count is reset;
                // the profile callback may arrive after these steps.
                TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
                settings.setEnabled(true);
                TIMManager.getInstance().configOfflinePushSettings(settings);
                TIMFriendshipManager.getInstance().getSelfProfile(new SszValueCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        handleSelfProfile((TIMUserProfile) data);
                    }

                    public void handleSelfProfile(TIMUserProfile profile) {
                        super.onSuccess(profile);
                        // The login check runs when the profile arrives, so a user who logged out
                        // in the meantime does not get a face URL written to their preferences.
                        if (PersonManager.getInstance().isLoggedIn())
                            StorageService.getInstance().getPersonPreferences().setFaceUrl(profile.getFaceUrl());
                    }
                });
                hideDialog(WaitingDialog.class, null);
                dispatchConnectionState();
                loginRetryCount = 0;
            }
        });
    }

    public void logout() {
        // The connection state is republished only after a successful logout. A failed logout is
        // left to SszTIMCallBack's default handling.
        TIMManager.getInstance().logout(new SszTIMCallBack() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                dispatchConnectionState();
            }
        });
    }

    public void logoutWithCallback(SszTIMCallBack callback) {
        // Leaves all handling to the caller's callback; unlike logout, it does not republish the
        // connection state.
        TIMManager.getInstance().logout(callback);
    }

    /**
     * Always records a statistics event with the live room's clazzPlanId, the code and the
     * message, and reports an IMException, before choosing a UI reaction by code. Every matched
     * case returns, so only unmatched codes outside 70001 to 79999 reach the generic toast at the
     * end.
     */
    private void reportError(final int code, final String message, @Nullable IContainer data) {
        SszStatisticsManager.Event().build(new Builder<EventObject.error_report.im.error_im_error_code>() {
            @Override
            public EventObject.error_report.im.error_im_error_code build(EventObject.error_report.im.error_im_error_code content) {
                return buildContent(content);
            }

            public EventObject.error_report.im.error_im_error_code buildContent(EventObject.error_report.im.error_im_error_code content) {
                content.clazz_plan_id = StateLiveRoom.clazzPlanId;
                content.code = String.valueOf(code);
                content.error_message = message;
                return content;
            }
        }).record();

        CrashReport.setUserSceneTag(activity, 199364);
        String errorMessage = String.format("IM报错，错误码：%s，错误信息：%s", String.valueOf(code), message);
        ExceptionUtil.report(new IMException(errorMessage));

        switch (code) {
            // connection lost: rebind the room or log in again
            case 6011:
            case 6013:
            case 6014:
            case 6015:
            case 6016:
            case 6017:
            case 6018:
            case 6026:
            case 6207:
                // The reaction depends on the current state. A live room gets 3003. A small-class
                // room may re-initialise first. Any other state starts a new login, shows a
                // waiting dialog with "稍后再试" and "网络诊断" buttons and pops the state. With no state
                // at all, only a toast is shown.
                if (stateManager != null && stateManager.currentState() != null) {
                    if (stateManager.currentState() instanceof StateLiveRoom) {
                        uiManager.handleMessage(3003, null, null);
                    } else if (stateManager.currentState() instanceof StateSmallClassLiveRoom) {
                        // Example: the first 6013 in a small-class room clears initialized and
                        // firstAttempt, and login runs initIM again. A second such error only
                        // notifies 3003.
                        if (code == 6013 || (!TextUtils.isEmpty(message) && message.contains("not initialized"))) {
                            initialized = false;
                            if (firstAttempt) {
                                firstAttempt = false;
                                login();
                            } else {
                                uiManager.handleMessage(3003, null, null);
                            }
                        } else uiManager.handleMessage(3003, null, null);
                    } else {
                        // login runs asynchronously, so the waiting dialog shows before the
                        // result arrives; a successful login later hides WaitingDialog through
                        // hideDialog.
                        login();
                        Cargo cargo = Cargo.create();
                        cargo.put(-8, "稍后再试");
                        cargo.put(-7, "网络诊断");
                        cargo.put(-6, "正在连接聊天服务器");
                        showDialog(WaitingDialog.class, cargo);
                        stateManager.pop(null, null);
                    }
                } else {
                    showToast("正在连接聊天服务器");
                }
                return;

            // Timeout codes always show a toast. In a live room they also post the same text as a
            // system chat message through id 1604.
            case 6012:
            case 6200:
            case 6201:
            case 6205:
            case 6209:
                showToast("网络请求超时，请检查您的网络设置");
                if (stateManager != null && stateManager.currentState() != null
                        && stateManager.currentState() instanceof StateLiveRoom) {
                    Cargo timeoutCargo = Cargo.create();
                    timeoutCargo.put(4, new TextMessage("网络请求超时，请检查您的网络设置", TextMessage.TextType.SYSTEM));
                    uiManager.handleMessage(1604, timeoutCargo, null);
                    timeoutCargo.clear();
                }
                return;

            // 10007, 10010 and 10015 share one pattern: a toast, then 3003 in a small-class room
            // or a state pop anywhere else.
            case 10007:
                showToast("未加入该班群，请联系客服");
                if (stateManager != null && stateManager.currentState() instanceof StateSmallClassLiveRoom) {
                    uiManager.handleMessage(3003, null, null);
                } else {
                    stateManager.pop(null, null);
                }
                return;

            case 10010:
                showToast("班群不存在或已经被解散");
                if (stateManager != null && stateManager.currentState() instanceof StateSmallClassLiveRoom) {
                    uiManager.handleMessage(3003, null, null);
                } else {
                    stateManager.pop(null, null);
                }
                return;

            case 10015:
                showToast("班群ID错误，请联系客服");
                if (stateManager != null && stateManager.currentState() instanceof StateSmallClassLiveRoom) {
                    uiManager.handleMessage(3003, null, null);
                } else {
                    stateManager.pop(null, null);
                }
                return;

            case 10016:
                showToast("本次操作被拒绝，请联系客服");
                return;

            case 10017:
                // Being muted produces no toast; only a system message, "send failed, you are
                // muted", is posted to the chat.
                Cargo c = Cargo.create();
                c.put(4, new TextMessage("发送失败，你已被禁言", TextMessage.TextType.SYSTEM));
                uiManager.handleMessage(1604, c, null);
                c.clear();
                return;

            case 10020:
                showToast("消息内容过长，请联系客服");
                return;

            case 6004:
                showSessionInvalidDialog();
                return;

            // Unlike onForceOffline, mainController command 2 is sent here before the kicked-out
            // dialog is shown.
            case 6208:
            case 6023:
                mainController.receiveCommand(2, null, null);
                showKickedOutDialog();
                return;

            case 6206:
                showToast("用户签名已过期");
                return;

            // These 70000-range codes are matched before default, so they show the account-expired
            // dialog rather than the verify-failed one.
            case 70001:
            case 70221:
            case 70347:
            case 70052:
                mainController.receiveCommand(2, null, null);
                showAccountExpiredDialog();
                return;

            case 70107:
                // The same notice reaches the user in a different way depending on state: a toast
                // with no state, a system chat message in either live room, or a waiting dialog
                // followed by a state pop elsewhere.
                if (stateManager == null || stateManager.currentState() == null) {
                    showToast("未注册聊天服务，请联系客服");
                } else if (stateManager.currentState() instanceof StateLiveRoom || stateManager.currentState() instanceof StateSmallClassLiveRoom) {
                    Cargo c1 = Cargo.create();
                    c1.put(4, new TextMessage("未注册聊天服务，请联系客服", TextMessage.TextType.SYSTEM));
                    uiManager.handleMessage(1604, c1, null);
                    c1.clear();
                } else {
                    Cargo cargo = Cargo.create();
                    cargo.put(-8, "稍后再试");
                    cargo.put(-7, "网络诊断");
                    cargo.put(-6, "未注册聊天服务，请联系客服");
                    showDialog(WaitingDialog.class, cargo);
                    stateManager.pop(null, null);
                }
                return;

            case 80001:
                // This branch needs a TIMMessage under key 76; without it the method returns
                // silently.
                if (data == null || !data.containsKey(76)) return;
                Message msg1 = MessageFactory.create((TIMMessage) data.get(76));
                if (msg1 instanceof TextMessage && stateManager.currentState() != null) {
                    if (stateManager.currentState() instanceof StateLiveRoom) {
                        try {
                            // split takes a regex, so the pipe is escaped. For "a|123", r[1] is
                            // "123". A message with no pipe, or a null message, throws, and the
                            // exception is recorded as a format error together with the raw text.
                            String[] r = message.split("\\|");
                            String recommendClazzPlanId = r[1];
                        } catch (Exception e) {
                            SszStatisticsManager.Event().build(new Builder<EventObject.error_report.im.error_im_error_message_format>() {
                                @Override
                                public EventObject.error_report.im.error_im_error_message_format build(EventObject.error_report.im.error_im_error_message_format content) {
                                    return buildContent(content);
                                }

                                public EventObject.error_report.im.error_im_error_message_format buildContent(EventObject.error_report.im.error_im_error_message_format content) {
                                    content.clazz_plan_id = StateLiveRoom.clazzPlanId;
                                    content.error_message = e.toString();
                                    content.text = message;
                                    return content;
                                }
                            }).record();
                        }
                    } else if (stateManager.currentState() instanceof StateSmallClassLiveRoom) {
                        Cargo codeCargo = Cargo.create();
                        codeCargo.put(4, msg1);
                        uiManager.handleMessage(4234, codeCargo, null);
                        codeCargo.clear();
                    }
                }
                // Reached whichever state is current, so the TIMMessage's remove is called after
                // every 80001 error that had a message under key 76.
                msg1.getMessage().remove();
                return;

            case -1000:
                // A failed send is echoed only in the live room states, wrapped in quotes. For
                // example, the text hi becomes a system message reading "hi" followed by the
                // retry-later text.
                if (data != null && data.containsKey(76)) {
                    TIMMessage timMessage = (TIMMessage) data.get(76);
                    Message m = MessageFactory.create(timMessage);
                    if (m instanceof TextMessage && stateManager.currentState() != null) {
                        if (stateManager.currentState() instanceof StateLiveRoom || stateManager.currentState() instanceof StateSmallClassLiveRoom) {
                            String text = m.getDisplayText();
                            Cargo xx = Cargo.create();
                            xx.put(4, new TextMessage(String.format("\"%s\"发送失败，请稍后再试", text), TextMessage.TextType.SYSTEM));
                            uiManager.handleMessage(1604, xx, null);
                            xx.clear();
                        }
                    }
                }
                return;

            default:
                // The bounds are exclusive, so 70000 and 80000 themselves fall through to the
                // generic toast. For example, 70500 sends command 2 and opens the verify-failed
                // dialog.
                if (code > 70000 && code < 80000) { // 账号校验失败
                    this.mainController.receiveCommand(2, null, null);
                    showVerifyFailedDialog();
                    return;
                }
        }
        // For example, code 12345 with message x gives the toast "错误码:12345，x".
        showToast(String.format("错误码:%d，%s", code, message));
    }

    /**
     * Goes through uiManager by class under -14, so no click listener is bound here, unlike the
     * dialogs below, which are built directly on the activity.
     */
    private void showSessionInvalidDialog() {
        Cargo cargo = Cargo.create();
        cargo.put(-6, "会话无效");
        cargo.put(-4, "加入会话失败，请重试");
        cargo.put(-8, "取消");
        cargo.put(-7, "重试");
        showDialog(ContentWithTitleConfirmDialog.class, cargo);
        cargo.clear();
    }

    /**
     * Built directly on activity, so it appears without going through uiManager. Its confirm
     * button leads to re-login through bindReloginClick.
     */
    private void showKickedOutDialog() {
        ContentWithTitleConfirmDialog dialog = new ContentWithTitleConfirmDialog(activity);
        dialog.setTitle("被踢下线");
        dialog.setContent("你的账号已在其它设备登录，如非本人操作，请尽快修改密码");
        dialog.setCancelText("取消");
        dialog.setConfirmText("重新登录");
        bindReloginClick(dialog);
        dialog.show();
    }

    private void showAccountExpiredDialog() {
        ContentWithTitleConfirmDialog dialog = new ContentWithTitleConfirmDialog(activity);
        dialog.setTitle("账号过期");
        dialog.setContent("你的账号长期未登录，请重新登录");
        dialog.setCancelText("取消");
        dialog.setConfirmText("重新登录");
        bindReloginClick(dialog);
        dialog.show();
    }

    private void showVerifyFailedDialog() {
        ContentWithTitleConfirmDialog dialog = new ContentWithTitleConfirmDialog(activity);
        dialog.setTitle("账号校验失败");
        dialog.setContent("你的账号或密码错误，请尝试修改密码");
        dialog.setCancelText("取消");
        dialog.setConfirmText("重新登录");
        bindReloginClick(dialog);
        dialog.show();
    }

    /**
     * Confirming dismisses the dialog and picks a login path from the stored login type. "sso"
     * clears web cookies and opens the student login page in StateCommonWeb with false under 106.
     * Any other type opens StatePassWordLogin with the type under 55.
     */
    private void bindReloginClick(final ContentWithTitleConfirmDialog dialog) {
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                String loginType = StorageService.getInstance().getUserPreferences().getLoginType();
                Cargo cargo = Cargo.create();
                if ("sso".equals(loginType)) {
                    cargo.put(28, ConstDef.LOGIN_WEB.studentLoginUrl);
                    cargo.put(106, false);
                    WebService.getInstance().clearCookies();
                    stateManager.switchTo(StateCommonWeb.getInstance(), cargo, null);
                } else {
                    cargo.put(55, loginType);
                    stateManager.switchTo(StatePassWordLogin.getInstance(), cargo, null);
                }
                cargo.clear();

            }
        });
    }

    /**
     * Every toast in this class is uiManager command -2 with the text under key -1.
     */
    private void showToast(String message) {
        Cargo cargo = Cargo.create();
        cargo.put(-1, message);
        uiManager.receiveCommand(-2, cargo, null);
        cargo.clear();
    }


    /**
     * Reuses the caller's container when one is given, adds the dialog class under -14, sends -7,
     * and then clears it. A cargo passed in is therefore empty afterwards.
     */
    private void showDialog(Class clazz, IContainer in) {
        if (in == null) in = Cargo.create();

        in.put(-14, clazz);
        uiManager.receiveCommand(-7, in, null);
        in.clear();
    }

    /**
     * Same as showDialog but sends -8. login calls it with only the class, so WaitingDialog is
     * hidden with no title.
     */
    private void hideDialog(Class clazz, IContainer in) {
        if (in == null) in = Cargo.create();

        in.put(-14, clazz);
        uiManager.receiveCommand(-8, in, null);
        in.clear();
    }

    public void dispatchConnectionState() {
        // Posted to the main looper so SDK callbacks on any thread can call it. The status is read
        // when the runnable runs, not when it is posted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Three outcomes: a network that is not disconnected with no login user gives
                // 3000, a logged-in user gives 3001, and a disconnected network gives 3002.
                if (TIMManager.getInstance().getNetworkStatus() != TIMNetworkStatus.TIM_NETWORK_STATUS_DISCONNECTED) {
                    if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
                        uiManager.handleMessage(3000, null, null);
                    } else {
                        uiManager.handleMessage(3001, null, null);
                    }
                } else
                    uiManager.handleMessage(3002, null, null);
            }
        });
    }

    public boolean isLoggedIn() {
        // Reads the stored user preferences, not TIMManager's login user, so it can differ from
        // the state that dispatchConnectionState reports.
        return StorageService.getInstance().getUserPreferences().isLoggedIn();
    }
}
