/*
 * Drives the sign-in, registration, profile, avatar and logout flows through the app's real
 * screens, and offers helpers that other tests reuse. startFromSplash resets singletons that
 * earlier tests left and returns a resumed MainActivity. signInBySms, type, top and laidOut reach
 * the MainController's state manager and frame view by reflection. await polls while moving the
 * looper clock, so timers and layouts advance. Requests that repeat within 500 ms are preceded by
 * a 600 ms sleep, and backend.verifyCode is set only around submitting a code.
 */
package com.zy.zxx.module.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.zy.course.module.web.VideoFullscreenWebActivity;
import android.Manifest;
import android.hardware.Camera;
import android.os.Environment;
import android.widget.ImageView;
import com.zy.zxx.module.main.screen.camera.ScreenCamera;
import com.zy.zxx.module.main.screen.camera.ScreenPhotoEdit;
import com.zy.zxx.module.main.state.StatePhotoEdit;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galvevio.base.component.pager.MultiBottomBarItemView;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.common.component.input.InputView;
import com.galvevio.common.component.verifycode.VerifyCodeTextView;
import com.galvevio.download.main.BaseDownloader;
import com.galvevio.statistics.Statistics;
import com.zy.zxx.R;
import com.zy.zxx.application.LiveApplicationLike;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.rn.LiveRNManager;
import com.zy.zxx.module.main.controller.MainController;
import com.galvevio.base.ui.FrameView;
import com.zy.zxx.module.main.state.StateLogin;
import com.zy.zxx.module.main.state.StatePassWordLogin;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.zy.zxx.module.main.dialog.LoginReActivstionAccountDialog;
import com.zy.zxx.module.main.dialog.GradeSelectDialog;
import com.zy.zxx.module.smallclass.guide.NoviceGuideDialog;
import com.zy.zxx.module.main.screen.person.StateCreateAvatar;
import com.zy.zxx.module.main.screen.register.StateVerifyPhone;
import com.zy.zxx.module.main.state.StateRegister;
import com.zy.zxx.module.main.state.StateAboutMe;
import com.zy.zxx.module.main.state.StateFillSchoolInfo;
import com.zy.zxx.module.main.screen.person.StateSchoolGrade;
import com.zy.zxx.module.main.screen.password.StateRetrievePassword;
import com.zy.zxx.module.main.screen.person.EditProfileTest;
import com.zy.zxx.module.main.state.StateMain;
import com.zy.zxx.service.net.bean.ProfileBean;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.start.AppLauncher;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.SszStatisticsManagerTest;
import com.zy.zxx.utils.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.zy.zxx.manage.PersonManagerTest;

