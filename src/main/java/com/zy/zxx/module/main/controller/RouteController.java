/*
 * Turns route requests from the React Native layer into native navigation, payments, chat screens
 * and file viewing. A JSON string is parsed into a RouteJsonBean in routeByJson, and dispatchRoute
 * either opens a chat directly, forwards a React Native page to uiManager, or packs the type and
 * params into a Cargo for handleAction. handleAction matches the action string and either moves
 * the shared StateManager to another state, sends numbered commands to MainController or
 * UiManager, or starts an Activity. openWebPage handles web and PDF links; PDFs are downloaded off
 * the main thread, cached under an MD5-based name and shown in a reader. Every method first asks
 * PatchProxy whether it takes over the call.
 */
package com.zy.zxx.module.main.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.controler.UiManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.common.gson.CustomGson;
import com.galvevio.common.rn.RNUtil;
import com.galvevio.common.web.WebService;
import com.galvevio.download.util.MD5Util;
import com.galvevio.pay.PayManager;
import com.galvevio.pay.WechatPayParameter;
import com.tencent.TIMConversationType;
import com.zy.course.module.sign.SignRecordActivity;
import com.zy.mvvm.function.jump.JumpManager;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.contract.BaseSubscriber;
import com.zy.zxx.manage.ASCManager;
import com.zy.zxx.module.main.dialog.AppUpdatingDialog;
import com.zy.zxx.module.main.screen.file.StateFileReader;
import com.zy.zxx.module.main.screen.net.StateNetCheck;
import com.zy.zxx.module.main.screen.register.StateVerifyPhone;
import com.zy.zxx.module.main.state.StateAnswerDetail;
import com.zy.zxx.module.main.state.StateChat;
import com.zy.zxx.module.main.state.StateCommonWeb;
import com.zy.zxx.module.main.state.StateEditAddress;
import com.zy.zxx.module.main.state.StateFriendsList;
import com.zy.zxx.module.main.state.StateGroupMember;
import com.zy.zxx.module.main.state.StateLivePlayback;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.module.main.state.StateLoadWebPic;
import com.zy.zxx.module.main.state.StateMain;
import com.zy.zxx.module.main.state.StatePassWordLogin;
import com.zy.zxx.module.main.state.StatePrivateChat;
import com.zy.zxx.module.main.state.StateShareImage;
import com.zy.zxx.module.main.state.StateVideoPlay;
import com.zy.zxx.module.smallclass.StateSmallClassLiveRoom;
import com.zy.zxx.module.smallclass.guide.ClassRoomGuideActivity;
import com.zy.zxx.rn.LiveRNManager;
import com.zy.zxx.service.net.bean.AliPaymentResultBean;
import com.zy.zxx.service.net.bean.RouteJsonBean;
import com.zy.zxx.service.net.bean.WeChatPaymentResultBean;
import com.zy.zxx.service.storage.file.FileUtil;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.ZxxStatisticsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the controller, host Activity and UI and state managers passed in at construction and uses
 * them for every route; it keeps no other per-route state, so calls can be made in any order.
 */
public class RouteController {

    /**
     * Read by every PatchProxy.proxy call below; when a call is reported as supported, its result
     * is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives most numbered commands: loading, errors, payments, external PDF opening, tab
     * switching and logout.
     */
    private MainController mainController;

    /**
     * Used to start activities and to build the update dialog, so it must be a live Activity while
     * routes run.
     */
    private Activity activity;
    private UiManager uiManager;
    private StateManager stateManager;


    /**
     * Stores the four collaborators as given, with no null checks; every later method assumes they
     * are set.
     */
    public RouteController(MainController mainController, Activity activity, UiManager uiManager, StateManager stateManager) {
        this.mainController = mainController;
        this.activity = activity;
        this.uiManager = uiManager;
        this.stateManager = stateManager;
    }

