package com.zy.zxx.module.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import com.zy.zxx.module.main.state.StateLogin;
import com.zy.zxx.module.main.state.StateMain;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.SszStatisticsManagerTest;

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
    private static final String CODE = "2468";

    /** A first launch: the splash asks for the agreement, the user accepts, and main opens. */
    public static ActivityController<MainActivity> startFromSplash() throws Exception {
        PersonManagerTest.backendUrl();
        // a downloader, a storage and statistics left by another test in this JVM are not this app's
        ReflectionHelpers.setStaticField(BaseDownloader.class, "instance", null);
        ReflectionHelpers.setField(Statistics.getInstance(), "eventQueue", null);
        ReflectionHelpers.setStaticField(SszStatisticsManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(StorageService.class, "instance", null);
        // a React page whose start another test left unfinished would hold back this app's pages
        Object rn = ReflectionHelpers.getStaticField(LiveRNManager.class, "sInstance");
        if (rn != null) {
            ReflectionHelpers.setField(rn, "mStartingReactApplication", false);
        }
        StorageService.init(RuntimeEnvironment.getApplication());
        // the device's native library folder, where the image library looks for its own
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (!MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            shadowOf(splash).receiveResult(next, Activity.RESULT_OK, null);
            next = shadowOf(splash).getNextStartedActivity();
        } else if (SszStatisticsManager.getsInstance() == null) {
            // the agreement was accepted earlier in this JVM: a later launch, whose start sets up the services
            ((LiveApplicationLike) RuntimeEnvironment.getApplication()).initApp();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).create().start().postCreate(null).resume();
    }

    /** The main page's bottom tabs, once they show. */
    public static List<MultiBottomBarItemView> tabs(MainActivity main) throws Exception {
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
        for (int i = 0; i < 400 && !condition.call(); i++) {
            // the clock moves on with the wait, so frames are drawn and laid out as on a device
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertTrue(condition.call());
    }

    /** Opens the login from the main page and signs in with the code that the backend sent. */
    public static void signInBySms(MainController controller, String phone) throws Exception {
        final StateManager stateManager = ReflectionHelpers.getField(controller, "stateManager");
        controller.handleMessage(1322, null, null);
        assertTrue(stateManager.currentState() instanceof StateLogin);

        Cargo request = Cargo.create();
        request.put(122, phone);
        controller.handleMessage(1010, request, null);
        Cargo login = Cargo.create();
        login.put(1, phone);
        login.put(123, CODE);
        System.setProperty("backend.verifyCode", CODE);
        try {
            controller.handleMessage(1011, login, null);
            await(() -> PersonManager.getInstance().isLoggedIn() && stateManager.currentState() instanceof StateMain);
        } finally {
            System.clearProperty("backend.verifyCode");
        }
    }

    @Test
    public void loginBySmsCodeSignsInAndReturnsToMain() throws Exception {
        signInBySms(ReflectionHelpers.getField(startFromSplash().visible().get(), "controller"), "13800000001");
    }

    /** Opens the login from the main page, types the phone and taps the code button. */
    private static VerifyCodeTextView askForCode(MainActivity activity, String phone) throws Exception {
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
        await(() -> !button.isEnabled() && String.format(activity.getString(R.string.verify_code_text_view_disable_text), 59).contentEquals(button.getText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        assertTrue(button.isEnabled());
        assertEquals(activity.getString(R.string.verify_code_text_view_enable_text), button.getText().toString());
        assertTrue(shows(activity.getWindow().getDecorView(), "没收到短信？试试语音验证码"));
    }

    @Test
    public void aPhoneNotSignedUpGetsNoCodeAndMayAskAgainAtOnceOrByVoice() throws Exception {
        MainActivity activity = startFromSplash().visible().get();
        VerifyCodeTextView button = askForCode(activity, "13900000099");
        await(() -> shows(activity.getWindow().getDecorView(), "再试试语音验证码"));

        assertTrue(button.isEnabled());
        assertEquals(activity.getString(R.string.verify_code_text_view_enable_text), button.getText().toString());
    }
}