/** The login by SMS code, from the main page, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainFlowTest {
    /**
     * The code typed in every code flow. The backend.verifyCode property holds it only while the
     * code is submitted, and a finally clears it again.
     */
    private static final String CODE = "2468";

    /** A first launch: the splash asks for the agreement, the user accepts, and main opens. */
    public static ActivityController<MainActivity> startFromSplash() throws Exception {
        // Also clears the map of request times, so an earlier test's request does not count as a
        // repeat.
        PersonManagerTest.backendUrl();
        // a downloader, a storage and statistics left by another test in this JVM are not this app's
        ReflectionHelpers.setStaticField(BaseDownloader.class, "instance", null);
        // On the statistics singleton only the event queue is dropped; the instance itself stays.
        ReflectionHelpers.setField(Statistics.getInstance(), "eventQueue", null);
        ReflectionHelpers.setStaticField(SszStatisticsManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(StorageService.class, "instance", null);
        // a React page whose start another test left unfinished would hold back this app's pages
        Object rn = ReflectionHelpers.getStaticField(LiveRNManager.class, "sInstance");
        // The flag is reset only when a React manager from an earlier test exists.
        if (rn != null) {
            ReflectionHelpers.setField(rn, "mStartingReactApplication", false);
        }
        // Storage is set up again after its instance was dropped above, before the splash runs.
        StorageService.init(RuntimeEnvironment.getApplication());
        // the device's native library folder, where the image library looks for its own
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        AppLauncher.createProviders(RuntimeEnvironment.getApplication());
        // setup creates, starts, resumes and shows the splash. The splash then starts either the
        // agreement step or MainActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Anything other than MainActivity is the agreement step: answering it with RESULT_OK
        // accepts it, and the splash then starts MainActivity.
        if (!MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            shadowOf(splash).receiveResult(next, Activity.RESULT_OK, null);
            next = shadowOf(splash).getNextStartedActivity();
        } else if (SszStatisticsManager.getsInstance() == null) {
            // the agreement was accepted earlier in this JVM: a later launch, whose start sets up the services
            ((LiveApplicationLike) RuntimeEnvironment.getApplication()).initApp();
        }
        // Either branch must end in MainActivity with the splash finishing.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // MainActivity is built from the splash's own intent, so its extras are kept; callers add
        // visible() themselves.
        return Robolectric.buildActivity(MainActivity.class, next).create().start().postCreate(null).resume();
    }

    /** The main page's bottom tabs, once they show. */
    public static List<MultiBottomBarItemView> tabs(MainActivity main) throws Exception {
        // The list is cleared every round so that views from a failed search are not kept; find is
        // handed the list, and the wait ends once it holds a tab. Tests tap the last tab to reach
        // the person page.
        List<MultiBottomBarItemView> tabs = new ArrayList<>();
        await(() -> {
            tabs.clear();
            SszStatisticsManagerTest.find(main.getWindow().getDecorView(), MultiBottomBarItemView.class, tabs);
            return !tabs.isEmpty();
        });
        return tabs;
    }

    /** Whether a text view under the view shows the text. */
    public static boolean shows(View view, String text) {
        // Depth first: a TextView matches only when its whole text equals the string, so a partial
        // match does not count. Otherwise the children of a ViewGroup are searched in order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        // At most 2400 rounds, about 60 s of looper time. The condition is checked once more at
        // the end, so a timeout fails the test instead of returning quietly.
        for (int i = 0; i < 2400 && !condition.call(); i++) {
            // the clock moves on with the wait, so frames are drawn and laid out as on a device
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertTrue(condition.call());
    }

    /** Opens the login from the main page and signs in with the code that the backend sent. */
    public static void signInBySms(MainController controller, String phone) throws Exception {
        // The first message must leave the state manager on StateLogin.
        final StateManager stateManager = ReflectionHelpers.getField(controller, "stateManager");
        controller.handleMessage(1322, null, null);
        assertTrue(stateManager.currentState() instanceof StateLogin);

        // Two messages follow: one with the phone alone, then one with the phone and CODE. Only
        // the result of the second is awaited.
        Cargo request = Cargo.create();
        request.put(122, phone);
        controller.handleMessage(1010, request, null);
        Cargo login = Cargo.create();
        login.put(1, phone);
        login.put(123, CODE);
        System.setProperty("backend.verifyCode", CODE);
        try {
            controller.handleMessage(1011, login, null);
            // Both conditions are needed: login is done only once the state manager is back on
            // StateMain as well.
            await(() -> PersonManager.getInstance().isLoggedIn() && stateManager.currentState() instanceof StateMain);
        } finally {
            System.clearProperty("backend.verifyCode");
        }
    }

    /** The screen on top of the app's frame. */
    public static View top(MainController controller) {
        // Drains the looper first, so that a screen switch posted by the last step is already on
        // top.
        shadowOf(Looper.getMainLooper()).idle();
        return ((FrameView) ReflectionHelpers.getField(controller.uiManager, "frameView")).getTopScreen();
    }

    /** Types the text into the input view of the top screen. */
    public static void type(MainController controller, int inputId, String text) {
        ((InputView) top(controller).findViewById(inputId)).editText.setText(text);
    }

    @Test
    public void loginByPasswordFromTheLoginScreen() throws Exception {
        MainController controller = ReflectionHelpers.getField(startFromSplash().visible().get(), "controller");
        StateManager stateManager = ReflectionHelpers.getField(controller, "stateManager");
        controller.handleMessage(1322, null, null);
        type(controller, R.id.input_view, "13800000002");
        // The phone typed on the login screen carries over to the password screen, as the
        // assertion below checks.
        top(controller).findViewById(R.id.btn_loginBy_password).performClick();
        assertTrue(stateManager.currentState() instanceof StatePassWordLogin);
        assertEquals("13800000002", ((InputView) top(controller).findViewById(R.id.phone_input_view)).getText());

        // a wrong password: the screen stays and tells why
        type(controller, R.id.password_input_view, "wrong");
        top(controller).findViewById(R.id.login_btn).performClick();
        // The wrong password shows as a toast whose view holds the error text, and the screen must
        // not change.
        await(() -> ShadowToast.getLatestToast() != null && shows(ShadowToast.getLatestToast().getView(), "账号或密码错误"));
        assertTrue(stateManager.currentState() instanceof StatePassWordLogin);

        Thread.sleep(600); // the app drops a request repeated within 500 ms
        type(controller, R.id.password_input_view, "student02");
        top(controller).findViewById(R.id.login_btn).performClick();
        await(() -> PersonManager.getInstance().isLoggedIn() && stateManager.currentState() instanceof StateMain);
        assertEquals("13800000002", PersonManager.getInstance().getPhone());
    }

    @Test
    public void thePasswordFieldOfThePasswordLoginShowsWhileItsPasswordIsHidden() throws Exception {
        MainController controller = ReflectionHelpers.getField(startFromSplash().visible().get(), "controller");
        controller.handleMessage(1322, null, null);
        type(controller, R.id.input_view, "13800000002");
        top(controller).findViewById(R.id.btn_loginBy_password).performClick();
        // isShown is true only when the field and every ancestor are visible.
        assertTrue(top(controller).findViewById(R.id.password_input_view).isShown());
    }

    @Test
    public void aFullTimeStudentSignsInByStudentNumberAndOpensTheAnnouncement() throws Exception {
        MainActivity main = startFromSplash().visible().get();
        MainController controller = ReflectionHelpers.getField(main, "controller");
        StateManager stateManager = ReflectionHelpers.getField(controller, "stateManager");
        // The last tab is the person page, where the full-time student's login is found.
        List<MultiBottomBarItemView> tabs = tabs(main);
        tabs.get(tabs.size() - 1).performClick();
        await(() -> main.findViewById(R.id.student_login) != null);
        main.findViewById(R.id.student_login).performClick();
        assertTrue(stateManager.currentState() instanceof StatePassWordLogin);
        // For this student, the phone field takes a name and the password field a student number.
        type(controller, R.id.phone_input_view, "小刚");
        type(controller, R.id.password_input_view, "S2026001");
        top(controller).findViewById(R.id.login_btn).performClick();
        await(() -> PersonManager.getInstance().isLoggedIn() && stateManager.currentState() instanceof StateMain);

        // the person page shows the full-time students' announcement, which opens full screen
        await(() -> main.findViewById(R.id.full_time_student_announcement) != null
                && main.findViewById(R.id.full_time_student_announcement).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.full_time_student_announcement).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoFullscreenWebActivity.class.getName(), page.getComponent().getClassName());
        // The page's URL must carry the name as SA and end with the student number as SN.
        assertTrue(page.getStringExtra("web_url").contains("SA=" + "小刚") && page.getStringExtra("web_url").endsWith("SN=S2026001"));
    }

    @Test
    public void loginByVoiceCodeWhenNoSmsCame() throws Exception {
        MainController controller = ReflectionHelpers.getField(startFromSplash().visible().get(), "controller");
        StateManager stateManager = ReflectionHelpers.getField(controller, "stateManager");
        controller.handleMessage(1322, null, null);
        View login = top(controller);
        type(controller, R.id.input_view, "13800000003");
        login.findViewById(R.id.get_verify_code_tv).performClick();
        // codeSent is a private flag of the login screen, read by reflection.
        await(() -> ReflectionHelpers.<Boolean>getField(login, "codeSent"));
        // a minute passes with no text message: the screen offers the code by voice call
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // After a minute of looper time with no text message, the voice-code option is tapped.
        TextView voice = login.findViewById(R.id.text_voice_code);
        voice.performClick();
        // Confirming the dialog asks for the call; the button's text changes and a toast names the
        // number to expect.
        EditProfileTest.clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        await(() -> "语音验证码已发送".contentEquals(voice.getText()));
        assertEquals("语音验证码已发送\n请留意电话10690000", ShadowToast.getTextOfLatestToast());

        type(controller, R.id.verify_code_input_view, CODE);
        System.setProperty("backend.verifyCode", CODE);
        try {
            login.findViewById(R.id.login_btn).performClick();
            await(() -> PersonManager.getInstance().isLoggedIn() && stateManager.currentState() instanceof StateMain);
        } finally {
            System.clearProperty("backend.verifyCode");
        }
        assertEquals("13800000003", PersonManager.getInstance().getPhone());
    }

    /** From the login screen's register button: the phone, the code sent to it, a password and a name. */
    private static void register(MainController controller, String phone) throws Exception {
        // Registration ends signed in on StateCreateAvatar, where the callers go on.
        StateManager stateManager = ReflectionHelpers.getField(controller, "stateManager");
        controller.handleMessage(1322, null, null);
        // The register button is found by its text.
        EditProfileTest.clickable(top(controller), "手机注册").performClick();
        assertTrue(stateManager.currentState() instanceof StateVerifyPhone);
        type(controller, R.id.input_view, phone);
        top(controller).findViewById(R.id.get_verify_code_btn).performClick();
        // Asking for the code moves the state from StateVerifyPhone to StateRegister once the
        // backend answers, and the screen names the phone the code went to.
        await(() -> stateManager.currentState() instanceof StateRegister);
        assertEquals("已发送至" + phone, ((TextView) top(controller).findViewById(R.id.phone_tv)).getText().toString());
        type(controller, R.id.verify_code_input_view, CODE);
        type(controller, R.id.password_input_view, "secret88");
        type(controller, R.id.name_input_view, "小新");
        System.setProperty("backend.verifyCode", CODE);
        try {
            top(controller).findViewById(R.id.register_btn).performClick();
            // signed in with the new password, the new student is asked for an avatar over the main page
            await(() -> PersonManager.getInstance().isLoggedIn() && stateManager.currentState() instanceof StateCreateAvatar);
        } finally {
            System.clearProperty("backend.verifyCode");
        }
        assertEquals(phone, PersonManager.getInstance().getPhone());
    }

    /** Lays the top screen out as a phone's screen would, so that its lists hold their rows. */
    public static View laidOut(MainController controller) {
        View top = top(controller);
        // Measures the top screen at exactly 1080 by 1920 pixels and lays it out at the origin, so
        // its lists build rows that a text search can find. Callers lay it out again on every
        // search, since the rows change as data arrives.
        top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 1080, 1920);
        return top;
    }

    @Test
    public void aNewStudentRegistersAndFillsInTheProfile() throws Exception {
        MainActivity main = startFromSplash().visible().get();
        MainController controller = ReflectionHelpers.getField(main, "controller");
        StateManager stateManager = ReflectionHelpers.getField(controller, "stateManager");
        register(controller, "13900000011");

        // no avatar for now: on to sex and birthday
        top(controller).findViewById(R.id.jump_tv).performClick();
        // Skipping the avatar leads to the sex and birthday step.
        assertTrue(stateManager.currentState() instanceof StateAboutMe);
        top(controller).findViewById(R.id.iv_girl).performClick();
        top(controller).findViewById(R.id.rl_selectDate).performClick();
        // a tap reaches a dialog once it is on the screen
        await(() -> ShadowDialog.getLatestDialog().getWindow().getDecorView().isAttachedToWindow());
        // OK without scrolling keeps the picker's first date, today, which the birthday field then
        // shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOK).performClick();
        String birthday = ((TextView) top(controller).findViewById(R.id.tv_birthday)).getText().toString();
        // the picker opens on today, the end of its range
        assertEquals(TimeUtil.formatDateCn(System.currentTimeMillis()), birthday);
        // Next asks for confirmation in a dialog, and its confirm button saves.
        top(controller).findViewById(R.id.btn_Next).performClick();
        EditProfileTest.clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // saved: the grade and school come next
        await(() -> stateManager.currentState() instanceof StateSchoolGrade);
        View schoolGrade = top(controller);
        schoolGrade.findViewById(R.id.rl_selectGrade).performClick();
        // Waits until the grade dialog is the latest and attached, since the earlier confirm
        // dialog could still be the latest.
        await(() -> ShadowDialog.getLatestDialog() instanceof GradeSelectDialog && ShadowDialog.getLatestDialog().getWindow().getDecorView().isAttachedToWindow());
        EditProfileTest.clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "初二").performClick();
        // The pick already shows in the grade field; the close icon only dismisses the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        assertEquals("初二", ((TextView) schoolGrade.findViewById(R.id.tv_grade)).getText().toString());
        schoolGrade.findViewById(R.id.rl_selectSchool).performClick();
        assertTrue(stateManager.currentState() instanceof StateFillSchoolInfo);
        // The city list fills from the backend, so the search waits until a row with the city
        // shows.
        await(() -> EditProfileTest.clickable(laidOut(controller), "上海") != null);
        EditProfileTest.clickable(laidOut(controller), "上海").performClick();
        // The school list is a private field of the screen's private content, reached by
        // reflection.
        View schools = ReflectionHelpers.getField(ReflectionHelpers.getField(top(controller), "content"), "schoolView");
        // The query is typed again every round while the wait lasts.
        await(() -> {
            ((EditText) schools.findViewById(R.id.et_search)).setText("第二");
            return EditProfileTest.clickable(laidOut(controller), "第二中学") != null;
        });
        EditProfileTest.clickable(laidOut(controller), "第二中学").performClick();
        // Picking a school returns to StateSchoolGrade with the school in its field.
        await(() -> stateManager.currentState() instanceof StateSchoolGrade && "第二中学".contentEquals(((TextView) schoolGrade.findViewById(R.id.tv_school)).getText()));
        // the main page reads the student again when the profile is saved, as it did at sign-up; the app
        // drops a request repeated within 500 ms, and a student takes longer than that to get here
        Thread.sleep(600);
        schoolGrade.findViewById(R.id.btn_Next).performClick();
        EditProfileTest.clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // saved: the person page names the grade
        await(() -> stateManager.currentState() instanceof StateMain);
        List<MultiBottomBarItemView> tabs = tabs(main);
        tabs.get(tabs.size() - 1).performClick();
        await(() -> shows(main.getWindow().getDecorView(), "年级：初二"));
        // The school is read back from the backend, not from the screen.
        assertEquals("第二中学", PersonManagerTest.await(PersonManager.getInstance().fetchProfile()).getUser().getSchoolName());
        // the profile as the app reads it back holds the name, the sex and the birthday given
        Thread.sleep(600); // the app drops a request repeated within 500 ms (the person page read the profile)
        ProfileBean.UserBean user = PersonManagerTest.await(PersonManager.getInstance().getStudentProfile()).getUser();
        assertEquals("小新", user.getDisplayName());
        assertEquals("女", user.getSexStr());
        // The stored ISO date is formatted the way the screen shows it, so the two strings share
        // one format.
        assertEquals(birthday, TimeUtil.formatDateCn(TimeUtil.parseIsoDate(user.getBirthday()).getTime()));
    }

    /** The birthday and grade pickers close with nothing picked where the student leaves them: the dimmed outside, the close. */
    @Test
    public void theProfilePickersCloseWithNothingPicked() throws Exception {
        // A signed-in app whose state manager is switched straight to each profile step, with a
        // null cargo.
        com.zy.zxx.start.SignedInApp app = com.zy.zxx.start.SignedInApp.start();
        app.stateManager.switchTo(StateAboutMe.getInstance(), null, null);
        top(app.controller).findViewById(R.id.rl_selectDate).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof com.zy.zxx.module.main.dialog.DatePickDialog && ShadowDialog.getLatestDialog().getWindow().getDecorView().isAttachedToWindow());
        android.app.Dialog date = ShadowDialog.getLatestDialog();
        // Tapping the root layout, the dimmed area around the picker, must close the dialog.
        date.findViewById(R.id.layoutRoot).performClick();
        assertFalse(date.isShowing());

        app.stateManager.switchTo(StateSchoolGrade.getInstance(), null, null);
        top(app.controller).findViewById(R.id.rl_selectGrade).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof GradeSelectDialog && ShadowDialog.getLatestDialog().getWindow().getDecorView().isAttachedToWindow());
        android.app.Dialog grade = ShadowDialog.getLatestDialog();
        grade.findViewById(R.id.iv_close).performClick();
        assertFalse(grade.isShowing());
    }

    @Test
    public void aNewStudentsAvatarPhotoGoesToTheObjectStore() throws Exception {
        // A back camera, mounted external storage with free space and granted permissions are set
        // up before the app starts, so that the camera screen can open and save the photo.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainController controller = ReflectionHelpers.getField(startFromSplash().visible().get(), "controller");
        StateManager stateManager = ReflectionHelpers.getField(controller, "stateManager");
        register(controller, "13900000012");

        // "add an avatar": the camera takes a picture, which the student keeps as it is
        View createAvatar = top(controller);
        createAvatar.findViewById(R.id.confirm_btn).performClick();
        // The avatar button opens a popup; taking a photo from it opens the camera screen.
        EditProfileTest.clickable(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "拍照").performClick();
        await(() -> top(controller) instanceof ScreenCamera);
        // The shutter button, the crop view and the confirm button are private fields of the
        // screens' content views, reached by reflection.
        ReflectionHelpers.<View>getField(ReflectionHelpers.getField(top(controller), "contentView"), "shutterButton").performClick();
        await(() -> stateManager.currentState() instanceof StatePhotoEdit && top(controller) instanceof ScreenPhotoEdit);
        Object edit = ReflectionHelpers.getField(top(controller), "contentView");
        // Confirms only once the crop view holds the taken picture.
        await(() -> ReflectionHelpers.<ImageView>getField(edit, "cropImageView").getDrawable() != null);
        ReflectionHelpers.<View>getField(ReflectionHelpers.getField(edit, "operaView"), "confirmButton").performClick();

        // the photo is put in the store's bucket and the profile names it
        await(() -> ShadowToast.getLatestToast() != null && shows(ShadowToast.getLatestToast().getView(), "创建头像成功"));
        assertTrue(stateManager.currentState() instanceof StateCreateAvatar);
        // After the upload the state stays on StateCreateAvatar, and its button now reads done.
        assertEquals("完成", ((TextView) createAvatar.findViewById(R.id.confirm_btn)).getText().toString());
        // the student takes a moment: the app drops a request that repeats one of the last 500 ms (the avatar page read the profile)
        Thread.sleep(600);
        String avatarUrl = PersonManagerTest.await(PersonManager.getInstance().fetchProfile()).getUser().getAvatarUrl();
        // The avatar URL is opened directly; a reply whose content type mentions json is taken as
        // the store's error.
        URLConnection avatar = new URL(avatarUrl).openConnection();
        try (InputStream stored = avatar.getInputStream()) {
            // the photo itself, not a server's error
            assertFalse(String.valueOf(avatar.getContentType()).contains("json"));
            assertTrue(stored.readAllBytes().length > 0);
        }
    }

    @Test
    public void theCoursePagesRegisterRouteAsksForThePhone() throws Exception {
        MainController controller = ReflectionHelpers.getField(startFromSplash().visible().get(), "controller");
        StateManager stateManager = ReflectionHelpers.getField(controller, "stateManager");
        Cargo route = Cargo.create();
        route.put(24, "register");
        // A route cargo naming register must open StateVerifyPhone, as the login's register button
        // does.
        controller.handleMessage(1702, route, null);
        assertTrue(stateManager.currentState() instanceof StateVerifyPhone);
        type(controller, R.id.input_view, "13900000013");
        top(controller).findViewById(R.id.get_verify_code_btn).performClick();
        await(() -> stateManager.currentState() instanceof StateRegister);
        assertEquals("已发送至13900000013", ((TextView) top(controller).findViewById(R.id.phone_tv)).getText().toString());
    }

    @Test
    public void aClosedAccountIsReactivatedByRegisteringAgain() throws Exception {
        MainController controller = ReflectionHelpers.getField(startFromSplash().visible().get(), "controller");
        StateManager stateManager = ReflectionHelpers.getField(controller, "stateManager");
        controller.handleMessage(1322, null, null);
        EditProfileTest.clickable(top(controller), "手机注册").performClick();
        type(controller, R.id.input_view, "13800000009");
        top(controller).findViewById(R.id.get_verify_code_btn).performClick();
        // the phone's account was closed: the register page waits until the student has read the dialog
        await(() -> ShadowDialog.getLatestDialog() instanceof LoginReActivstionAccountDialog && ShadowDialog.getLatestDialog().isShowing());
        // While the dialog shows, the state has not yet moved to StateRegister; closing the dialog
        // lets it go on.
        assertTrue(stateManager.currentState() instanceof StateVerifyPhone);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_Iknow).performClick();
        await(() -> stateManager.currentState() instanceof StateRegister);
    }

    @Test
    public void forgottenPasswordIsResetByCodeAndTheNewOneSignsIn() throws Exception {
        MainController controller = ReflectionHelpers.getField(startFromSplash().visible().get(), "controller");
        StateManager stateManager = ReflectionHelpers.getField(controller, "stateManager");
        controller.handleMessage(1322, null, null);
        type(controller, R.id.input_view, "13800000001");
        top(controller).findViewById(R.id.btn_loginBy_password).performClick();
        top(controller).findViewById(R.id.forget_password).performClick();
        assertTrue(stateManager.currentState() instanceof StateRetrievePassword);
        View reset = top(controller);
        // The phone typed on the login screen carries over to the reset screen.
        assertEquals("13800000001", ((InputView) reset.findViewById(R.id.input_view)).getText());
        // The code request is not awaited; the property is set before the reset is confirmed.
        reset.findViewById(R.id.get_verify_code_tv).performClick();
        type(controller, R.id.verify_code_input_view, CODE);
        type(controller, R.id.password_input_view, "newpass77");
        System.setProperty("backend.verifyCode", CODE);
        try {
            Thread.sleep(600); // the app drops a request repeated within 500 ms
            reset.findViewById(R.id.confirm_btn).performClick();
            await(() -> ShadowToast.getLatestToast() != null && shows(ShadowToast.getLatestToast().getView(), "修改密码成功，请使用新密码登录"));
        } finally {
            System.clearProperty("backend.verifyCode");
        }
        // the page goes back to the password login by itself, where the new password signs in
        await(() -> stateManager.currentState() instanceof StatePassWordLogin);
        // The password screen keeps the phone, so typing the new password is enough to sign in.
        type(controller, R.id.password_input_view, "newpass77");
        top(controller).findViewById(R.id.login_btn).performClick();
        await(() -> PersonManager.getInstance().isLoggedIn() && stateManager.currentState() instanceof StateMain);
    }

    @Test
    public void logoutFromThePersonPageAfterConfirming() throws Exception {
        MainActivity activity = startFromSplash().visible().get();
        MainController controller = ReflectionHelpers.getField(activity, "controller");
        StateManager stateManager = ReflectionHelpers.getField(controller, "stateManager");
        signInBySms(controller, "13800000001");
        List<MultiBottomBarItemView> tabs = tabs(activity);
        tabs.get(tabs.size() - 1).performClick();
        // a second later the page's guide shows over it, until the student has read it
        await(() -> ShadowDialog.getLatestDialog() instanceof NoviceGuideDialog && ShadowDialog.getLatestDialog().getWindow().getDecorView().isAttachedToWindow());
        // The guide dialog over the person page is dismissed first, then logout is tapped and
        // confirmed.
        EditProfileTest.clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道了").performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.logout).performClick();
        EditProfileTest.clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // After logout the state stays on StateMain, and the stored token is empty.
        await(() -> !PersonManager.getInstance().isLoggedIn() && stateManager.currentState() instanceof StateMain);
        assertEquals("", PersonManager.getInstance().getStoredToken());
    }

    @Test
    public void loginBySmsCodeSignsInAndReturnsToMain() throws Exception {
        // The whole check lies in signInBySms, whose assertions and awaits fail the test.
        signInBySms(ReflectionHelpers.getField(startFromSplash().visible().get(), "controller"), "13800000001");
    }

    /** Opens the login from the main page, types the phone and taps the code button. */
    private static VerifyCodeTextView askForCode(MainActivity activity, String phone) throws Exception {
        // The login screen is built after the message, so the code button is awaited; the phone
        // goes straight into the input's EditText.
        ReflectionHelpers.<MainController>getField(activity, "controller").handleMessage(1322, null, null);
        View decor = activity.getWindow().getDecorView();
        await(() -> decor.findViewById(R.id.get_verify_code_tv) != null);
        ((InputView) decor.findViewById(R.id.input_view)).editText.setText(phone);
        VerifyCodeTextView button = decor.findViewById(R.id.get_verify_code_tv);
        button.performClick();
        return button;
    }

    @Test
    public void theCodeIsAskedForOnceAMinuteThenAlsoByVoice() throws Exception {
        MainActivity activity = startFromSplash().visible().get();
        VerifyCodeTextView button = askForCode(activity, "13800000001");
        // After the tap the button is disabled and shows the disabled text with 59 as its count.
        await(() -> !button.isEnabled() && String.format(activity.getString(R.string.verify_code_text_view_disable_text), 59).contentEquals(button.getText()));
        // Moving the looper clock 61 s ends the countdown: the button is enabled with its enable
        // text, and the voice code is offered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        assertTrue(button.isEnabled());
        assertEquals(activity.getString(R.string.verify_code_text_view_enable_text), button.getText().toString());
        assertTrue(shows(activity.getWindow().getDecorView(), "没收到短信？试试语音验证码"));
    }

    @Test
    public void aPhoneNotSignedUpGetsNoCodeAndMayAskAgainAtOnceOrByVoice() throws Exception {
        MainActivity activity = startFromSplash().visible().get();
        // For a phone with no account, the screen offers the voice code at once, and both buttons
        // stay enabled with no countdown.
        VerifyCodeTextView button = askForCode(activity, "13900000099");
        await(() -> shows(activity.getWindow().getDecorView(), "再试试语音验证码"));

        assertTrue(button.isEnabled());
        assertTrue(activity.findViewById(R.id.text_voice_code).isEnabled());
        assertEquals(activity.getString(R.string.verify_code_text_view_enable_text), button.getText().toString());
    }
}
