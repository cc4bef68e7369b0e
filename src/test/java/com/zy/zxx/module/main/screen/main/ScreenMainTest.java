package com.zy.zxx.module.main.screen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.JsonObject;
import com.galvevio.base.util.ScreenUtil;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.manage.ShareManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import com.galvevio.base.component.pager.MultiBottomBarItemView;
import com.galvevio.base.component.pager.MultiViewPager;
import com.galvevio.base.ui.FrameView;
import com.zy.zxx.R;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.activity.MainFlowTest;
import com.zy.zxx.module.main.screen.liveroom.LiveRoomInteractionsTest;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.module.main.dialog.AppUpdateDialog;
import com.zy.zxx.module.main.dialog.ShareDialog;
import com.zy.zxx.module.main.state.StateMain;
import com.zy.zxx.module.main.state.StateRobotName;
import com.zy.zxx.module.main.state.StateShareImage;
import com.zy.zxx.module.main.screen.person.EditProfileTest;
import com.zy.zxx.module.smallclass.guide.NoviceGuideDialog;
import com.zy.zxx.start.SignedInApp;
import com.zy.zxx.statistic.SszStatisticsManagerTest;
import com.zy.zxx.module.main.screen.main.task.SearchTaskActivity;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The main screen of a signed-in student: its pager's task page and what opens from it. */
@RunWith(RobolectricTestRunner.class)
public class ScreenMainTest {

