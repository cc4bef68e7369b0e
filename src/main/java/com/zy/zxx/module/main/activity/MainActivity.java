/*
 * Hosts the main screen, whose behaviour lives in the MainController returned from
 * createController. Startup commands 18 and 30 go to the controller straight from onCreate on
 * Android O and later when a controller exists; otherwise they wait for an init_action broadcast
 * caught by AppReceiver. The activity also listens for customer service bot messages, keeping
 * unreadCount in step with the controller through command 1324 and showing a notification for each
 * one. A static instance reference and the crash handler's activity are set in onCreate and
 * cleared in onDestroy, where several shared managers are also released.
 */
package com.zy.zxx.module.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.paradigm.botkit.BotKitClient;
import com.paradigm.botlib.BotLibClient;
import com.paradigm.botlib.MenuItem;
import com.paradigm.botlib.Message;
import com.paradigm.botlib.MessageContentText;
import com.galvevio.base.activity.BaseActivity;
import com.galvevio.base.controler.BaseController;
import com.galvevio.base.model.Cargo;
import com.galvevio.common.permission.SPDialogHelper;
import com.galvevio.common.permission.SPermission;
import com.galvevio.common.rn.RNManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.zy.zxx.application.crash.handler.ExceptionHandlerImpl;
import com.zy.zxx.manage.CommonNotificationManager;
import com.zy.zxx.manage.TXLivePlayerManager;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.module.smallclass.rtc.CommonRtcManager;
import com.zy.zxx.rn.LiveRNManager;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.utils.SszStatisticsTimeUtil;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements BotLibClient.MessageListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Within this class it is set to true only by AppReceiver, so on the Android O path taken in
     * onCreate it stays false here.
     */
    public boolean initDone;

    /**
     * Declared as an inner class so it can reach initDone and controller of the enclosing
     * activity; it sends the same startup commands once the init broadcast arrives, and skips them
     * if no controller exists yet.
     */
    public class AppReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unlike the other methods, the body sits inside the negated check, so a supported
            // patch simply skips it.
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, AppReceiver.changeQuickRedirect, false, 3513, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                initDone = true;
                if (controller != null) {
                    ((MainController) controller).handleMessage(18, null, null);
                    ((MainController) controller).handleMessage(30, null, null);
                }
            }
        }
    }


    private BroadcastReceiver appReceiver;
    /**
     * Number of bot messages that produced a notification since the last startBotSession; sent to
     * the controller under key 122.
     */
    public int unreadCount;

    @NonNull
    @Override
    public BaseController createController() {
        return getMainController();
    }

    @NonNull
    public MainController getMainController() {
        // A patch may supply its own controller; otherwise each call builds a fresh
        // MainController, so callers should keep the one returned from createController.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3502, new Class[0], MainController.class);
        if (proxyResult.isSupported) {
            return (MainController) proxyResult.result;
        } else {
            return new MainController(this);
        }
    }

    /**
     * Static handle to the current activity, set in onCreate and nulled in onDestroy; while set it
     * keeps the activity reachable.
     */
    public static Context instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3503, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        SszStatisticsManager.Performance().warmStart();
        TXLivePlayerManager.getInstance().stopPlayer();
        instance = this;
        ExceptionHandlerImpl.setActivity(this);
        // When controller is null on Android O or later, the code falls back to the broadcast path
        // used on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && controller != null) {
            ((MainController) controller).handleMessage(18, null, null);
            ((MainController) controller).handleMessage(30, null, null);
        } else {
            registerAppReceiver();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ((MainController) controller).onPostCreate();
    }

    /**
     * Keys go to the controller first, which hands them to the current state; a key it does not
     * take goes on to the activity, so back still reaches onBackPressed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return controller.handleKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 3504, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onSaveInstanceState(outState);
            // Clearing the bundle after super means nothing saved by the framework is restored if
            // the activity is recreated; any failure is reported through CrashReport instead of
            // crashing.
            outState.clear();
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3505, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRestart();
        // A start time of -1 means no consult is pending; otherwise the time since it is recorded
        // as online_consult_duration and the marker is reset so each consult is logged once.
        if (SszStatisticsManager.EventStorage().getCustomerServiceStartTime() != -1L) {
            SszStatisticsManager.Scan().setEventClass("personal_center").setEventName(
                    "online_consult_duration").setKey1("time",
                    SszStatisticsTimeUtil.getTimeOnPage(
                            SszStatisticsManager.EventStorage().getCustomerServiceStartTime())).record();
            SszStatisticsManager.EventStorage().setCustomerServiceStartTime(-1L);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3506, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3507, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Unregistration happens only below Android O; the null check covers the case where no
        // receiver was ever registered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            unregisterAppReceiver();
        }
        SPDialogHelper.release();
        CommonRtcManager.getInstance().resetSession();
        SPermission.release();
        if (LiveRNManager.getsInstance() != null) {
            LiveRNManager.getsInstance().release();
        }
        RNManager.getInstance().destroy();
        ExceptionHandlerImpl.setActivity(null);
        instance = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 3508, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        Cargo cargo = Cargo.create();
        // The orientation goes to command 49 under key 4; the cargo is cleared right after, so the
        // controller must use it during the call rather than keep it.
        cargo.put(4, newConfig.orientation);
        ((MainController) controller).handleMessage(49, cargo, null);
        cargo.clear();
    }

    private void registerAppReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3510, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        appReceiver = new AppReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("init_action");
        registerReceiver(appReceiver, intentFilter);
    }

    private void unregisterAppReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3511, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (appReceiver != null) {
            unregisterReceiver(appReceiver);
        }
    }

    /**
     * Makes this activity the bot message listener and resets the unread count to 0, passing it
     * through command 1324 so the controller sees zero before new messages arrive.
     */
    public void startBotSession() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3512, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //咨询组
        BotKitClient.getInstance().setMessageListener(this);
        Cargo cargo = Cargo.create();
        unreadCount = 0;
        cargo.put(122, unreadCount);
        ((MainController) controller).receiveCommand(1324, cargo, null);
    }

    @Override
    public void onAppendMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 3509, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only directions 1 and 2 are treated as incoming messages; all others are ignored.
        if (message.getDirection() == 2 || message.getDirection() == 1) {
            //收到客服新消息
            String robotName = BotKitClient.getInstance().getRobotName();
            boolean toShowNotification = false;
            String notificationText = "";
            // Text messages show their own text, while types 6, 3 or 4, and 5 show fixed labels
            // for video, image and voice; any other type shows nothing and leaves the count
            // unchanged.
            switch (message.getContentType()) {
                case 1:
                    toShowNotification = true;
                    notificationText =
                            ((MessageContentText) message.getContent()).getText();

                    break;
                case 6:
                    toShowNotification = true;
                    notificationText = "[视频]";
                    break;
                case 3:
                case 4:
                    toShowNotification = true;
                    notificationText = "[图片]";
                    break;
                case 5:
                    toShowNotification = true;
                    notificationText = "[语音]";
                    break;
            }

            // Each shown message adds one to unreadCount before both the controller and the
            // notification receive it; after startBotSession, two text messages give counts 1 then
            // 2.
            if (toShowNotification) {
                Cargo cargo = Cargo.create();
                ++unreadCount;
                cargo.put(122, unreadCount);
                ((MainController) controller).receiveCommand(1324, cargo, null);
                CommonNotificationManager.showCustomerServiceNotification(this, robotName,
                        notificationText, unreadCount);
            }
        }
    }

    @Override
    public void onReceivedSuggestion(ArrayList<MenuItem> suggestionMenu) {

    }

}