    /**
     * Entry point for raw JSON from the React Native side; malformed input that parses to null is
     * only reported to statistics and goes nowhere else.
     */
    public void routeByJson(@NonNull String jsonString) {

        // Same guard pattern as every method here: a supported PatchProxy result ends the call
        // before any parsing.
        if (PatchProxy.proxy(new Object[]{jsonString},
                this, changeQuickRedirect, false, 3730, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }

        // fromJson returning null is the only failure this method handles; the error event reuses
        // the "null type" message also sent by dispatchRoute.
        RouteJsonBean routeJsonBean = CustomGson.getInstance().fromJson(jsonString, RouteJsonBean.class);
        if (routeJsonBean != null) {
            dispatchRoute(routeJsonBean);
        } else {
            SszStatisticsManager.ErrorReport()
                    .ReactNative()
                    .setEventName("error_rn_js")
                    .setErrorMessage("null type")
                    .record();
        }
    }

    /**
     * Routes one parsed request; the boolean that handleAction returns is dropped here, so unknown
     * actions fail silently from this path.
     */
    public void dispatchRoute(@NonNull RouteJsonBean routeJsonBean) {

        if (PatchProxy.proxy(new Object[]{routeJsonBean}, this, changeQuickRedirect, false, 3731, new Class[]{RouteJsonBean.class}, Void.TYPE).isSupported) {
            return;
        }

        String type = routeJsonBean.getType();
        // A missing type cannot be matched against any action, so it is reported and dropped
        // before the params are looked at.
        if (type == null) {
            SszStatisticsManager
                    .ErrorReport()
                    .ReactNative()
                    .setEventName("error_rn_js")
                    .setErrorMessage("null type")
                    .record();

            return;
        }

        // With no params the request goes straight to handleAction, with the type under key 24 and
        // a null map under key 21, so only actions that read no parameters (login, register, tab
        // switches, net_check and similar) have any effect.
        if (routeJsonBean.getParams() == null) {
            Cargo cargo = Cargo.create();
            cargo.put(21, null);
            cargo.put(24, routeJsonBean.getType());
            cargo.put(25, null);
            handleAction(cargo);
            cargo.clear();
            return;
        }
        // Key 25 (source) is always null on this path, so states such as the live room receive no
        // source when reached through JSON routing.
        RouteJsonBean.RouteType routeType = RouteJsonBean.RouteType.getTypeByString(type);

        Map<String, Object> params = routeJsonBean.getParams();

        switch (routeType) {
            case PRIVATE_CHAT:
                // The values in params are cast straight to String, so the JSON must carry these
                // ids as strings; a missing or empty chatId skips the chat without any report.
                if (params.containsKey("chatId") && !TextUtils.isEmpty((CharSequence) params.get("chatId"))) {
                    openPrivateChat((String) params.get("chatId"), (String) params.get("nickName"));
                }
                break;
            case GROUP_CHAT:
                // Group chats are routed by chatroom_id; openGroupChat then acts only on ids that
                // contain "publicroom1_".
                if (params.containsKey("chatroom_id") && !TextUtils.isEmpty((CharSequence) params.get("chatroom_id"))) {
                    openGroupChat((String) params.get("chatroom_id"));
                }
                break;
            case RN_PAGE:
                // Builds the page arguments by serializing params back to JSON and turning that
                // into a Bundle and then React Native Arguments; the module name goes under key
                // 25.
                if (params.containsKey("module") && !TextUtils.isEmpty((CharSequence) params.get("module"))) {
                    Cargo cargo = Cargo.create();
                    cargo.put(25, params.get("module"));
                    // After the page command this case ends; the DEFAULT branch does not run.
                    cargo.put(21, Arguments.fromBundle(RNUtil.jsonStringToBundle(CustomGson.getInstance().toJson(params))));
                    uiManager.receiveCommand(1700, cargo, null);
                    cargo.clear();
                }
                break;

            // Forwards the request to handleAction with the params as a WritableMap, so
            // handleAction sees the same keys the JSON carried.
            case DEFAULT:
                // Only the four cases shown act here; any other RouteType value leaves the switch
                // without doing anything.
                String actionParams = CustomGson.getInstance().toJson(routeJsonBean.getParams());
                Cargo cargo = Cargo.create();
                cargo.put(21, RNUtil.jsonStringToWritableMap(actionParams));
                cargo.put(24, routeJsonBean.getType());
                cargo.put(25, null);
                handleAction(cargo);
                cargo.clear();
                break;
        }

    }

    /**
     * Opens a group conversation, choosing between updating, resetting or switching state
     * depending on what is showing now.
     */
    private void openGroupChat(String chat_id) {

        if (PatchProxy.proxy(new Object[]{chat_id},
                this, changeQuickRedirect, false, 3732, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }

        Cargo cargo = Cargo.create();
        cargo.put(7, TIMConversationType.Group);
        cargo.put(6, chat_id);
        // Nothing happens unless the id is non-empty, contains "publicroom1_" and a current state
        // exists; other group ids are ignored here.
        if (!TextUtils.isEmpty(chat_id) && chat_id.contains("publicroom1_") && stateManager.currentState() != null) {
            if (stateManager.currentState() instanceof StateChat) {
                // When the same chat is already open nothing changes; a different chat id reuses
                // the open StateChat through updateCurrentState and the same Cargo.
                if (!((StateChat) stateManager.currentState()).getConversationId().equals(chat_id)) {
                    stateManager.restart(cargo, null);
                }
            } else if ((stateManager.currentState() instanceof StateLiveRoom)
                    || stateManager.currentState() instanceof StateLivePlayback) {
                // From a live room or playback the stack is first reset to StateMain and the chat
                // is then entered on top of it, so the back action leads to the main screen rather
                // than the live room.
                stateManager.reset(StateMain.getInstance(), null, null);
                stateManager.switchTo(StateChat.getInstance(), cargo, null);
            } else {
                // Any other current state is replaced by the chat through switchToState.
                stateManager.switchTo(StateChat.getInstance(), cargo, null);
            }
        }
        // The Cargo is cleared after the state call returns, even when no state call was made.
        cargo.clear();
    }

    /**
     * Mirrors openGroupChat for one-to-one chats, with C2C as the type and the nickname under key
     * 36, but it has no id prefix rule: any non-empty chat_id is accepted.
     */
    private void openPrivateChat(String chat_id, String nickName) {

        if (PatchProxy.proxy(new Object[]{chat_id, nickName},
                this, changeQuickRedirect, false, 3733, new Class[]{String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }

        Cargo cargo = Cargo.create();
        cargo.put(7, TIMConversationType.C2C);
        cargo.put(36, nickName);
        cargo.put(6, chat_id);
        // Example: already in StatePrivateChat with id "a" and asked for "b" leads to
        // updateCurrentState; asked for "a" again changes nothing.
        if (!TextUtils.isEmpty(chat_id) && stateManager.currentState() != null) {
            if (stateManager.currentState() instanceof StatePrivateChat) {
                if (!((StatePrivateChat) stateManager.currentState()).getConversationId().equals(chat_id)) {
                    stateManager.restart(cargo, null);
                }
            } else if ((stateManager.currentState() instanceof StateLiveRoom)
                    || stateManager.currentState() instanceof StateLivePlayback) {
                stateManager.reset(StateMain.getInstance(), null, null);
                stateManager.switchTo(StatePrivateChat.getInstance(), cargo, null);
            } else {
                stateManager.switchTo(StatePrivateChat.getInstance(), cargo, null);
            }
        }
        cargo.clear();
    }

    /**
     * Performs the action named by key 24, with key 21 as an optional ReadableMap of parameters
     * and key 25 as the source string; called from dispatchRoute and open to other callers.
     */
    public boolean handleAction(IContainer iContainer) {

        // A supported PatchProxy result supplies the returned boolean directly.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{iContainer}, this, changeQuickRedirect, false, 3734, new Class[]{IContainer.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();

        }

        // Returns true for every recognised action, even when required keys are absent and nothing
        // happens; it returns false only for an unknown action or an empty required id. Example:
        // "live" with clazz_plan_id "" returns false, while "live" with no clazz_plan_id key
        // returns true and does nothing.
        boolean result = true;
        // The map is null whenever dispatchRoute had no params, so each branch that reads it
        // checks for null first.
        ReadableMap readableMap = (ReadableMap) iContainer.get(21);
        String opt = (String) iContainer.get(24);
        String source = (String) iContainer.get(25);


        if ("login".equals(opt)) {                 //登陆
            openLoginPage();

        } else if ("register".equals(opt)) {        //注册
            stateManager.switchTo(StateVerifyPhone.getInstance(), null, null);
        } else if ("my_course".equals(opt)
                || "shop".equals(opt)
                || "me".equals(opt)) {
            Cargo cargo1;
            // Returns to StateMain first if another state is on top, then command 2600 with the
            // action name under key 69 chooses the tab.
            if (stateManager.currentState() != StateMain.getInstance()) {
                stateManager.navigateTo(StateMain.getInstance(), null, null);
            }
            cargo1 = Cargo.create();
            cargo1.put(69, opt);
            mainController.receiveCommand(2600, cargo1, null);
            cargo1.clear();
        } else if ("native_play_video".equals(opt)) {          //RN 支持原生页面播放
            String url;
            // A missing map or url is ignored; a non-empty url goes to MainController command 18
            // under key 79.
            url = readableMap != null ? readableMap.getString("url") : null;
            if (url != null && !TextUtils.isEmpty(url)) {
                Cargo cargo = Cargo.create();
                cargo.put(79, url);
                mainController.receiveCommand(18, cargo, null);
                cargo.clear();
            }
        } else if ("live".equals(opt)) {          //直播
            // Key clazz_plan_id must be present and non-empty; clazz_type 2 chooses the
            // small-class room, and any other or missing type chooses the normal live room.
            if (readableMap != null && readableMap.hasKey("clazz_plan_id")) {
                String clazzPlanId = RNUtil.getStringValue(readableMap, "clazz_plan_id");
                if (TextUtils.isEmpty(clazzPlanId)) {
                    //course id 为空
                    return false;
                }
                if (readableMap.hasKey("clazz_type") && readableMap.getInt("clazz_type") == 2) {
                    Cargo cargo = Cargo.create();
                    cargo.put(13, clazzPlanId);
                    cargo.put(25, source);
                    stateManager.switchTo(StateSmallClassLiveRoom.getInstance(), cargo, null);
                    cargo.clear();
                } else {
                    Cargo cargo = Cargo.create();
                    cargo.put(13, clazzPlanId);
                    cargo.put(25, source);
                    stateManager.switchTo(StateLiveRoom.getInstance(), cargo, null);
                    cargo.clear();
                }
            }
        } else if ("replay".equals(opt)) {        //回放
            if (readableMap != null && readableMap.hasKey("clazz_plan_id")) {
                String clazzPlanId = RNUtil.getStringValue(readableMap, "clazz_plan_id");
                // clazz_type is read with getInt before the plan id is checked, so replay requests
                // are expected to carry it.
                int clazzType = readableMap.getInt("clazz_type");
                if (TextUtils.isEmpty(clazzPlanId)) {
                    //course id 为空
                    return false;
                }
                // Type 3 starts the lesson through ASCManager with enter_status; every other type
                // goes to StateLivePlayback with the type under key 148.
                if (clazzType == 3) {
                    int enterStatus = readableMap.getInt("enter_status");
                    ASCManager.startLesson(activity, enterStatus, clazzType, clazzPlanId, null);
                } else {
                    Cargo cargo = Cargo.create();
                    cargo.put(13, clazzPlanId);
                    cargo.put(148, Integer.valueOf(clazzType));
                    cargo.put(25, source);
                    stateManager.switchTo(StateLivePlayback.getInstance(), cargo, null);
                    cargo.clear();
                }
            }
        } else if ("group_chat".equals(opt)) {        //群聊
            if (readableMap != null && readableMap.hasKey("chatroom_id")) {
                String groupId = RNUtil.getStringValue(readableMap, "chatroom_id");
                // Unlike openGroupChat, this path enters StateChat directly for any non-empty id,
                // with no prefix rule or current-state check.
                if (TextUtils.isEmpty(groupId)) {
                    //group id 为空
                    return false;
                }
                Cargo cargo = Cargo.create();
                cargo.put(6, groupId);
                cargo.put(7, TIMConversationType.Group);
                stateManager.switchTo(StateChat.getInstance(), cargo, null);
                cargo.clear();
            }
        } else if ("see_solution".equals(opt)) {  //查看答案
            // No emptiness checks are made here; homework id, question number and url are passed
            // on as getStringValue returns them.
            if (readableMap != null) {
                String homework_id = RNUtil.getStringValue(readableMap, "homework_id");
                String question_no = RNUtil.getStringValue(readableMap, "question_no");
                String url = RNUtil.getStringValue(readableMap, "url");
                Cargo cargo = Cargo.create();
                cargo.put(49, homework_id);
                cargo.put(50, question_no);
                cargo.put(52, url);
                stateManager.switchTo(StateAnswerDetail.getInstance(), cargo, null);
                cargo.clear();
            }

        } else if ("group_member".equals(opt)) {  //群成员列表
            if (readableMap != null) {
                String chat_id = RNUtil.getStringValue(readableMap, "chatroom_id");
                String group_id = RNUtil.getStringValue(readableMap, "team_id");
                // Both the chat room id and the team id are required; either one empty returns
                // false.
                if (TextUtils.isEmpty(chat_id) || TextUtils.isEmpty(group_id)) {
                    //chat_id || groupId 为空
                    return false;
                }
                Cargo cargo = Cargo.create();
                cargo.put(33, chat_id);
                cargo.put(63, group_id);
                stateManager.switchTo(StateGroupMember.getInstance(), cargo, null);
                cargo.clear();
            }
        } else if ("pre_course".equals(opt)) {
            // Launches the guide Activity and records a novice-guide event in the same step.
            activity.startActivity(new Intent(activity, ClassRoomGuideActivity.class));
            ZxxStatisticsManager.EventNetlog()
                    .getBaseAction()
                    .recordCommonEvent(
                            "NoviceGuide",
                            "新手指引查看"
                    );
        } else if ("pick_address".equals(opt)) {
            // The Youzan order id goes under key 93 and the app's own order id under key 80 for
            // the address editor.
            if (readableMap != null) {
                String outTradeNo = RNUtil.getStringValue(readableMap, "yz_order_id");
                String orderNo = RNUtil.getStringValue(readableMap, "order_id");

                Cargo cargo = Cargo.create();
                cargo.put(80, orderNo);
                cargo.put(93, outTradeNo);
                stateManager.switchTo(StateEditAddress.getInstance(), cargo, null);
                cargo.clear();
            }
        } else if ("my_course".equals(opt) ||
                "shop".equals(opt) ||
                "me".equals(opt)) {
            Cargo cargo1 = Cargo.create();
            cargo1.put(69, opt);
            stateManager.navigateTo(StateMain.getInstance(), cargo1, null);
            cargo1.clear();
        } else if ("net_check".equals(opt)) {

            stateManager.switchTo(StateNetCheck.getInstance(), null, null);
        } else if ("os_setting".equals(opt)) {

            mainController.receiveCommand(1203, null, null);
        } else if ("login".equals(opt)) {                 //登陆
            openLoginPage();

        } else if ("register".equals(opt)) {        //注册
            stateManager.switchTo(StateVerifyPhone.getInstance(), null, null);
        } else if ("video_play".equals(opt)) {        //视频
            // Skipped while StateVideoPlay is already current, so a second player is never stacked
            // on the first; url and title are copied only when present.
            if (readableMap != null && !(stateManager.currentState() instanceof StateVideoPlay)) {
                Cargo cargo = Cargo.create();
                if (readableMap.hasKey("url")) {
                    cargo.put(18, RNUtil.getStringValue(readableMap, "url"));
                }
                if (readableMap.hasKey("title")) {
                    cargo.put(16, RNUtil.getStringValue(readableMap, "title"));
                }
                stateManager.switchTo(StateVideoPlay.getInstance(), cargo, null);
                cargo.clear();
            }
        } else if ("web".equals(opt)) {        //H5
            // Opens the common web state with only the keys present; showNav and showShare are
            // passed on as strings under keys 106 and 107.
            if (readableMap != null) {
                Cargo cargo = Cargo.create();
                if (readableMap.hasKey("url")) {
                    cargo.put(28, RNUtil.getStringValue(readableMap, "url"));
                }
                if (readableMap.hasKey("title")) {
                    cargo.put(16, RNUtil.getStringValue(readableMap, "title"));
                }
                // openLoginPage puts a boolean under the same key 106, so StateCommonWeb receives
                // both strings and booleans there.
                if (readableMap.hasKey("showNav")) {
                    cargo.put(106, RNUtil.getStringValue(readableMap, "showNav"));
                }
                if (readableMap.hasKey("showShare")) {
                    cargo.put(107, RNUtil.getStringValue(readableMap, "showShare"));
                }
                stateManager.switchTo(StateCommonWeb.getInstance(), cargo, null);
                cargo.clear();
            }
        } else if ("load_web_pic".equals(opt)) {
            if (readableMap != null) {
                Cargo cargo = Cargo.create();
                if (readableMap.hasKey("url")) {
                    cargo.put(94, RNUtil.getStringValue(readableMap, "url"));
                }
                if (readableMap.hasKey("title")) {
                    cargo.put(16, RNUtil.getStringValue(readableMap, "title"));
                }
                stateManager.switchTo(StateLoadWebPic.getInstance(), cargo, null);
                cargo.clear();
            }

        } else if ("go_update".equals(opt)) {        //升级
            // Shows the update dialog on the host Activity with no parameters read.
            new AppUpdatingDialog(activity).show();
        } else if ("role_story".equals(opt)
                || "role_progress".equals(opt)) {
            // Both role actions go to UiManager, as command 27 for the story and 28 for the
            // progress.
            if ("role_story".equals(opt)) {
                uiManager.receiveCommand(27, null, null);
            } else {
                uiManager.receiveCommand(28, null, null);
            }
        } else if ("share_image".equals(opt)) {        //分享图片
            if (readableMap != null) {
                Cargo cargo = Cargo.create();
                if (readableMap.hasKey("url")) {
                    cargo.put(94, RNUtil.getStringValue(readableMap, "url"));
                }
                if (readableMap.hasKey("text")) {
                    cargo.put(32, RNUtil.getStringValue(readableMap, "text"));
                }
                stateManager.switchTo(StateShareImage.getInstance(), cargo, null);
                cargo.clear();
            }
        } else if ("single_chat".equals(opt)) {        //单聊
            // Requires the user_id key; username may be absent and is then passed on as
            // getStringValue returns it.
            if (readableMap != null && readableMap.hasKey("user_id")) {
                Cargo cargo = Cargo.create();
                cargo.put(6, RNUtil.getStringValue(readableMap, "user_id"));
                cargo.put(36, RNUtil.getStringValue(readableMap, "username"));
                cargo.put(7, TIMConversationType.C2C);
                stateManager.switchTo(StatePrivateChat.getInstance(), cargo, null);
                cargo.clear();
            }
        } else if ("master_list".equals(opt)) {        //师生列表
            stateManager.switchTo(StateFriendsList.getInstance(), null, null);
        } else if ("logout".equals(opt)) { //退出
            // Sent through receiveCommand with key 137 set to true, while most other actions here
            // use receiveCommand.
            Cargo cargo = Cargo.create();
            cargo.put(137, true);
            mainController.receiveCommand(1300, cargo, null);
            cargo.clear();
        } else if ("sign_record".equals(opt)) { //全勤榜

            // Opens the sign record Activity with the class id as the "clazz_id" extra; an empty
            // id returns false.
            if (readableMap != null && readableMap.hasKey("clazz_id")) {
                String classId = RNUtil.getStringValue(readableMap, "clazz_id");
                if (TextUtils.isEmpty(classId)) {
                    //classId为空
                    return false;
                }
                Intent intent = new Intent(activity, SignRecordActivity.class);
                intent.putExtra("clazz_id", classId);
                activity.startActivity(intent);
            }
        } else if ("login_no_logout".equals(opt)) {

            openLoginPage();

        } else if ("pay_payment".equals(opt)) {           //支付

            if (readableMap != null) {
                // pay_way picks the provider; each payment JSON string is parsed again into the
                // provider's data bean, and a parse failure shows an error instead of paying.
                String payWay = readableMap.getString("pay_way");
                if ("alipay_app".equals(payWay)) {       //阿里支付
                    String payment = RNUtil.getStringValue(readableMap, "payment");
                    // Alipay hands the third-party response under key 62 and the payment id under
                    // key 59 to MainController command 10.
                    AliPaymentResultBean.AliDataBean aliDataBean = CustomGson.getInstance().fromJson(payment, AliPaymentResultBean.AliDataBean.class);
                    if (aliDataBean != null) {
                        Cargo cargo = Cargo.create();
                        cargo.put(62, aliDataBean.getThirdpartyResponse());
                        // Appending "" turns the payment id into a String, so an id of 123 is sent
                        // as "123".
                        cargo.put(59, aliDataBean.getPaymentId() + "");
                        mainController.receiveCommand(10, cargo, null);
                        cargo.clear();
                    } else {
                        showError("获取订单参数失败");
                    }

                } else if ("wxpay_app".equals(payWay)) {      //微信支付
                    String payment = RNUtil.getStringValue(readableMap, "payment");
                    // WeChat needs both the data bean and its nested WechatPayParameter; either
                    // one missing shows the parameter error.
                    WeChatPaymentResultBean.WeChatDataBean weChatDataBean = CustomGson.getInstance().fromJson(payment, WeChatPaymentResultBean.WeChatDataBean.class);
                    if (weChatDataBean != null && weChatDataBean.getWechatPayParameter() != null) {
                        WechatPayParameter wechatPayParameter = weChatDataBean.getWechatPayParameter();
                        // The payment id is copied onto the parameter object before paying, so
                        // PayManager receives it with the rest of the order.
                        wechatPayParameter.setPaymentId(weChatDataBean.getPaymentId() + "");
                        boolean result_wechat = PayManager.getInstance().payByWechat(wechatPayParameter);
                        // payByWechat returning false shows an install hint and sends
                        // SSZPayFailNotification to React Native so the JS side can leave its
                        // pending state.
                        if (!result_wechat) {
                            showError("请检查是否安装微信");
                            LiveRNManager.getsInstance().sendEventToRN("SSZPayFailNotification", null);
                        }
                    } else {
                        showError("获取订单参数失败");
                    }

                } else {
                    // Any pay_way other than the two above is refused with an error message, and
                    // the result stays true.
                    showError("暂不支持这种支付方式");
                }

            } else {
                showError("获取参数失败");
            }
        } else if ("login_admin".equals(opt)) {       //Admin 用户名密码登录
            stateManager.switchTo(StatePassWordLogin.getInstance(), null, null);
            result = true;
        } else {
            // The only fallback; callers can use false to try another handler.
            result = false;
        }


        return result;
    }

    /**
     * Opens the url under key 28 according to the file type under key 55: PDFs go to a reader,
     * recorded courses to JumpManager and anything else to StateCommonWeb with the given container
     * unchanged.
     */
    public boolean openWebPage(IContainer iContainer) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{iContainer},
                this, changeQuickRedirect, false, 3735, new Class[]{IContainer.class},
                Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();

        }

        String url = (String) iContainer.get(28);
        String fileType = (String) iContainer.get(55);

        // An empty url shows an error but still returns true, so the request counts as handled;
        // the method never returns false from its own body.
        if (TextUtils.isEmpty(url)) {
            showError("url为空，打开失败");
            return true;
        }
        if ("pdf".equals(fileType)) {
            openPdf(url, fileType);
        } else if("recordedCourse".equals(fileType)){
            JumpManager.getInstance().openRecordedCourse(activity,"",url);
        } else {
            // The caller's container is passed on as is and is not cleared here, unlike the Cargo
            // objects built in this class.
            stateManager.switchTo(StateCommonWeb.getInstance(), iContainer, null);
        }
        return true;
    }

    /**
     * Treats the url first as a local path; an existing file opens at once, and anything else is
     * treated as a remote url to download.
     */
    private void openPdf(String url, String fileType) {
        if (PatchProxy.proxy(new Object[]{url,
                        fileType}, this, changeQuickRedirect, false, 3736,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        File file = new File(url);
        if (file.exists()) {
            // When the X5 web service is ready the file opens inside the app in StateFileReader;
            // otherwise MainController is asked to open it outside the app.
            if (WebService.getInstance().isX5Ready()) {
                openFileReader(url);
            } else {
                openPdfExternal(url);
            }
        } else {
            downloadAndOpenPdf(url, fileType);
        }
    }

    /**
     * Downloads the PDF on Schedulers.io(), shows a loading message while it works, and opens the
     * result on the main thread.
     */
    private void downloadAndOpenPdf(String url, String fileType) {
        if (PatchProxy.proxy(new Object[]{url, fileType}, this, changeQuickRedirect, false, 3737,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The mapping function below runs once for the single url; its returned path is delivered
        // to onNext.
        Subscription subscription = Observable.just(url)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String url) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this,
                                changeQuickRedirect, false, 3749, new Class[]{String.class}, String.class);
                        if (proxyResult.isSupported) {
                            return (String) proxyResult.result;
                        }

                        // The cache name depends only on the url and the type, so the same link
                        // always maps to the same file, for example fileDir plus the url's MD5 hex
                        // plus ".pdf".
                        String path = FileUtil.Path.fileDir + MD5Util.md5(url) + "." + fileType;

                        // A cached file skips the network entirely; an IOException from the
                        // download is passed to Exceptions.a instead of being returned.
                        if (!FileUtil.isFileExist(path)) {
                            try {
                                downloadFile(url, path);
                            } catch (IOException e) {
                                Exceptions.propagate(e);
                            }
                        }
                        // The path is returned only after the file exists or downloadFile has
                        // written it; a failed download reaches onError instead.
                        return path;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>() {

                    // Runs before any work starts, so the loading message is shown before the
                    // download begins.
                    @Override
                    public void onStart() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3745,
                                new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        super.onStart();
                        showLoading("正在打开...");
                    }

                    @Override
                    public void onNext(String path) {

                        if (PatchProxy.proxy(
                                        new Object[]{path},
                                        this,
                                        changeQuickRedirect,
                                        false,
                                        3748,
                                        new Class[]{String.class},
                                        Void.TYPE
                                )
                                .isSupported) {
                            return;
                        }

                        // Uses the same reader choice as openPdf, checked again on the main thread
                        // after the download finishes.
                        if (WebService.getInstance().isX5Ready()) {
                            openFileReader(path);
                        } else {
                            openPdfExternal(path);
                        }
                    }

                    // Both onError and onCompleted hide the loading message, so it is removed
                    // whether the download succeeds or fails.
                    @Override
                    public void onError(Throwable e) {

                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 3747,
                                new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        super.onError(e);
                        hideLoading();
                    }

                    @Override
                    public void onCompleted() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                3746,
                                new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        hideLoading();
                    }
                });

        new CompositeSubscription().add(subscription);
    }

