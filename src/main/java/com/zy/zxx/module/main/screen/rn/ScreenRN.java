/*
 * Hosts one React Native module inside an app screen. Command -5 delivers the route data, which is
 * kept in fields and passed to the inner ContentView; ContentView adds a ReactRootView and starts
 * the module through LiveRNManager. Later commands recolour or hide the status bar, open helper
 * flows, show a photo-source popup, dial a number or swap the React view for a reload view.
 * Activation and deactivation send appear and disappear events to React. When RN optimization
 * applies, deactivation tears the whole body view down and the next activation rebuilds it from
 * the saved route fields.
 */
package com.zy.zxx.module.main.screen.rn;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReadableMap;
import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.util.SystemBarCompat;
import com.galvevio.common.component.popupwindow.BottomOperaSelectPopupWindow;
import com.galvevio.common.permission.SPermission;
import com.galvevio.common.permission.annotations.PermissionDenied;
import com.galvevio.common.permission.annotations.PermissionGranted;
import com.galvevio.common.permission.listener.PermissionRequestTarget;
import com.galvevio.common.permission.listener.RationaleListener;
import com.galvevio.common.permission.request.Request;
import com.galvevio.common.rn.RNUtil;
import com.zy.zxx.R;
import com.zy.zxx.function.screenshot.ScreenshotManager;
import com.zy.zxx.function.screenshot.core.ScreenshotObserver;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.main.screen.KefuHelp;
import com.zy.zxx.module.main.screen.WeChatHelp;
import com.zy.zxx.module.smallclass.guide.NoviceGuideDialog;
import com.zy.zxx.rn.LiveRNManager;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.utils.RNMemoryLeakFix;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PermissionRequestTarget so it can be passed to SPermission.target in callPhone; the
 * methods annotated with request code 4 receive the outcome.
 */
public class ScreenRN extends Screen implements PermissionRequestTarget {

    private ContentView contentView;
    /**
     * Start times stamped by trackPage for particular modules; -1 means unset, and onDeactivate
     * puts every one back to -1.
     */
    private long myCourseDetailTime = -1;
    private long myCoinTime = -1;
    private long coinRuleTime = -1;
    private long lessonDetailTime = -1;
    private long lessonJudgeTime = -1;
    private long homeWorkReportTime = -1;
    /**
     * Route data from command -5, kept so onActivate can restart the same React module after
     * onDeactivate has discarded the view.
     */
    private ReadableMap routeParams;
    private Bundle routeBundle;
    private Bundle routeExtras;
    private String moduleName;
    /**
     * Set from routeParams only when that key is the first match in command -5; a later route
     * without the key leaves the old value in place.
     */
    private String clazzId;
    private String clazzPlanId;
    private String homeworkId;

