/*
 * Builds and drives the app's main screen: a pager with a course page, an optional task page and a
 * person page, plus overlays for a birthday pull-down animation and a seed-collection story. Other
 * parts of the app send integer commands to receiveCommand, which builds the content view if
 * needed and routes each command to a ContentView method or a dialog. When isRnOptimizeEnabled()
 * is true, onDeactivate unmounts the course page's React root, saves the pager position in
 * currentTabIndex and drops contentView, and onActivate builds a new one that restores that
 * position. Placing a call is split in two: callPhone stores callNumber and asks for a permission,
 * and the method annotated for request code 4 later opens the dialer with that stored number.
 * onActivate and onDeactivate also share a stored tab start time, from which a visit duration is
 * recorded for tab position 2.
 */
package com.zy.zxx.module.main.screen.main;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.component.pager.MultiPagerItem;
import com.galvevio.base.component.pager.MultiViewPager;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.common.permission.SPermission;
import com.galvevio.common.permission.annotations.PermissionDenied;
import com.galvevio.common.permission.annotations.PermissionGranted;
import com.galvevio.common.permission.listener.PermissionRequestTarget;
import com.galvevio.common.permission.listener.RationaleListener;
import com.galvevio.common.permission.request.Request;
import com.galvevio.statistics.LogUtil;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.main.dialog.AnnouncementDialog;
import com.zy.zxx.module.main.screen.KefuHelp;
import com.zy.zxx.module.main.screen.WeChatHelp;
import com.zy.zxx.module.main.screen.main.task.MultiPagerItemTask;
import com.zy.zxx.rn.LiveRNManager;
import com.zy.zxx.service.net.bean.ProfileBean;
import com.zy.zxx.service.sound.SoundService;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.meituan.android.walle.WalleChannelReader;
import com.zy.zxx.utils.AppUtil;
import com.zy.zxx.utils.GameFruitsWarUpdateUtil;
import com.zy.zxx.utils.GameRunUpdateUtil;
import com.zy.zxx.utils.KeyboardUpdateUtil;
import com.zy.zxx.utils.PatchUtil;
import com.zy.zxx.utils.RNMemoryLeakFix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScreenMain extends Screen implements PermissionRequestTarget {
    /**
     * Passed to every PatchProxy.proxy call in this class; whenever the returned result reports
     * isSupported, the method returns that result and skips the rest of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until createBodyView runs, and set back to null by onDeactivate when
     * isRnOptimizeEnabled() is true; receiveCommand and onActivate rebuild it before use.
     */
    private ContentView contentView;
    /**
     * Created on the first command 2607 and then reused, so later announcements only replace its
     * data.
     */
    private AnnouncementDialog announcementDialog;
    //底部标签对应的位置
    public static Map<String, Integer> tabPositions = new HashMap<>();

    /**
     * Static, so every new ScreenMain overwrites it with the channel read from the current
     * context.
     */
    public static String appChannel;
    /**
     * Pager position saved during teardown and reapplied by ContentView.initViews when it lies
     * between 0 and 2; it starts at 0, the course page.
     */
    private int currentTabIndex;

    static {
        //底部导航标签对应的位置
        tabPositions.put("my_course", 0);
        tabPositions.put("me", 2);
    }

    public ScreenMain(Context context, IObserver observer) {
        super(context, observer);
        // Swipe-back is turned off and the inherited status bar view, when one exists, is hidden.
        setSwipeBackEnable(false);
        appChannel = WalleChannelReader.getChannel(getContext());
        if (statusBarView != null) {
            statusBarView.setVisibility(GONE);
        }
    }

    @Override
    public void onExit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6514, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onExit();
    }

    @Override
    public void onDeactivate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6515, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDeactivate();
        // Only main tab position 2 sets an event pair, so leaving any other tab records no
        // duration.
        String eventClass = null;
        String eventName = null;
        int startIndex = SszStatisticsManager.EventStorage().getMainTabPosition();
        switch (startIndex) {
            case 2:
                eventClass = "personal_center";
                eventName = "personal_center_duration";
                break;
        }
        // Duration is recorded in whole seconds: a start time of 10,000 ms and a current time of
        // 75,500 ms give 65,500 / 1000 = 65. Setting the start time to -1 afterwards stops a
        // second deactivate from recording the same visit again.
        if (eventClass != null && eventName != null && SszStatisticsManager.EventStorage().getMainTabStartTime() != -1L) {
            SszStatisticsManager.Scan().setEventClass(eventClass).setEventName(eventName).
                    setKey1("time", String.valueOf((int) ((System.currentTimeMillis() - SszStatisticsManager.EventStorage().getMainTabStartTime()) / 1000))).record();
            SszStatisticsManager.EventStorage().setMainTabStartTime(-1L);
        }
        // The React view is run through RNMemoryLeakFix before it is unmounted, and then it is
        // detached and dropped. The pager position is saved only inside this branch, so
        // currentTabIndex keeps its old value when there was no React view.
        if (isRnOptimizeEnabled()) {
            if (contentView != null && contentView.myCoursePage.reactRootView != null) {
                RNMemoryLeakFix.fixMemoryLeak(contentView.myCoursePage.reactRootView);
                LiveRNManager.getsInstance().unmountReactApplication(contentView.myCoursePage.reactRootView);
                contentView.removeView(contentView.myCoursePage.reactRootView);
                contentView.myCoursePage.reactRootView = null;
                if (contentView.viewPager != null) {
                    currentTabIndex = contentView.viewPager.getCurrentItem();
                }
            }
            // After the extra views are hidden and contentView is dropped, the Fresco memory
            // caches are cleared and a garbage collection is requested, so the released pages can
            // be reclaimed.
            hideExtraView();
            if (contentView != null && contentView.mediaPlayer != null) {
                contentView.mediaPlayer.release();
                contentView.mediaPlayer = null;
            }
            contentView = null;
            Fresco.getImagePipeline().clearMemoryCaches();
            System.gc();
        }
    }

    @Override
    public void onActivate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6516, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onActivate();
        PatchUtil.startPatching();
        // Stores the start time that onDeactivate later subtracts; a page event is also recorded
        // when the stored tab position is 2.
        SszStatisticsManager.EventStorage().setMainTabStartTime(System.currentTimeMillis());
        if (SszStatisticsManager.EventStorage().getMainTabPosition() == 2) {
            SszStatisticsManager.Page().setEventClass("personal_center")
                    .setEventName("personal_center_income").record();
        }

        // contentView is null here only after the teardown in onDeactivate, or if nothing has
        // built it yet, so the view and its extra views are rebuilt once.
        if (isRnOptimizeEnabled() && contentView == null) {
            createBodyView();
            showExtraView();
        }

        // The person page is refreshed on every activation; this can also remove the task page
        // when the task feature has been turned off.
        if (contentView != null) {
            contentView.refreshPersonPage();
        }
    }

    @Override
    public boolean receiveCommand(int commandId, IContainer input, IContainer output) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(commandId), input, output}, this, changeQuickRedirect, false, 6517, new Class[]{Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Building contentView lazily here guarantees it is non-null in every case below, so most
        // cases dereference it without checking.
        if (contentView == null) {
            createBodyView();
            showExtraView();
        }
        // Stays true for every listed command; only the default branch reports the command as not
        // handled.
        boolean handled = true;
        switch (commandId) {
            case 11: {
                // 个人资料更新
                ProfileBean profileBean = (ProfileBean) input.get(4);
                if (input.containsKey(135)) {
                    this.profileFlag = (boolean) input.get(135);
                }
                checkProfile(profileBean);
                contentView.updateProfile(profileBean);
                break;
            }
            case 2601: {
                if (contentView != null) {
                    contentView.refreshPersonPage();
                }
                break;
            }
            case 2607: {
                // The dialog is built once and filled with the new input each time; command 2608
                // hides it only if it is currently showing.
                if (announcementDialog == null) {
                    announcementDialog = new AnnouncementDialog(getContext(), observer);
                }
                announcementDialog.receiveCommand(-7, input, null);
                announcementDialog.show();
                break;
            }
            case 2608: {
                if (announcementDialog != null && announcementDialog.isShowing()) {
                    announcementDialog.hide();
                }
                break;
            }
            case 2602: {
                // Expects a Boolean under key 75; it is unboxed straight into the person page
                // update tip.
                boolean flag = (boolean) input.get(75);
                contentView.setPersonPageFlag(flag);
                break;
            }
            case 30: {
                // Any exception thrown while opening WeChat is shown to the user as a short toast
                // instead of being rethrown.
                try {
                    WeChatHelp.openWeChat(getContext());
                } catch (Exception e) {
                    Toast.makeText(getContext(), "请检查是否安装微信", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 26: {
                // The break sits after the block but still ends this case, so it does not fall
                // through to 2603.
                String string = (String) input.get(4);
                contentView.updatePersonText(string);
            }
            break;
            case 2603: {
                int itemType = (int) input.get(78);
                String content = (String) input.get(32);
                contentView.updatePersonItem(itemType, content);
            }
            break;
            case 2600: {
                // 切换底部标签
                String tabName = (String) input.get(69);
                // An unknown tab name gives a null position and the pager is left unchanged.
                Integer position = tabPositions.get(tabName);
                if (position != null) {
                    contentView.setCurrentPage(position);
                }
            }
            break;
            case 44: {
                contentView.refreshTaskPage();
            }
            break;
            case 33: {
                // The number is dialled only when the input exists and contains key 122.
                if (input != null && input.containsKey(122)) {
                    callPhone((String) input.get(122));
                }
            }
            break;
            case 21: {
                KefuHelp.openCustomerService(getContext());
            }
            break;
            case 1326: {
                // Jumps straight to index 0, which is always the course page.
                contentView.viewPager.setCurrentItem(0);
            }
            break;
            case 1324: {
                // Key 122 holds an int badge count here, while command 33 reads the same key as a
                // phone number string.
                int count = (int) input.get(122);
                contentView.personPage.setBadgeCount(count);
            }
            break;
            case 27: {
                // Commands 27 and 28 differ only in the flag, 1 or 4, that is handed to the
                // seed-collection view's loadRobotStory.
                contentView.showSeedCollection(1);
            }
            break;
            case 28: {
                contentView.showSeedCollection(4);
            }
            break;
            case 2605: {
                contentView.showBirthdayView();
            }
            break;
            case 2609: {
                // Inserts the task page at index 1 unless the pager already holds three pages.
                contentView.addTaskPage();
            }
            break;
            case 4300: {
                // Commands 4300, 4301 and 4304 go to the task page only when it exists; 4301 hands
                // it null in place of a task list.
                if (contentView.taskPage != null) {
                    List data = (List) input.get(4);
                    contentView.taskPage.onTasksLoaded(data);
                }
            }
            break;
            case 4301: {
                if (contentView.taskPage != null) {
                    contentView.taskPage.onTasksLoaded(null);
                }
            }
            break;
            case 4304: {
                List data = (List) input.get(4);
                if (contentView.taskPage != null) {
                    contentView.taskPage.setSubjectList(data);
                }
            }
            break;
            case 38: {
                // The task page is refreshed only if it exists and is the page currently shown,
                // which is index 1.
                if (contentView.hasTaskPage() && contentView.taskPage != null && contentView.viewPager.getCurrentItem() == 1) {
                    contentView.taskPage.refreshOnResume();
                }
            }
            break;
            default:
                handled = false;
                break;
        }
        return handled;

    }

    @Override
    public ViewGroup createBodyView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6518, new Class[0], ViewGroup.class);
        if (proxyResult.isSupported) {
            return (ViewGroup) proxyResult.result;
        }
        // Each call builds a new ContentView and replaces the field; it does not remove any
        // earlier instance.
        contentView = new ContentView(getContext());
        return contentView;
    }

    @Override
    public int getPadeId() {
        // Fixed page id returned for this screen.
        return 94440;
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    @Override
    public MainActionBar createMainActionBar() {
        // This screen builds no action bar, bottom bar or statistic bean; the methods around here
        // return null for each.
        return null;
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    /**
     * Holds the number between callPhone and the permission callback, which has no other way to
     * get it.
     */
    private String callNumber = "";

    public void callPhone(String phoneNumber) {
        if (PatchProxy.proxy(new Object[]{phoneNumber}, this, changeQuickRedirect, false, 6519, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The number is stored before any check, so a later permission grant dials the most recent
        // request; for example "123" gives the Uri "tel:123".
        callNumber = phoneNumber;
        try {
            // Below API 23 the CALL_PHONE permission is checked directly and the call is dropped
            // silently when it is missing. Otherwise request code 4 asks for READ_PHONE_STATE, and
            // the result is delivered to this object's methods annotated with request code 4.
            if (Build.VERSION.SDK_INT < 23) {
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callNumber));
                getContext().startActivity(intent);
            } else {
                SPermission.getHandler(4).setPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}).setCallback(this)
                        .setRationaleListener(new RationaleListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void showRequestPermissionRationale(int requestCode, Request rationale, String[] ismDeniedPermissions) {
                                if (PatchProxy.proxy(new Object[]{new Integer(requestCode), rationale, ismDeniedPermissions}, this, changeQuickRedirect, false, 6523, new Class[]{Integer.TYPE, Request.class, String[].class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // When a rationale is requested, the call-denied toast is shown
                                // and then the request goes on.
                                Toast.makeText(getContext(), getResources().getString(R.string.call_denied),
                                        Toast.LENGTH_SHORT).show();
                                rationale.requestPermissions();
                            }
                        }).execute();
            }
        } catch (Exception e) {
            // Any exception during the check or the request is printed and the call is abandoned.
            e.printStackTrace();
        }
    }

    @PermissionDenied(requestCode = 4)
    public void cameraPermissionDeniedCheck(int requestCode, List<String> deniedPermissonList) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), deniedPermissonList}, this, changeQuickRedirect, false, 6520, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        Toast.makeText(getContext(), getResources().getString(R.string.call_denied),
                Toast.LENGTH_SHORT).show();
    }

    @PermissionGranted(requestCode = 4)
    public void cameraPermissionGrantedCheck(int requestCode, List<String> deniedPermissonList) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), deniedPermissonList}, this, changeQuickRedirect, false, 6521, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens the dialer with the number saved by the latest callPhone; ACTION_DIAL only
        // pre-fills the number for the user.
        final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callNumber));
        getContext().startActivity(intent);
    }

    /**
     * Set only from key 135 of command 11; when true, checkProfile skips all of its checks.
     */
    private boolean profileFlag;

    /**
     * 检查信息是否完整
     *
     * @param profileBean
     */
    private void checkProfile(ProfileBean profileBean) {
        if (PatchProxy.proxy(new Object[]{profileBean}, this, changeQuickRedirect, false, 6522, new Class[]{ProfileBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each guard ends the check: the flag is already set, the task feature is off, profile
        // checking is disabled in user storage, or the profile has no user.
        if (profileFlag) {
            return;
        }
        if (!PersonManager.getInstance().isTaskEnabled()) {
            return;
        }
        if (!StorageService.getInstance().getUserStorage().isProfileCheckEnabled()) {
            return;
        }
        if (profileBean.getUser() == null) {
            return;
        }
    }

    /**
     * Root view of the screen: the pager is added first, and the birthday and seed-collection
     * overlays are added on top of it later, so they draw above the pages. It also implements
     * ICommandReceiver, but ScreenMain does all the command routing.
     */
    public class ContentView extends FrameLayout implements SszViewContract, ICommandReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Pull distance in pixels that triggers the explosion; 130 dp is about 390 px on a screen
         * with density 3.
         */
        private int pullThreshold = ScreenUtil.dp2px(getContext(), 130);
        /**
         * True from the first move of a drag until the finger lifts, so state 2 is entered only
         * once per drag.
         */
        private boolean pulling = false;
        /**
         * Y position where the current drag started, captured on ACTION_DOWN only while the state
         * is 1.
         */
        private float touchStartY;
        private View birthdayView;
        /**
         * Always the first pager item, at index 0.
         */
        private MultiPagerItemMyCourse myCoursePage;
        public MultiViewPager viewPager;
        private MultiPagerItemPerson personPage;
        /**
         * Null unless the task feature was on when the pager was built or addTaskPage ran later.
         */
        private MultiPagerItemTask taskPage;
        /**
         * Filled by ButterKnife.bind when the birthday view is first shown; these fields stay null
         * until then.
         */
        @BindView(R.id.birthdayAnimation)
        LottieAnimationView mBirthdayAnimation;
        @BindView(R.id.tvGuide)
        TextView mTvGuide;
        @BindView(R.id.ivGuide)
        ImageView mIvGuide;
        @BindView(R.id.ivreset)
        ImageView mIvreset;
        @BindView(R.id.touch)
        View mTouch;
        /**
         * Created by playBoomSound for each explosion and released by stopBirthdaySound.
         */
        private MediaPlayer mediaPlayer;
        // 1: 垂下, 2: 拉动中, 3: 摆动, 4: 爆炸
        public int birthdayState;
        /**
         * The overlay currently shown, or null once hideSeedCollection has removed it.
         */
        private AssistantSeedCollectionView seedCollectionView;

        public ContentView(@NonNull Context context) {
            super(context);
            // initViews builds the whole pager; the three init hooks that follow have empty
            // bodies.
            initViews();
            initSubViews();
            initData();
            initListeners();
        }

        public void initViews() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6524, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Context context = getContext();
            viewPager = new MultiViewPager(context);
            FrameLayout.LayoutParams viewPagerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            viewPager.setLayoutParams(viewPagerLayoutParams);
            // A limit of 3 keeps every page of a three-page pager alive when it is off screen.
            viewPager.setOffscreenPageLimit(3);

            myCoursePage = new MultiPagerItemMyCourse(context, ScreenMain.this);
            personPage = new MultiPagerItemPerson(context, ScreenMain.this);
            //默认页面，包含我的课程和个人中心;
            List<MultiPagerItem> pagerItems = new ArrayList<>();
            pagerItems.add(myCoursePage);
            //tab 任务中心
            if (PersonManager.getInstance().isTaskEnabled()) {
                taskPage = new MultiPagerItemTask(context, ScreenMain.this);
                pagerItems.add(taskPage);
            }
            pagerItems.add(personPage);
            viewPager.setPagerItems(pagerItems);
            addView(viewPager);
            // Each time a ContentView is built, the three update utilities check for updates
            // again.
            KeyboardUpdateUtil.showRedownloadDialog().checkUpdate(getContext());
            GameRunUpdateUtil.showRedownloadDialog().checkUpdate(getContext());
            GameFruitsWarUpdateUtil.showRedownloadDialog().checkUpdate(getContext());
            // Restores the position saved by onDeactivate; on the first build it is 0.
            if (currentTabIndex >= 0 && currentTabIndex <= 2) {
                setCurrentPage(currentTabIndex);
            }
        }

        private void showBirthdayView() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6525, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The layout is inflated, bound and wired only once; later calls reuse it, make it
            // visible and reset the state to 1.
            if (birthdayView == null) {
                birthdayView = LayoutInflater.from(getContext()).inflate(R.layout.birthday_view, null);
                birthdayView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ContentView.this.addView(birthdayView);
                ButterKnife.bind(ContentView.this, birthdayView);
                mBirthdayAnimation.setImageAssetsFolder("birthday/");
                mBirthdayAnimation.setAnimation(R.raw.birthday);
                mTouch.setOnTouchListener(new OnTouchListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        boolean result = true;
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 6548, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        // A press is taken only in state 1, and it also hides the guide image and
                        // text; in any other state the handler returns false and does not consume
                        // the event.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                if (birthdayState == 1) {
                                    mIvGuide.setVisibility(View.GONE);
                                    mTvGuide.setVisibility(View.GONE);
                                    touchStartY = event.getY();
                                } else {
                                    result = false;
                                }
                                break;
                            case MotionEvent.ACTION_UP: {
                                pulling = false;
                                float currentY = event.getY();
                                // Lifting after pulling at least the threshold explodes, otherwise
                                // the state goes back to 1. With a threshold of 390 and a start of
                                // 100, lifting at 520 (420) gives state 4 and lifting at 300 (200)
                                // gives state 1.
                                if (currentY - touchStartY >= pullThreshold) {
                                    setBirthdayState(4);
                                } else {
                                    setBirthdayState(1);
                                }
                            }
                            break;
                            case MotionEvent.ACTION_MOVE: {
                                if (!pulling) {
                                    pulling = true;
                                    setBirthdayState(2);
                                }
                                float currentY = event.getY();
                                // The explosion can start during the move itself; a later lift at
                                // the same distance sets 4 again, which is a no-op.
                                if (currentY - touchStartY >= pullThreshold) {
                                    setBirthdayState(4);
                                }
                            }
                            break;
                            default:
                                break;
                        }
                        return result;
                    }
                });
            }
            birthdayView.setVisibility(View.VISIBLE);
            setBirthdayState(1);
        }

        private void setBirthdayState(int state) {
            if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 6526, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Repeating the current state does nothing, so the state is logged and the animation
            // restarted only on a real change.
            if (state == birthdayState) return;
            LogUtil.info("birthday", "state " + state);
            birthdayState = state;
            mBirthdayAnimation.removeAllAnimatorListeners();
            mBirthdayAnimation.cancelAnimation();
            switch (state) {
                case 1:
                    mBirthdayAnimation.setMinAndMaxFrame(0, 1);
                    mBirthdayAnimation.playAnimation();
                    break;
                case 2:
                    mBirthdayAnimation.setMinAndMaxFrame(1, 45);
                    mBirthdayAnimation.playAnimation();
                    break;
                case 3:
                    mBirthdayAnimation.setRepeatCount(1);
                    mBirthdayAnimation.setRepeatMode(ValueAnimator.REVERSE);
                    mBirthdayAnimation.playAnimation();
                    mBirthdayAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6549, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            LogUtil.info("birthday", " pull end");
                            // This listener sets the field directly rather than calling
                            // setBirthdayState, so no animation is restarted when it ends.
                            birthdayState = 1;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6550, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            LogUtil.info("birthday", "pull cancel");
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6551, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            LogUtil.info("birthday", "pull repeat");
                        }
                    });
                    break;
                case 4:
                    mBirthdayAnimation.setMinAndMaxFrame(46, 233);
                    mBirthdayAnimation.playAnimation();
                    mBirthdayAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6552, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            LogUtil.info("birthday", "explode end");
                            // The listener for state 4 shows the pulsing reset button from
                            // onAnimationEnd, and playBoomSound runs right after it is attached.
                            startResetAnimation();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6553, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            LogUtil.info("birthday", "explode cancel");
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    playBoomSound();
                    break;
            }
        }

        private void playBoomSound() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6527, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            SoundService.getInstance().play(R.raw.sound_boom);
            // A new MediaPlayer is created for every explosion and replaces the previous
            // reference.
            mediaPlayer = MediaPlayer.create(getContext(), R.raw.sound_birthday);
            mediaPlayer.start();
        }

        private void startResetAnimation() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6528, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            mIvreset.setVisibility(View.VISIBLE);
            // Scales from 1.0 to 1.1 around the view's center over 750 ms and then reverses
            // without end, so one full pulse takes 1.5 s until the reset click cancels it.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(750);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            mIvreset.setAnimation(scaleAnimation);
            mIvreset.startAnimation(mIvreset.getAnimation());
        }

        public void updateProfile(ProfileBean profileBean) {
            if (PatchProxy.proxy(new Object[]{profileBean}, this, changeQuickRedirect, false, 6529, new Class[]{ProfileBean.class}, Void.TYPE).isSupported) {
                return;
            }
            personPage.updateProfile(profileBean);
        }

        /**
         * 切换到指定页面
         *
         * @param position
         */
        public void setCurrentPage(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6530, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The index depends on whether the task page exists; see the page order in initViews.
            viewPager.setCurrentItem(position);
        }

        /**
         * 添加“任务中心”页面
         */
        public void addTaskPage() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6531, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The new page is inserted at index 1, between the course and person pages.
            if (!hasTaskPage()) {
                taskPage = new MultiPagerItemTask(getContext(), ScreenMain.this);
                viewPager.addPagerItem(1, taskPage);
            }
        }

        public boolean hasTaskPage() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6532, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            // Three items mean the task page is present, since the pager only ever holds course,
            // task and person pages.
            return viewPager.getItemCount() > 2;
        }

        /**
         * 刷新任务中心页面
         */
        public void refreshTaskPage() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6533, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The task page is refreshed only while the feature is enabled and the page has been
            // built.
            if (PersonManager.getInstance().isTaskEnabled()) {
                if (taskPage != null) {
                    taskPage.refreshDropDown();
                }
            }
        }

        /**
         * 刷新个人中心页面
         */
        public void refreshPersonPage() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6534, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            personPage.refresh();
            // When the task feature has been turned off, the page at index 1 is removed; the
            // taskPage field itself keeps its reference.
            if (viewPager.getItemCount() > 2 && !PersonManager.getInstance().isTaskEnabled()) {
                viewPager.removePagerItem(1);
            }
        }

        public void setPersonPageFlag(boolean flag) {
            if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6535, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            personPage.showUpdateTip(flag);
        }

        public void updatePersonItem(@PersonItemType.ItemType int itemType, String content) {
            if (PatchProxy.proxy(new Object[]{new Integer(itemType), content}, this, changeQuickRedirect, false, 6536, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            personPage.setItemText(itemType, content);
        }

        public void updatePersonText(String content) {
            if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 6537, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            personPage.setDescription(content);
        }

        @OnClick({R.id.ivreset, R.id.ivClose})
        public void onViewClicked(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6538, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Reset stops the pulse, hides the button, replays state 1 and stops the sound. Close
            // hides the whole overlay and stops the sound, but leaves birthdayState unchanged.
            switch (view.getId()) {
                case R.id.ivreset:
                    if (mIvreset.getAnimation() != null) {
                        mIvreset.getAnimation().cancel();
                    }
                    mIvreset.clearAnimation();
                    mIvreset.setVisibility(View.GONE);
                    setBirthdayState(1);
                    stopBirthdaySound();
                    break;
                case R.id.ivClose:
                    birthdayView.setVisibility(View.GONE);
                    stopBirthdaySound();
                    break;
            }
        }

        private void stopBirthdaySound() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6539, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // SoundService.stopAll runs first; any later exception is swallowed, for example when
            // mediaPlayer is still null because no explosion has played.
            try {
                SoundService.getInstance().stopAll();
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {

            }
        }

        public void showSeedCollection(int currentFlag) {
            if (PatchProxy.proxy(new Object[]{new Integer(currentFlag)}, this, changeQuickRedirect, false, 6540, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Any overlay already shown is removed, then a new one is created and added on top.
            if (seedCollectionView != null) {
                removeView(seedCollectionView);
            }
            seedCollectionView = new AssistantSeedCollectionView(getContext());
            seedCollectionView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            addView(seedCollectionView);
            seedCollectionView.loadRobotStory(currentFlag);
            seedCollectionView.setListener(new AssistantSeedCollectionView.Listener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onReceive() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6555, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // On receive, the overlay is hidden and command 1314 is sent with key 51 set
                    // to false; the cargo is cleared only after sendCommand returns.
                    hideSeedCollection();
                    Cargo cargo = Cargo.create();
                    cargo.put(51, false);
                    ScreenMain.this.observer.handleMessage(1314, cargo, null);
                    cargo.clear();
                }

                @Override
                public void onClose() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6554, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    hideSeedCollection();
                }
            });
        }

        private void hideSeedCollection() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6541, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Goes through the outer screen's contentView field, so it expects that field to still
            // point to this view; the course page is told it is selected again before the overlay
            // is removed.
            contentView.myCoursePage.onSelected();
            ContentView.this.removeView(seedCollectionView);
            seedCollectionView = null;
        }

        public void initSubViews() {
        }

        @Override
        public void initData() {
        }

        @Override
        public void initListeners() {
        }

        @Override
        public boolean receiveCommand(int commandId, IContainer input, IContainer output) {
            // Always reports commands as unhandled.
            return false;
        }
    }
}