    @Test
    public void taskPageListsTheStudentsTasksAndSearchFindsOne() throws Exception {
        MainActivity activity = MainFlowTest.startFromSplash().visible().get();
        MainController controller = ReflectionHelpers.getField(activity, "controller");
        MainFlowTest.signInBySms(controller, "13800000001");
        FrameView frame = ReflectionHelpers.getField(controller.uiManager, "frameView");
        ScreenMain screen = (ScreenMain) frame.getTopScreen();
        ScreenMain.ContentView content = ReflectionHelpers.getField(screen, "contentView");
        MainFlowTest.await(() -> content.hasTaskPage());
        MultiViewPager pager = content.viewPager;
        pager.setCurrentItem(1);
        MainFlowTest.await(() -> MainFlowTest.shows(pager, "分数的加减法练习"));

        activity.findViewById(R.id.ll_search_task).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchTaskActivity.class.getName(), next.getComponent().getClassName());
        SearchTaskActivity search = Robolectric.buildActivity(SearchTaskActivity.class, next).setup().get();
        ((EditText) search.findViewById(R.id.et_search_task)).setText("古诗");
        search.findViewById(R.id.tv_search_task).performClick();
        MainFlowTest.await(() -> MainFlowTest.shows(search.getWindow().getDecorView(), "古诗默写"));
        assertTrue(!MainFlowTest.shows(search.getWindow().getDecorView(), "分数的加减法练习"));
        // the clear icon beside the field empties it when tapped where it shows
        LiveRoomInteractionsTest.touch(search.findViewById(R.id.iv_input_clear));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((EditText) search.findViewById(R.id.et_search_task)).getText().toString());
    }

    @Test
    public void signingOutOnThePersonPageKeepsTheOtherPagesShown() throws Exception {
        MainActivity activity = MainFlowTest.startFromSplash().visible().get();
        MainController controller = ReflectionHelpers.getField(activity, "controller");
        MainFlowTest.signInBySms(controller, "13800000001");
        FrameView frame = ReflectionHelpers.getField(controller.uiManager, "frameView");
        ScreenMain.ContentView content = ReflectionHelpers.getField(frame.getTopScreen(), "contentView");
        MainFlowTest.await(() -> content.hasTaskPage());
        List<MultiBottomBarItemView> tabs = MainFlowTest.tabs(activity);
        tabs.get(tabs.size() - 1).performClick();
        MainFlowTest.await(() -> ShadowDialog.getLatestDialog() instanceof NoviceGuideDialog && ShadowDialog.getLatestDialog().isShowing());
        EditProfileTest.clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道了").performClick();
        activity.findViewById(R.id.logout).performClick();
        EditProfileTest.clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // signed out, the task page goes: the pager holds the course and the person page, each with its view
        MainFlowTest.await(() -> !content.hasTaskPage());
        ViewGroup pages = ReflectionHelpers.getField(content.viewPager, "viewPager");
        assertEquals(2, pages.getChildCount());
        assertTrue(ReflectionHelpers.<View>getField(ReflectionHelpers.getField(content, "myCoursePage"), "reactRootView").getParent() == pages);
        assertTrue(ReflectionHelpers.<View>getField(ReflectionHelpers.getField(content, "personPage"), "personPage").getParent() == pages);
    }

    /** A call the main screen places asks again for the phone permission that the student refused once. */
    @Test
    public void aCallAsksAgainForThePhonePermissionOnceRefused() throws Exception {
        SignedInApp app = SignedInApp.start();
        FrameView frame = ReflectionHelpers.getField(app.controller.uiManager, "frameView");
        shadowOf(app.activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        ((ScreenMain) frame.getTopScreen()).callPhone("4001234567");
        assertEquals(4, shadowOf(app.activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(app.activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    /** A page that sends the student to the courses shows the course page, whichever page showed before. */
    @Test
    public void theCoursesAskedForShowTheCoursePage() throws Exception {
        SignedInApp app = SignedInApp.start();
        FrameView frame = ReflectionHelpers.getField(app.controller.uiManager, "frameView");
        ScreenMain.ContentView content = ReflectionHelpers.getField(frame.getTopScreen(), "contentView");
        MainFlowTest.await(() -> content.hasTaskPage());
        content.viewPager.setCurrentItem(2);

        app.route("my_course");
        assertEquals(0, content.viewPager.getCurrentItem());
    }

    @Test
    public void birthdayGreetingBurstsWhenPulledDownFarEnough() throws Exception {
        // the launch config on a student's birthday
        JsonObject animation = ReflectionHelpers.<JsonObject>getField(PersonManagerTest.backend(), "data")
                .getAsJsonObject("config").getAsJsonObject("launch_config").getAsJsonObject("birthday_animation");
        animation.addProperty("show", 1);
        animation.addProperty("key", "birthday-2026");
        MainActivity activity;
        try {
            activity = MainFlowTest.startFromSplash().visible().get();
            MainFlowTest.await(() -> activity.findViewById(R.id.touch) != null && activity.findViewById(R.id.touch).isShown());
        } finally {
            animation.addProperty("show", 0);
        }
        // the reset button shows only once the greeting has burst
        assertFalse(activity.findViewById(R.id.ivreset).isShown());
        // the device's player knows the greeting's sounds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        View touch = activity.findViewById(R.id.touch);
        float pull = ScreenUtil.dp2px(activity, 130);
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 10 + pull / 2, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 10 + pull, 0));
        MainFlowTest.await(() -> activity.findViewById(R.id.ivreset).isShown());
        // the reset puts the greeting back: its button goes, and stays gone once the greeting stands ready again
        activity.findViewById(R.id.ivreset).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(activity.findViewById(R.id.ivreset).isShown());
    }

    @Test
    public void seedStoryLeadsToNamingTheRobot() throws Exception {
        SignedInApp app = SignedInApp.start();
        // the course page's robot asks for its story, which the student reads to the end and collects the seed
        app.route("role_story");
        MainFlowTest.await(() -> app.activity.findViewById(R.id.assistantSeedBtn1) != null
                && ((LottieAnimationView) app.activity.findViewById(R.id.assistantSeedBtn1)).getComposition() != null);
        // a tap on the story where 我的 lies under it stays with the story: the page under it does not turn
        List<MultiBottomBarItemView> tabs = MainFlowTest.tabs(app.activity);
        touch(tabs.get(tabs.size() - 1));
        List<MultiViewPager> pager = new ArrayList<>();
        SszStatisticsManagerTest.find(app.activity.getWindow().getDecorView(), MultiViewPager.class, pager);
        assertEquals(0, pager.get(0).getCurrentItem());
        touch(app.activity.findViewById(R.id.assistantSeedBtn1));
        MainFlowTest.await(() -> ((LottieAnimationView) app.activity.findViewById(R.id.assistantSeedBtn2)).getComposition() != null);
        touch(app.activity.findViewById(R.id.assistantSeedBtn2));
        MainFlowTest.await(() -> app.activity.findViewById(R.id.collectSeed).getVisibility() == View.VISIBLE);
        touch(app.activity.findViewById(R.id.collectSeed));
        MainFlowTest.await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        // the student shares the seed card to QQ空间, tapping its picture where the sheet shows it: QQ空间 is handed a picture and asked to share it
        ShareAction earlier = ReflectionHelpers.getField(ShareManager.getInstance(), "shareAction");
        Object sharedEarlier = earlier == null ? null : ReflectionHelpers.getField(earlier, "shared");
        LiveRoomInteractionsTest.touch(ShadowDialog.getLatestDialog().findViewById(R.id.qzone));
        shadowOf(Looper.getMainLooper()).idle();
        ShareAction share = ShareManager.getInstance().getShareAction();
        assertEquals(SHARE_MEDIA.QZONE, ReflectionHelpers.getField(share, "platform"));
        UMImage card = ReflectionHelpers.getField(share, "shared");
        assertTrue(card != sharedEarlier && ReflectionHelpers.getField(card, "bitmap") != null);
        MainFlowTest.await(() -> app.activity.findViewById(R.id.close).getVisibility() == View.VISIBLE);
        // a tap in the middle of the last stage reaches no earlier stage's button under it: 关闭 still shows after their delayed work
        touch(app.activity.findViewById(R.id.collectedSeed));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.close).getVisibility());
        touch(app.activity.findViewById(R.id.close));
        assertTrue(app.activity.findViewById(R.id.close) == null); // the story is put away

        // the robot's progress, now full, lets the student take the robot and name it
        Thread.sleep(600); // the app drops a request repeated within 500 ms
        app.route("role_progress");
        MainFlowTest.await(() -> app.activity.findViewById(R.id.receiveRobot) != null
                && app.activity.findViewById(R.id.receiveRobot).getVisibility() == View.VISIBLE);
        touch(app.activity.findViewById(R.id.receiveRobot));
        assertTrue(app.stateManager.currentState() instanceof StateRobotName);
        MainFlowTest.await(() -> app.activity.findViewById(R.id.etName) != null);
        ((EditText) app.activity.findViewById(R.id.etName)).setText("小智");
        tap(app.activity.findViewById(R.id.btn));
        MainFlowTest.await(() -> app.stateManager.currentState() instanceof StateMain);
    }

    @Test
    public void anAppOlderThanTheOldestSupportedMustUpdate() throws Exception {
        // older than the oldest the server still serves
        Dialog update = updateOfferedAtTheStartOf("0.9.0");
        // no way round it: the dialog has no close button
        assertEquals(View.GONE, update.findViewById(R.id.ivClose).getVisibility());
    }

    @Test
    public void anUpdateOfferedAtTheStartClosesOnItsCloseMark() throws Exception {
        // older than the server's latest, newer than its oldest
        Dialog update = updateOfferedAtTheStartOf("2.19.0");
        // the student's finger on the close mark, handed down from the dialog's window
        LiveRoomInteractionsTest.touch(update.findViewById(R.id.ivClose));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(update.isShowing());
    }

    @Test
    public void anUpdateDownloadedInTheAppIsHandedToTheInstaller() throws Exception {
        // the server offers 2.21.0, whose package lies on its file store
        HttpURLConnection put = (HttpURLConnection) new URL(PersonManagerTest.backendUrl() + "/file/zxx-2.21.0.apk").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(new byte[30000]);
        assertEquals(200, put.getResponseCode());
        JsonObject android = ReflectionHelpers.<JsonObject>getField(PersonManagerTest.backend(), "data").getAsJsonObject("config")
                .getAsJsonObject("public").getAsJsonObject("version_update_tip").getAsJsonObject("android");
        JsonObject offered = android.deepCopy();
        android.addProperty("lastest_version", "2.21.0");
        android.addProperty("download_url", PersonManagerTest.backendUrl() + "/file/zxx-2.21.0.apk");
        List<Intent> started = new ArrayList<>();
        try {
            Dialog update = updateOfferedAtTheStartOf("2.20.10");
            // the student lets the app store files and install packages
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
            // the student reads the card before 立即更新 (the app drops the version request sent again within 500 ms)
            Thread.sleep(600);
            LiveRoomInteractionsTest.touch(update.findViewById(R.id.tvBtn));

            Activity main = (Activity) ((ContextWrapper) update.getContext()).getBaseContext();
            MainFlowTest.await(() -> {
                for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                    started.add(next);
                }
                return started.stream().anyMatch(i -> Intent.ACTION_INSTALL_PACKAGE.equals(i.getAction()));
            });
        } finally {
            offered.entrySet().forEach(e -> android.add(e.getKey(), e.getValue()));
        }
        // the downloaded package goes to the system's installer through the permission library's file provider
        Intent install = started.stream().filter(i -> Intent.ACTION_INSTALL_PACKAGE.equals(i.getAction())).findFirst().get();
        assertEquals("com.zy.zxx.file.path.share", install.getData().getAuthority());
    }

    /** The update dialog that the app shows at its start when the channel written into its package names that version. */
    private static Dialog updateOfferedAtTheStartOf(String version) throws Exception {
        System.setProperty("walle.channel", version);
        try {
            MainFlowTest.startFromSplash().visible();
            MainFlowTest.await(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.clearProperty("walle.channel");
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aPageSharesAPictureOnItsOwnScreen() throws Exception {
        SignedInApp app = SignedInApp.start();
        app.route("share_image", "url", servedPicture("poster.png"), "text", "我的奖状");
        FrameView frame = ReflectionHelpers.getField(app.controller.uiManager, "frameView");
        assertTrue(app.stateManager.currentState() instanceof StateShareImage);
        MainFlowTest.await(() -> frame.getTopScreen() instanceof ScreenShareImage && MainFlowTest.shows(frame.getTopScreen(), "我的奖状"));
        // no sharing app on this device: the student stays on the screen, tapping while the picture is still on its way or after
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        tap(app.activity.findViewById(R.id.wechat));
        ImageView image = app.activity.findViewById(R.id.image);
        MainFlowTest.await(() -> image.getDrawable() != null);
        tap(app.activity.findViewById(R.id.wechat));
        assertTrue(frame.getTopScreen() instanceof ScreenShareImage);
    }

    /** A picture that the student's pages link to, put on the backend's file store. */
    public static String servedPicture(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(240, 160, 40));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpURLConnection put = (HttpURLConnection) new URL(PersonManagerTest.backendUrl() + "/file/" + name).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(png.toByteArray());
        assertEquals(200, put.getResponseCode());
        return PersonManagerTest.backendUrl() + "/file/" + name;
    }

    /** A tap, and the main thread's turn after it (the story's buttons take one tap per turn). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap where the view shows once the screen is laid out, and the main thread's turn after it. */
    private static void touch(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        LiveRoomInteractionsTest.touch(view);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