    public ScreenRN(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    public int getPadeId() {
        return 94461;
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    @Override
    public ViewGroup createBodyView() {
        // Every command handler and lifecycle method reaches the React view through contentView,
        // so it must be set before command -5 arrives; onActivate calls this again after
        // onDeactivate has nulled it.
        contentView = new ContentView(getContext());
        return contentView;
    }

    @Override
    public View createStatusBarView() {
        // White is the default that onLeave restores after commands 15 and 16 have changed colour
        // or visibility.
        return SystemBarCompat.createStatusBarView(getContext(), Color.WHITE);
    }

    @Override
    public MainActionBar createMainActionBar() {
        return null;
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    @Override
    public boolean receiveCommand(int command, IContainer lastParam, IContainer thisParam) {

        // Commands are consumed by default; only the default branch reports false, so the caller
        // can pass unknown commands on.
        boolean consume = true;

        switch (command) {
            // Consumed with no action, so it is not passed on.
            case -6:
                break;

            case -5:
                // The three route values come from keys 21, 22 and 23 with unchecked casts; a
                // value of another type throws ClassCastException here.
                routeParams = (ReadableMap) lastParam.get(21);
                routeBundle = (Bundle) lastParam.get(22);
                routeExtras = (Bundle) lastParam.get(23);

                // An explicit module name under key 25 wins over the "module" entry inside
                // routeParams.
                if (lastParam.containsKey(25)) {
                    moduleName = (String) lastParam.get(25);
                } else {
                    moduleName = RNUtil.getStringValue(routeParams, "module");
                }

                /**
                 * 保存course id
                 */
                if (routeParams != null) {
                    // Only the first key present is handled, in this order: params holding both
                    // clazzId and homeworkId set clazzId alone.
                    if (routeParams.hasKey("clazzId")) {
                        clazzId = RNUtil.getStringValue(routeParams, "clazzId");
                        SszStatisticsManager.EventStorage().saveCourseId(moduleName, clazzId);
                    } else if (routeParams.hasKey("productId")) {
                        String productId = RNUtil.getStringValue(routeParams, "productId");
                        SszStatisticsManager.EventStorage().saveProductId(moduleName, productId);
                    } else if (routeParams.hasKey("clazz_plan_id")) {
                        clazzPlanId = RNUtil.getStringValue(routeParams, "clazz_plan_id");
                    } else if (routeParams.hasKey("homeworkId")) {
                        homeworkId = RNUtil.getStringValue(routeParams, "homeworkId");
                    }
                }

                // trackPage switches on moduleName, so a null name throws NullPointerException
                // before the React app starts.
                trackPage(moduleName);

                // Needs contentView from createBodyView; every call adds one more ReactRootView.
                contentView.startReactApp(routeBundle, routeExtras, routeParams, moduleName);
                // Swipe-back comes from the Boolean under key 71 and is enabled when the key is
                // absent.
                if (lastParam.containsKey(71)) {
                    setSwipeBackEnable((Boolean) lastParam.get(71));
                } else {
                    setSwipeBackEnable(true);
                }
                break;

            case 15:
                // The colour string must be in a form Color.parseColor accepts, such as "#RRGGBB";
                // anything else throws IllegalArgumentException out of receiveCommand.
                if (lastParam != null && lastParam.containsKey(77) && statusBarView != null) {
                    String colorString = (String) lastParam.get(77);
                    statusBarView.setBackgroundColor(Color.parseColor(colorString));
                }

                break;

            case 16:

                if (lastParam != null && lastParam.containsKey(78) && statusBarView != null) {
                    boolean isVisible = ((Boolean) lastParam.get(78)).booleanValue();
                    // GONE rather than INVISIBLE, so the bar gives up its layout space.
                    statusBarView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                }

                break;

            case 21:
                KefuHelp.startCustomerService(getContext());
                break;
            case 1202:
                contentView.showOperaPopup();
                break;
            case 30:
                // Any exception from WeChatHelp.openWeChat becomes a short toast, and the command
                // still counts as consumed.
                try {
                    WeChatHelp.openWeChat(getContext());
                } catch (Exception e) {
                    Toast.makeText(getContext(),"请检查是否安装微信",Toast.LENGTH_SHORT).show();
                }
                break;
            case 33:
                // Nothing happens unless key 122 carries the number.
                if (lastParam != null && lastParam.containsKey(122)) {
                    String number = (String) lastParam.get(122);
                    callPhone(number);
                }
                break;

            case 1200:
                // Hides the React view and shows the reload page; its reload button brings the
                // React view back.
                contentView.showReloadView();
                break;

            default:
                consume = false;
                break;
        }

        return consume;
    }

    @Override
    public void onActivate() {
        super.onActivate();

        // If onDeactivate discarded the body view, rebuild it: create it, show the extra view,
        // then restart the module from the saved route fields.
        if (isRnOptimizeEnabled()) {
            if (contentView == null) {
                createBodyView();
                showExtraView();
                contentView.startReactApp(routeBundle, routeExtras, routeParams, moduleName);
            }
        }

        // Restarts the screenshot observer that onDeactivate stopped and stamps the module's start
        // time again.
        if (moduleName != null) {
            trackPage(moduleName);
        }
        contentView.notifyAppear();
    }

    @Override
    public boolean isRnOptimizeEnabled() {
        // False until command -5 sets a module name, and always false for the three notes modules,
        // which therefore keep their view across deactivation.
        return super.isRnOptimizeEnabled() && !TextUtils.isEmpty(moduleName) && !moduleName.equals("LiveMyNotes") && !moduleName.equals("LiveScreenShotNotesList") &&
                !moduleName.equals("LiveMyNotesClazzPlan");
    }

    @Override
    public void onDeactivate() {
        super.onDeactivate();
        // Stops the observer that trackPage started; onActivate restarts it.
        screenshotObserver.stop();

        if (contentView != null) {

            if (myCourseDetailTime != -1) {
                myCourseDetailTime = -1;
            }

            if (myCoinTime != -1) {
                myCoinTime = -1;
            }

            if (coinRuleTime != -1) {
                coinRuleTime = -1;
            }

            if (lessonDetailTime != -1) {
                lessonDetailTime = -1;
            }

            if (lessonJudgeTime != -1) {
                lessonJudgeTime = -1;
            }

            if (homeWorkReportTime != -1) {
                homeWorkReportTime = -1;
            }

            // The disappear event goes out while the root view is still mounted, before any
            // teardown below.
            contentView.notifyDisappear();

        }

        if (isRnOptimizeEnabled()) {
            // Teardown order: apply the leak fix, unregister from LiveRNManager, unmount the root
            // view, then detach and drop it.
            if (contentView != null && contentView.reactRootView != null) {
                RNMemoryLeakFix.fixMemoryLeak(contentView.reactRootView);
                LiveRNManager.getsInstance().unmountReactApplication(contentView.reactRootView);
                contentView.reactRootView.unmountReactApplication();
                contentView.removeView(contentView.reactRootView);
                contentView.reactRootView = null;
            }

            hideExtraView();
            // Dropping contentView makes the next onActivate rebuild it; image memory caches are
            // cleared and a collection is requested to release the old view's memory.
            contentView = null;
            Fresco.getImagePipeline().clearMemoryCaches();
            System.gc();
        }
    }

    @Override
    public void onLeave() {
        super.onLeave();

        if (contentView != null) {
            // Only the React view is destroyed; contentView and its reload view stay, reset to the
            // React-visible state.
            contentView.destroyReactView();
        }

        if (statusBarView != null) {
            // Undo any colour or visibility set by commands 15 and 16.
            statusBarView.setBackgroundColor(Color.WHITE);
            statusBarView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One observer per screen, fetched during construction with the "level_keywords" filter;
     * trackPage starts it and onDeactivate stops it.
     */
    private ScreenshotObserver screenshotObserver = ScreenshotManager.getObserver().setFilterLevel("level_keywords");

    private void trackPage(String moduleName) {
        // Each screenshot is forwarded to React as "app_user_snapshot" with a null payload; the
        // page, path and time passed to the callback are not used.
        screenshotObserver.start(activity, new ScreenshotObserver.ObserverCallback() {
            @Override
            public void onScreenshot(String currentPage, @Nullable String screenShotPath, @Nullable long screenShotTime) {

                LiveRNManager.getsInstance().sendEventToRN("app_user_snapshot", null);

            }
        });
        switch (moduleName) {
            case "LiveMyCourseDetail":

                myCourseDetailTime = System.currentTimeMillis();

                // The guide needs a logged-in user and the stored preference; it opens one second
                // later through postDelayed, and nothing here clears that preference.
                if (PersonManager.getInstance().isLoggedIn() && StorageService.getInstance().getAppPreferences().shouldShowNoviceGuide()) {
                    //显示新手引导
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            NoviceGuideDialog noviceGuideDialog = new NoviceGuideDialog(getContext(), 1);
                            noviceGuideDialog.show();

                        }
                    }, 1000);
                }

                break;

            // The remaining modules only stamp their start time; any other name does nothing.
            case "LiveMyCoin":
                myCoinTime = System.currentTimeMillis();
                break;

            case "LiveCoinRule":
                coinRuleTime = System.currentTimeMillis();
                break;

            case "LiveLessonDetail":
                lessonDetailTime = System.currentTimeMillis();
                break;

            case "LiveLessonJudge":
                lessonJudgeTime = System.currentTimeMillis();
                break;

            case "LiveStudentHomeWorkPaperReport":
                homeWorkReportTime = System.currentTimeMillis();
                break;

            default:
                break;
        }
    }

    /**
     * A FrameLayout that stacks the reload page under the React root views and toggles which one
     * is visible.
     */
    class ContentView extends FrameLayout implements SszResetContract, SszViewContract {

        public ReactRootView reactRootView;
        private ScreenReloadView reloadView;
        private BottomOperaSelectPopupWindow popupWindow;

        public ContentView(Context context) {
            super(context);

            // The reload view must exist before bindReloadListener attaches its listener.
            initReloadView();
            initLayoutParams();
            bindReloadListener();
            initState();
        }

        public void initReloadView() {
            // Inflated with no parent and added with FrameLayout's default MATCH_PARENT size; it
            // stays hidden until showReloadView.
            reloadView = (ScreenReloadView) LayoutInflater.from(getContext()).inflate(R.layout.screen_reload_view, null);
            reloadView.setVisibility(GONE);
            addView(reloadView);
        }

        public void initLayoutParams() {

        }

        public void initState() {

        }

        public void bindReloadListener() {
            reloadView.setOperaListener(new ScreenReloadView.OperaListener() {
                @Override
                public void onReload() {
                    // Shows the existing root view again and asks LiveRNManager to recreate the
                    // React context in the background; no new root view is made.
                    showReactView();
                    LiveRNManager.getsInstance().recreateReactContextInBackground();
                }

                @Override
                public void onBack() {
                    // Back is passed to the observer as command -2.
                    observer.handleMessage(-2, null, null);
                }
            });
        }

        public void destroyReactView() {
            if (reactRootView != null) {
                // Unregisters from LiveRNManager before unmounting, the same order as
                // onDeactivate; showReactView then hides the reload page.
                LiveRNManager.getsInstance().unmountReactApplication(reactRootView);
                reactRootView.unmountReactApplication();
                removeView(reactRootView);
                reactRootView = null;
            }

            showReactView();
        }

        public void notifyAppear() {
            // Passes reactRootView as it is, which is null before startReactApp and after
            // destroyReactView.
            LiveRNManager.getsInstance().sendAppearEventToRN(reactRootView);
        }


        public void notifyDisappear() {
            LiveRNManager.getsInstance().sendDisAppearEventToRN(reactRootView);
        }

        public void startReactApp(@Nullable Bundle routeBundle, @Nullable Bundle routeExtras,
                                  @Nullable ReadableMap routeParams, @Nullable String moduleName) {
            // A fresh root view is added on top of the reload page and handed, with the route data
            // and observer, to LiveRNManager to start the module.
            reactRootView = new ReactRootView(getContext());
            addView(reactRootView);
            LiveRNManager.getsInstance().startReactApplication(reactRootView, routeBundle, routeExtras, routeParams, moduleName, observer);
        }

        public void showReactView() {
            // showReactView and showReloadView are exact opposites; with no root view only the
            // reload page changes.
            reloadView.setVisibility(View.GONE);
            if (reactRootView != null) {
                reactRootView.setVisibility(View.VISIBLE);
            }
        }

        public void showReloadView() {
            reloadView.setVisibility(View.VISIBLE);
            if (reactRootView != null) {
                reactRootView.setVisibility(View.GONE);
            }
        }

        public void showOperaPopup() {
            // Anchored at the bottom of the screen's contentView field, which is this same
            // instance while it is attached.
            getBottomOperaSelectPopupWindow().showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }

        public BottomOperaSelectPopupWindow getBottomOperaSelectPopupWindow() {
            // Built once and reused: item 1 sends command 1710 to the observer and item 2 sends
            // command 3.
            if (popupWindow == null) {
                popupWindow = new BottomOperaSelectPopupWindow(getContext());
                List<BottomOperaSelectPopupWindow.SelectItemBean> items = new ArrayList<>();
                items.add(new BottomOperaSelectPopupWindow.SelectItemBean(1, "拍照"));
                items.add(new BottomOperaSelectPopupWindow.SelectItemBean(2, "相册"));
                popupWindow.setItems(items);
                popupWindow.setOnOperaListener(new BottomOperaSelectPopupWindow.OnOperaListener() {
                    @Override
                    public void onSelect(BottomOperaSelectPopupWindow.SelectItemBean itemBean) {
                        switch (itemBean.getItemId()) {
                            case 1:
                                observer.handleMessage(1710, null, null);
                                break;
                            case 2:
                                observer.handleMessage(3, null, null);
                                break;
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
            return popupWindow;
        }
    }

    public void callPhone(final String phoneNumber) {

        // Kept in a field because the granted callback only gets the request code and permission
        // list.
        this.phoneNumber = phoneNumber;
        try {

            // Below API 23 the call starts at once if CALL_PHONE is already held, and otherwise
            // returns silently.
            if (android.os.Build.VERSION.SDK_INT < 23) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                getContext().startActivity(intent);
            } else {
                // API 23 and up asks through SPermission with request code 4; the rationale shows
                // the call_denied toast and goes on with the request, and the result arrives at the
                // methods annotated with 4.
                SPermission.getHandler(4)
                        .setPermissions(new String[]{Manifest.permission.CALL_PHONE})
                        .setCallback(this)
                        .setRationaleListener(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Request rationale, String[] permissions) {
                                Toast.makeText(ScreenRN.this.getContext(), ScreenRN.this.getResources().getString(R.string.call_denied), Toast.LENGTH_SHORT).show();
                                rationale.requestPermissions();
                            }
                        }).execute();
            }
        } catch (Exception e) {
            // Any exception while starting the call or the request is printed and the method
            // returns normally.
            e.printStackTrace();
        }
    }

    private String phoneNumber = "";

    @PermissionDenied(requestCode = 4)
    public void cameraPermissionDeniedCheck(int i, List<String> list) {
        // Request code 4 denied: only a toast is shown, and phoneNumber keeps its value.
        Toast.makeText(getContext(), getResources().getString(R.string.call_denied), Toast.LENGTH_SHORT).show();
    }

    @PermissionGranted(requestCode = 4)
    public void cameraPermissionGrantedCheck(int i, List<String> list) {
        // The stored number gets a "tel:" prefix, so "12345" becomes "tel:12345"; the permission
        // is checked once more before the call starts.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        getContext().startActivity(intent);
    }
}