    /**
     * Enters StateFileReader with the local path under key 9.
     */
    private void openFileReader(String path) {

        if (PatchProxy.proxy(new Object[]{path},
                this, changeQuickRedirect, false, 3738, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }

        Cargo cargo = Cargo.create();
        cargo.put(9, path);
        stateManager.switchTo(StateFileReader.getInstance(), cargo, null);
        cargo.clear();
    }

    /**
     * Sends the same path key 9 to MainController command 17 when the in-app reader is not
     * available.
     */
    private void openPdfExternal(String path) {

        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 3739, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();
        cargo.put(9, path);
        mainController.receiveCommand(17, cargo, null);
        cargo.clear();
    }

    /**
     * Shows a loading message through MainController command 1700, with the text under key -4;
     * hideLoading removes it.
     */
    private void showLoading(String msg) {

        if (PatchProxy.proxy(new Object[]{msg},
                this, changeQuickRedirect, false, 3740, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }

        Cargo cargo = Cargo.create();
        cargo.put(-4, msg);
        mainController.receiveCommand(1700, cargo, null);
        cargo.clear();
    }

    /**
     * Command 1701 removes the message shown by showLoading and needs no Cargo.
     */
    private void hideLoading() {

        if (PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 3741, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        mainController.receiveCommand(1701, null, null);
    }

    /**
     * Blocking GET that writes the body to filePath; it runs on the io scheduler from
     * downloadAndOpenPdf and must not run on the main thread.
     */
    private void downloadFile(String path, String filePath)
            throws IOException {

        if (PatchProxy.proxy(new Object[]{path,
                        filePath}, this, changeQuickRedirect, false, 3742,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // A new OkHttpClient with default settings is built for each download.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        OkHttpClient client = builder.build();

        // HttpUrl.parse returns null for a string that is not a valid http or https url, so such a
        // value fails here before any request is made.
        HttpUrl httpUrl = HttpUrl.parse(path).newBuilder().build();

        Response response = client.newCall(new Request.Builder().url(httpUrl).get().build()).execute();
        // Only a successful response writes the file, after its parent directory is created; any
        // other status throws an IOException without writing.
        try {
            if (response.isSuccessful()) {
                InputStream inputStream = response.body().byteStream();
                FileUtil.ensureParentDirectory(filePath);
                File file = new File(filePath);
                FileOutputStream outputStream = new FileOutputStream(file);
                boolean copied = false;
                try {
                    FileUtil.copyStream(inputStream, outputStream);
                    outputStream.flush();
                    copied = true;
                } finally {
                    try {
                        outputStream.close();
                    } finally {
                        if (!copied) {
                            file.delete();
                        }
                    }
                }
            } else {
                throw new IOException("HTTP " + response.code());
            }
        } finally {
            response.close();
        }
    }


    /**
     * Sends the message under key -1 to MainController command -2; used for payment, parameter and
     * empty-url errors.
     */
    private void showError(String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 3743, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();
        cargo.put(-1, errorMsg);

        mainController.receiveCommand(-2, cargo, null);
        cargo.clear();
    }


    /**
     * Opens the student login web page; it is shared by the login and login_no_logout actions.
     */
    private void openLoginPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3744, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Cargo cargo = Cargo.create();
        // Uses the same url key 28 and navigation key 106 as the web action, with navigation set
        // to false.
        cargo.put(28, ConstDef.LOGIN_WEB.studentLoginUrl);
        cargo.put(106, false);
        // Cookies are cleared before the state is entered, so the login page loads without cookies
        // left by an earlier session.
        WebService.getInstance().clearCookies();
        stateManager.switchTo(StateCommonWeb.getInstance(), cargo, null);
        cargo.clear();
    }
}
