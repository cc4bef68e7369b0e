/*
 * Runs the app's main screen as one shared state in a command-driven state machine. onResume shows
 * ScreenMain and fetches the launch config. handleCommand turns numeric UI commands into
 * child-state entries, web pages or network loads. Network calls run on the io scheduler and
 * report back on the Android main thread. There, anonymous subscribers pack the results into Cargo
 * payloads and send them on through sendCommand or commandReceiver.receiveCommand. When a child
 * state returns, onResult redraws the profile, forwards an account value and checks for an app
 * update.
 */
package com.zy.zxx.module.main.state;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.TextUtil;
import com.galvevio.common.gson.CustomGson;
import com.galvevio.common.web.WebService;
import com.galvevio.pay.PayManager;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupManager;
import com.zy.mvvm.function.jump.JumpManager;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.R;
import com.zy.zxx.application.LiveApplicationLike;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.contract.BaseSubscriber;
import com.zy.zxx.contract.SszTIMCallBack;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.main.dialog.AnnouncementDialog;
import com.zy.zxx.module.main.screen.main.ScreenMain;
import com.zy.zxx.module.main.screen.person.StateCreateAvatar;
import com.zy.zxx.module.main.screen.person.StateEditProfile;
import com.zy.zxx.module.main.screen.register.StateVerifyPhone;
import com.zy.zxx.module.main.screen.rn.StateRN;
import com.zy.zxx.module.smallclass.bean.FullTimeStudentBusinessModule;
import com.zy.zxx.rn.LiveRNManager;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.AnnouncementResultBean;
import com.zy.zxx.service.net.bean.ClientConfigResultBean;
import com.zy.zxx.service.net.bean.LaunchConfig;
import com.zy.zxx.service.net.bean.PaginationResultBean;
import com.zy.zxx.service.net.bean.ProfileBean;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.net.bean.TaskBean;
import com.zy.zxx.service.net.bean.TaskListRequestParam;
import com.zy.zxx.service.net.bean.TaskSubjectBean;
import com.zy.zxx.service.net.bean.TaskSubjectResult;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.utils.AppUpdateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every method starts with a PatchProxy.proxy call. When the returned result isSupported, the
 * method returns at once, with that result where it has a return value, and the code below the
 * guard does not run.
 */
public class StateMain extends State {
    /**
     * Passed to each PatchProxy.proxy call made by the state's own methods. Each anonymous
     * subscriber below declares its own field of the same name and uses that one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first getInstance call. Nothing in this class ever resets it.
     */
    private static StateMain instance = null;
    /**
     * Starts false and is set only from key 135 of a StateVerifyPhone result. showProfile copies
     * it into every profile Cargo, so the last verify answer rides along on each later redraw.
     */
    private boolean profileFlag;

    /**
     * Private, so getInstance is the only way to obtain this state.
     */
    private StateMain(){}

    /**
     * Without a supported proxy result, the first call builds the instance and every later call
     * returns that same object.
     */
    public static StateMain getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7967, new Class[0], StateMain.class);
        if (result.isSupported) {
            return (StateMain) result.result;
        }
        if(instance == null) {
            instance = new StateMain();
        }
        return instance;
    }

    /**
     * Leaving closes this state's screen through the receiver.
     */
    @Override
    public void doExitState(ICommandReceiver preState, StateManager stateMgr, State prevState, IContainer container, IContainer extraContainer) {
        if (PatchProxy.proxy(new Object[]{preState, stateMgr, prevState, container, extraContainer}, this, changeQuickRedirect, false, 7968, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        sendResult(preState, false);
    }

    /**
     * Shows the screen and fetches the launch config.
     */
    @Override
    public void doEnterState(ICommandReceiver preState, StateManager stateMgr, State prevState, IContainer container, IContainer extraContainer) {
        if (PatchProxy.proxy(new Object[]{preState, stateMgr, prevState, container, extraContainer}, this, changeQuickRedirect, false, 7969, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        openScreen(ScreenMain.class);
        loadLaunchConfig();
    }

    /**
     * Called when a child state finishes. The main-tab start time is stamped first, before any
     * branch. Example: StateVerifyPhone returns with key 135 = true. profileFlag becomes true, the
     * cached profile is resent with that flag, and the app update check still runs at the end.
     */
    @Override
    public void doResumeState(ICommandReceiver nextState, StateManager stateMgr, State childState, IContainer returnCode, IContainer returnContainer) {
        if (PatchProxy.proxy(new Object[]{nextState, stateMgr, childState, returnCode, returnContainer}, this, changeQuickRedirect, false, 7970, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        SszStatisticsManager.EventStorage().setMainTabStartTime(System.currentTimeMillis());
        if (childState instanceof StateVerifyPhone) {
            // profileFlag changes only when key 135 is present. Otherwise the earlier value is
            // reused by showProfile.
            if(returnCode != null && returnCode.containsKey(135)) {
                profileFlag = (boolean) returnCode.get(135);
            }
            // Uses the profile PersonManager already holds rather than a new fetch, so the screen
            // redraws at once.
            ProfileBean profileBean = PersonManager.getInstance().getProfile();
            showProfile(profileBean);
        }
        // After these two children, the profile is fetched again through loadProfile instead of
        // reusing the cached copy.
        if (childState instanceof StateEditProfile ||
                childState instanceof StateCreateAvatar) {
            loadProfile();
        }
        // Any child that returns key 69 has its account string copied into a fresh Cargo. That
        // Cargo is sent to the receiver as command 2600 and cleared once the call returns.
        if (returnCode != null) {
            if (returnCode.containsKey(69)) {
                String account = (String) returnCode.get(69);
                Cargo cargo = Cargo.create();
                cargo.put(69, account);
                receiver.receiveCommand(2600, cargo, null);
                cargo.clear();
            }
        }
        // Runs after every child result, whatever its type. It passes false as the first argument,
        // unlike command 1307, which passes true.
        checkAppUpdate();
    }

    /**
     * Command 4 is forwarded only while this state is active. A refresh that arrives while another
     * state is on top does nothing.
     */
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7971, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(isAttached()) {
            receiver.receiveCommand(4, null, null);
        }
    }

    /**
     * Each recognised case sets handled to true. Unknown commands, and the one case that leaves
     * handled false, fall through to State.handleCommand. Cases that build a Cargo clear it after
     * the enterState or receiveCommand call returns. Example: cmd 1312 builds a Cargo with key 25
     * = "LiveTrialCourse" and enters a new StateRN with it.
     */
    @Override
    public boolean handleCommand(ICommandReceiver receiver, StateManager manager, int cmd, IContainer container, IContainer extraContainer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{receiver, manager, new Integer(cmd), container, extraContainer}, this, changeQuickRedirect, false, 7972, new Class[]{ICommandReceiver.class, StateManager.class, Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean handled = false;
        switch (cmd) {
            // Commands 11 and 1305 both just fetch the profile again.
            case 11:
                loadProfile();
                handled = true;
                break;
            case 12:
                receiver.receiveCommand(2601, null, null);
                handled = true;
                break;
            // Commands 31, 32, 35, 26 and 8 each relay a different command id through sendCommand,
            // with no payload.
            case 31:
                sendCommand(27, (IContainer) null, (IContainer) null);
                handled = true;
                break;
            case 32:
                sendCommand(28, (IContainer) null, (IContainer) null);
                handled = true;
                break;
            // PayManager reports whether the auth request could be started. A false result shows a
            // toast asking the user to check the install, and the command counts as handled either
            // way.
            case 34:
                if (!PayManager.getInstance().requestWechatAuth()) {
                    sendCommand("请检查是否安装微信");
                }
                handled = true;
                break;
            case 35:
                sendCommand(30, (IContainer) null, (IContainer) null);
                handled = true;
                break;
            // The RN cases (1304, 1309, 1312, 1313, 1320) call StateRN.newInstance(), so each
            // entry gets a fresh state. The screen name always travels under key 25.
            case 1304:
                Cargo orderCargo = Cargo.create();
                orderCargo.put(25, "LiveOrderList");
                manager.switchTo(StateRN.newInstance(), orderCargo, extraContainer);
                orderCargo.clear();
                handled = true;
                break;
            case 1305:
                loadProfile();
                handled = true;
                break;
            // Logged-in users enter StateEditProfile with the incoming containers. Everyone else
            // gets the student login page, with cookies cleared first.
            case 1306:
                if(PersonManager.getInstance().isLoggedIn()) {
                    manager.switchTo(StateEditProfile.getInstance(), container, extraContainer);
                } else {
                    String loginURL = ConstDef.LOGIN_WEB.studentLoginUrl;
                    openWebPage(manager, loginURL, false, true);
                }
                handled = true;
                break;
            case 1307:
                // Passes true, whereas checkAppUpdate passes false for the same call.
                AppUpdateUtil.checkUpdate(true, ScreenMain.appChannel, receiver);
                handled = true;
                break;
            case 1308:
                checkRnBundleUpdate();
                handled = true;
                break;
            case 1309:
                Cargo destroyRobotCargo = Cargo.create();
                destroyRobotCargo.put(25, "LiveNoDisturbing");
                manager.switchTo(StateRN.newInstance(), destroyRobotCargo, extraContainer);
                destroyRobotCargo.clear();
                handled = true;
                break;
            // StateAbout, StateSetting, StateLogin and the other singleton states here are entered
            // with null containers. StateMyDownload and StateRobotName receive the caller's
            // container instead.
            case 1310:
                manager.switchTo(StateAbout.getInstance(), null, null);
                handled = true;
                break;
            case 1311:
                manager.switchTo(StateMyDownload.getInstance(), container, extraContainer);
                handled = true;
                break;
            case 1312:
                Cargo cargo = Cargo.create();
                cargo.put(25, "LiveTrialCourse");
                manager.switchTo(StateRN.newInstance(), cargo, extraContainer);
                cargo.clear();
                handled = true;
                break;
            case 1313:{
                Cargo cargo1 = Cargo.create();
                cargo1.put(25,"LiveCouponList");
                manager.switchTo(StateRN.newInstance(), cargo1, extraContainer);
                cargo1.clear();
                handled = true;
                break;
            }
            case 1314:
                manager.switchTo(StateRobotName.getInstance(), container, null);
                handled = true;
                break;
            case 1315:
                openWebPage(manager, ConstDef.LOGIN_WEB.studentLoginUrl, false, true);
                handled = true;
                break;
            case 1316:
                manager.switchTo(StateSetting.getInstance(), null, null);
                handled = true;
                break;
            case 1317:{
                // The banner item is expected under key 4 of the container.
                ClientConfigResultBean.DataBean.BannerBean item = (ClientConfigResultBean.DataBean.BannerBean) container.get(4);
                // The test is true only when the banner needs login and nobody is logged in.
                // Example: needLogin = true while logged out opens the login page. needLogin =
                // false, or any logged-in user, sends the banner's router as JSON under key 4 as
                // command 24.
                if (item.isNeedLogin() && (!item.isNeedLogin() || !PersonManager.getInstance().isLoggedIn())){
                    String loginCTB = ConstDef.LOGIN_WEB.studentLoginUrl;
                    openWebPage(manager, loginCTB, false, true);
                } else {
                    Cargo cargoItem = Cargo.create();
                    cargoItem.put(4, CustomGson.getInstance().toJson(item.getRouter()));
                    receiver.receiveCommand(24, cargoItem, null);
                    cargoItem.clear();
                }
                handled = true;
                break;
            }
            case 1318:{
                manager.switchTo(StateLiveInteractPermissionCheck.getInstance(), null, null);
                handled = true;
                break;
            }
            case 1319:{
                // Key 136 set to true goes to StateVerifyPhone. What that state returns is read
                // later in onResult.
                Cargo c = Cargo.create();
                c.put(136, Boolean.valueOf(true));
                manager.switchTo(StateVerifyPhone.getInstance(),c, null);
                c.clear();
                handled = true;
                break;
            }
            case 1320:{
                Cargo c = Cargo.create();
                c.put(25, "LiveMyNotes");
                manager.switchTo(StateRN.newInstance(),c,extraContainer);
                c.clear();
                handled = true;
                break;
            }
            case 1321:{
                // Logged-in users open the stored help URL with bUseLive true and their cookies
                // kept. Others get the login page with cookies cleared.
                if (PersonManager.getInstance().isLoggedIn()){
                    String liveHomeHelpUrl = StorageService.getInstance().getUserPreferences().getHelperUrl();
                    openWebPage(manager, liveHomeHelpUrl, true, false);
                } else {
                    String loginLiveHelp = ConstDef.LOGIN_WEB.studentLoginUrl;
                    openWebPage(manager, loginLiveHelp, false, true);
                }
                handled = true;
                break;
            }
            case 1322:
                manager.switchTo(StateLogin.getInstance(), null, null);
                handled = true;
                break;
            case 1323:
                loadAnnouncement();
                handled = true;
                break;
            case 1327:
                // The member id from the cached profile is formatted into MEMBER_PAGE_URL_FORMAT.
                // The page opens through JumpManager directly, not through StateCommonWeb.
                if (PersonManager.getInstance().isLoggedIn()) {
                    String memberUrl = String.format(ConstDef.MEMBER_PAGE_URL_FORMAT, PersonManager.getInstance().getProfile().getUser().getMemberId());
                    JumpManager.getInstance().openWebPage(LiveApplicationLike.application, memberUrl);
                } else {
                    openWebPage(manager, ConstDef.LOGIN_WEB.studentLoginUrl, false, true);
                }
                handled = true;
                break;
            case 1328:{
                // Key 55 carries the string "student_id" into StatePassWordLogin.
                Cargo c = Cargo.create();
                c.put(55, "student_id");
                manager.switchTo(StatePassWordLogin.getInstance(),c,null);
                handled = true;
                break;
            }
            // Sends 2601 to the caller's receiver and then 2609 through sendCommand, in that
            // order.
            case 1329:{
                receiver.receiveCommand(2601, null, null);
                sendCommand(2609, (IContainer) null, (IContainer) null);
                handled = true;
                break;
            }
            // Commands 1330 and 1332 read a TaskListRequestParam under key 4. When the key is
            // absent they still count as handled but start no request.
            case 1330:{
                if (container.containsKey(4)) {
                    loadTaskList((TaskListRequestParam) container.get(4));
                }
                handled = true;
            }
            break;
            // Needs no input from the container; the subject list comes back as command 4304.
            case 1331:{
                loadTaskSubjects();
                handled = true;
            }
            break;
            case 1332:{
                if (container.containsKey(4)) {
                    loadLikeTaskList((TaskListRequestParam) container.get(4));
                }
                handled = true;
            }
            break;
            // Commands 1703 and 1704 are consumed with no action, so they never reach
            // super.handleCommand.
            case 1703:
            case 1704:
                handled = true;
                break;
            // The only case that forwards work and leaves handled false. After 2608 is sent, the
            // same command also goes to super.handleCommand.
            case 1705:
                receiver.receiveCommand(2608, null, null);
                break;
            case 2606:{
                manager.switchTo(StateEditProfile.getInstance(), null, null);
                handled = true;
                break;
            }
            case 2607:{
                manager.switchTo(StateFillUserName.getInstance(), null, null);
                handled = true;
                break;
            }
            case 8:
                sendCommand(38, (IContainer) null, (IContainer) null);
                handled = true;
                break;
            case 18:
                checkAppUpdate();
                handled = true;
                break;
            case 23:
                // The string under key 60 is handed to bindWechat as the request data.
                bindWechat((String) container.get(60));
                handled = true;
                break;
            case 26:
                sendCommand(21, (IContainer) null, (IContainer) null);
                handled = true;
                break;
            case 38:
                // Relays the caller's container unchanged as command 33.
                sendCommand(33, container, null);
                handled = true;
                break;
            case 49:{
                receiver.receiveCommand(44, container, null);
                handled = true;
                break;
            }
            // The logout click is recorded before either branch. When key 137 holds true, the
            // receiver gets command 34. A null container, a missing key or a false value instead
            // leads to command 2.
            case 1300:
                SszStatisticsManager.Click().setEventClass("personal_center").setEventName("logout").record();
                if(container != null && container.containsKey(137) && (boolean)container.get(137)) {
                    receiver.receiveCommand(34, null, null);
                    handled = true;
                    break;
                }
                receiver.receiveCommand(2, null, null);
                handled = true;
                break;
            // Both callbacks enter StateChat for the same group, so the chat opens whether the
            // join request succeeded or failed. The group name goes under key 6 and the
            // conversation type under key 7, and the state manager is reached through
            // StateMain.this.
            case 1302:{
                String groupName = "chatroom_1";
                String reason = "!";
                TIMGroupManager.getInstance().applyJoinGroup(groupName, reason, new SszTIMCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError(int i, String s) {
                        if (PatchProxy.proxy(new Object[]{new Integer(i), s}, this, changeQuickRedirect, false, 7986, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onError(i, s);
                        Cargo chatCargo = Cargo.create();
                        chatCargo.put(7, TIMConversationType.Group);
                        chatCargo.put(6, groupName);
                        ((StateManager) StateMain.this.manager).switchTo(StateChat.getInstance(), chatCargo, null);
                        chatCargo.clear();
                    }

                    @Override
                    public void onSuccess() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7987, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        super.onSuccess();
                        Cargo chatCargo = Cargo.create();
                        chatCargo.put(7, TIMConversationType.Group);
                        chatCargo.put(6, groupName);
                        ((StateManager) StateMain.this.manager).switchTo(StateChat.getInstance(), chatCargo, null);
                        chatCargo.clear();
                    }
                });
                handled = true;
            }
            break;
            case 1334:{
                // A null module puts empty strings into all three query values. The module name
                // alone also becomes empty when getBusinessModuleName returns null. The title
                // comes from a string resource.
                final FullTimeStudentBusinessModule fullTimeStudentBusinessModule = StorageService.getInstance().getUserPreferences().getFullTimeStudentBusinessModule();
                final String title = ResourcesManager.getInstance().getString(R.string.full_time_student_announcement);
                final String url = String.format("https://portal.example/qrz/qrzggindex.aspx?SC=%s&SA=%s&SN=%s",fullTimeStudentBusinessModule != null && fullTimeStudentBusinessModule.getBusinessModuleName()  != null? fullTimeStudentBusinessModule.getBusinessModuleName():"",fullTimeStudentBusinessModule != null? fullTimeStudentBusinessModule.getStudentName():"",fullTimeStudentBusinessModule != null? fullTimeStudentBusinessModule.getStudentNo():"");
                JumpManager.getInstance().openVideoFullscreen(LiveApplicationLike.application, title, url);
                handled = true;
            }
            break;
            default:
                break;
        }
        // Short-circuits, so super.handleCommand is consulted only when no case claimed the
        // command.
        return handled || super.handleCommand(receiver, manager, cmd, container, extraContainer);
    }

    /**
     * Sends the given string to the bind endpoint. On success it shows a toast and fetches the
     * profile again, so the new binding appears. A failure code shows the server message, falling
     * back to fixed text. A transport error shows a network hint after the base onError runs.
     */
    private void bindWechat(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7973, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        NetService.getInstance().getBusinessService().bindWechat(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetworkSubscriber<ResultBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull ResultBean resultBean) {
                if (PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 7989, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                StateMain.this.sendCommand("绑定成功");
                StateMain.this.loadProfile();
            }

            @Override
            public void onFail(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 7990, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                StateMain.this.sendCommand(TextUtil.firstNonEmpty(msg, "绑定失败"));
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 7991, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(e);
                StateMain.this.sendCommand("绑定失败，请检查网络");
            }
        });
    }

    /**
     * Subscribes to PersonManager's profile observable. Each emitted item is cast to ProfileBean
     * and handed to the state's showProfile. Errors reach only BaseSubscriber.onError, so the
     * screen keeps whatever profile it last showed.
     */
    private void loadProfile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PersonManager.getInstance().getStudentProfile().subscribe(new BaseSubscriber() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 7992, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(e);
            }

            @Override
            public void onNext(Object o) {
                showProfile((ProfileBean) o);
            }

            // This inner method shadows the state's showProfile, so the call qualifies
            // StateMain.this to reach the outer one.
            public void showProfile(ProfileBean profileBean) {
                if (PatchProxy.proxy(new Object[]{profileBean}, this, changeQuickRedirect, false, 7993, new Class[]{ProfileBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                StateMain.this.showProfile(profileBean);
            }
        });
    }

    /**
     * Sends command 11 with the profile under key 4 and the current profileFlag under key 135. A
     * null profile is passed through as it is.
     */
    private void showProfile(ProfileBean profileBean) {
        if (PatchProxy.proxy(new Object[]{profileBean}, this, changeQuickRedirect, false, 7975, new Class[]{ProfileBean.class}, Void.TYPE).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();
        cargo.put(4, profileBean);
        cargo.put(135, Boolean.valueOf(profileFlag));
        sendCommand(11, cargo, null);
        cargo.clear();
    }

    /**
     * Shared by onResult and command 18, always with false as the first argument.
     */
    private void checkAppUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7976, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppUpdateUtil.checkUpdate(false, ScreenMain.appChannel, receiver);
    }

    /**
     * Shows something only when the result isOk and its data holds a non-empty list. The data is
     * then serialised to JSON under key 4, with AnnouncementDialog.class under key -14, and sent
     * to the receiver as command 2607.
     */
    private void loadAnnouncement() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7977, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NetService.getInstance().getBusinessService().getAnnouncement().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetworkSubscriber() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull ResultBean resultBean) {
                showAnnouncement((AnnouncementResultBean) resultBean);
            }

            public void showAnnouncement(@NonNull AnnouncementResultBean bean) {
                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 7994, new Class[]{AnnouncementResultBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (bean.isOk()) {
                    // Null data, a null list or a zero-length list returns quietly, and onFail is
                    // empty too, so no announcement means no feedback at all.
                    if (bean.getData() == null || bean.getData().getList() == null || bean.getData().getList().size() == 0) {
                        return;
                    }
                    Cargo cargo = Cargo.create();
                    cargo.put(4, CustomGson.getInstance().toJson(bean.getData()));
                    cargo.put(-14, AnnouncementDialog.class);
                    StateMain.this.receiver.receiveCommand(2607, cargo, null);
                    cargo.clear();
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * Sends command 8 through sendCommand only when the bundle service emits true. Errors are
     * printed and otherwise ignored.
     */
    private void checkRnBundleUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveRNManager.getsInstance().getJenkinsBundleService().updateBundle().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 7995, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
                handleRnBundle((Boolean) o);
            }

            public void handleRnBundle(Boolean hasNewVersion) {
                if (PatchProxy.proxy(new Object[]{hasNewVersion}, this, changeQuickRedirect, false, 7996, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasNewVersion) {
                    StateMain.this.sendCommand(8, (IContainer) null, (IContainer) null);
                }
            }
        });
    }

    /**
     * Public, and called from onResume. Its NetworkSubscriber is built with commandReceiver,
     * unlike those in bindWechat and loadAnnouncement.
     */
    public void loadLaunchConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NetService.getInstance().getBusinessService().getLaunchConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetworkSubscriber(receiver) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull ResultBean resultBean) {
                handleLaunchConfig((LaunchConfig) resultBean);
            }

            public void handleLaunchConfig(@NonNull LaunchConfig config) {
                if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 7997, new Class[]{LaunchConfig.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    LaunchConfig.Animation animation = config.getData().getAnimation();
                    // show() runs before command 2605 is sent, so the animation state is updated
                    // before the screen hears about it.
                    if (animation.needShowed()) {
                        animation.show();
                        StateMain.this.sendCommand(2605, (IContainer) null, (IContainer) null);
                    }
                } catch (Exception e) {
                    // an incomplete launch config simply skips the animation
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 7998, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed request shows the server message through showToastTip, and no animation
                // command is sent.
                showToastTip(msg);
            }
        });
    }

    /**
     * Puts the URL under key 28 and bUseLive under key 106, then enters StateCommonWeb. Every
     * login-page call passes false and true, so a login always starts after WebService has cleared
     * cookies. The help page passes true and false and keeps them.
     */
    private void openWebPage(StateManager manager, String data, boolean bUseLive, boolean bCleanUp) {
        if (PatchProxy.proxy(new Object[]{manager, data, new Byte(bUseLive ? (byte) 1 : (byte) 0), new Byte(bCleanUp ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7982, new Class[]{StateManager.class, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Cargo c = Cargo.create();
        c.put(28, data);
        c.put(106, Boolean.valueOf(bUseLive));
        // Cookies are cleared before enterState, so the page about to open already sees them gone.
        if (bCleanUp) {
            WebService.getInstance().clearCookies();
        }
        manager.switchTo(StateCommonWeb.getInstance(),c,null);
        c.clear();
    }

    /**
     * A null param returns before any request is made. Example: a param with an empty task name
     * and pageNo 2 fetches page 2 and, on success, sends the list as command 4300. A non-empty
     * name would send 4302 instead.
     */
    private void loadTaskList(final TaskListRequestParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 7983, new Class[]{TaskListRequestParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if(param == null){
            return;
        }
        NetService.getInstance().getSecondaryBusinessService().getTaskList(param.getPageNo(),param.getPageSize(),param.getTaskName(),param.getSubjectCode(),param.getFinished()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetworkSubscriber(receiver) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull ResultBean resultBean) {
                handleTaskList((PaginationResultBean) resultBean);
            }

            public void handleTaskList(@NonNull PaginationResultBean<TaskBean> bean) {
                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 7999, new Class[]{PaginationResultBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Null data sends nothing, so the screen gets neither a success nor a failure
                // command for this request.
                if (bean.getData() != null){
                    Cargo cargo = Cargo.create();
                    cargo.put(4, bean.getData().getList());
                    // The task name decides which command id the screen receives. Success gives
                    // 4300 or 4302, and fail or error give 4301 or 4303, so a plain page load
                    // stays apart from a name search.
                    if (TextUtils.isEmpty(param.getTaskName())){
                        StateMain.this.receiver.receiveCommand(4300, cargo, null);
                    } else {
                        StateMain.this.receiver.receiveCommand(4302, cargo, null);
                    }
                    cargo.clear();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 8000, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The fail path also shows the server message, while the error path below sends
                // only the matching command after the base onError.
                showToastTip(msg);
                if (TextUtils.isEmpty(param.getTaskName())){
                    StateMain.this.receiver.receiveCommand(4301, null, null);
                } else {
                    StateMain.this.receiver.receiveCommand(4303, null, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 8001, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(e);
                if (TextUtils.isEmpty(param.getTaskName())){
                    StateMain.this.receiver.receiveCommand(4301, null, null);
                } else {
                    StateMain.this.receiver.receiveCommand(4303, null, null);
                }
            }
        });
    }

    /**
     * Uses the same command ids as loadTaskList, but the request sends only the page number, page
     * size and subject code. The task name still chooses between 4300 and 4302, and between 4301
     * and 4303.
     */
    private void loadLikeTaskList(final TaskListRequestParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 7984, new Class[]{TaskListRequestParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if(param == null){
            return;
        }
        NetService.getInstance().getSecondaryBusinessService().getLikeTaskList(param.getPageNo(),param.getPageSize(),param.getSubjectCode()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetworkSubscriber(receiver) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull ResultBean resultBean) {
                handleLikeTaskList((PaginationResultBean) resultBean);
            }

            public void handleLikeTaskList(@NonNull PaginationResultBean<TaskBean> bean) {
                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 8002, new Class[]{PaginationResultBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (bean.getData() != null){
                    Cargo cargo = Cargo.create();
                    cargo.put(4, bean.getData().getList());
                    if (TextUtils.isEmpty(param.getTaskName())){
                        StateMain.this.receiver.receiveCommand(4300, cargo, null);
                    } else {
                        StateMain.this.receiver.receiveCommand(4302, cargo, null);
                    }
                    cargo.clear();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 8003, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                showToastTip(msg);
                if (TextUtils.isEmpty(param.getTaskName())){
                    StateMain.this.receiver.receiveCommand(4301, null, null);
                } else {
                    StateMain.this.receiver.receiveCommand(4303, null, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 8004, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(e);
                if (TextUtils.isEmpty(param.getTaskName())){
                    StateMain.this.receiver.receiveCommand(4301, null, null);
                } else {
                    StateMain.this.receiver.receiveCommand(4303, null, null);
                }
            }
        });
    }

    /**
     * Failures are ignored in onFail, so the screen gets no command when the request is refused.
     */
    private void loadTaskSubjects() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7985, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NetService.getInstance().getSecondaryBusinessService().getTaskSubjectList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetworkSubscriber(receiver) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull ResultBean resultBean) {
                handleTaskSubjects((TaskSubjectResult) resultBean);
            }

            public void handleTaskSubjects(@NonNull TaskSubjectResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7988, new Class[]{TaskSubjectResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The data is reparsed as a JSON object. The array under "排序" gives subject names
                // in order, and each name is also a key whose string value becomes the code.
                // Example: {"排序":["A","B"],"A":"1","B":"2"} yields A→1, then B→2, sent as command
                // 4304 under key 4.
                try {
                    List<TaskSubjectBean> list = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(result.getData().toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("排序");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        TaskSubjectBean taskSubjectBean = new TaskSubjectBean();
                        String key = jsonArray.getString(i);
                        String value = jsonObject.getString(key);
                        taskSubjectBean.setSubjectName(key);
                        taskSubjectBean.setSubjectCode(value);
                        list.add(taskSubjectBean);
                    }
                    Cargo cargo = Cargo.create();
                    cargo.put(4, list);
                    StateMain.this.receiver.receiveCommand(4304, cargo, null);
                    cargo.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * Nothing is released on exit, so the shared instance keeps profileFlag across visits.
     */
    @Override
    public void doPauseState(ICommandReceiver nextState, StateManager stateMgr, State parentState, IContainer container, IContainer extraContainer) {
    }
}
