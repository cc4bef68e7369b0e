package com.zy.zxx.module.smallclass;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.facebook.react.bridge.JavaOnlyMap;
import com.galvevio.base.ui.FrameView;
import com.zy.zxx.application.LiveApplicationLike;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.module.main.screen.main.ScreenMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * A signed-in student taps small-class lesson 3002 on the class list: the page's "live" route
 * reaches the main controller, which asks the backend who serves the room and opens
 * StateSmallClassLiveRoom; the room screen comes on top, stays, and shows the class and teacher that
 * the backend stand-in's snapshot names.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenSmallClassLiveRoomTest {
    private MainController controller;
    private StateManager manager;
    private FrameView frame;

    @Before
    public void setUp() throws Exception {
        PersonManagerTest.backendUrl();
        LiveApplicationLike app = (LiveApplicationLike) RuntimeEnvironment.getApplication();
        // A phone gives the app a native-library folder, which Fresco needs; the host leaves it unset.
        app.getApplicationInfo().nativeLibraryDir = new File("target/native").getAbsolutePath();
        app.initApp();
        boolean[] signedIn = new boolean[1];
        PersonManager.getInstance().loginByPassword("13800000001", "student01", "")
                .subscribe(response -> signedIn[0] = true, error -> signedIn[0] = true);
        waitFor(() -> signedIn[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        controller = ReflectionHelpers.getField(Robolectric.buildActivity(MainActivity.class).setup().get(), "controller");
        manager = ReflectionHelpers.getField(controller, "stateManager");
        frame = ReflectionHelpers.getField(controller.uiManager, "frameView");
        waitFor(() -> frame.getTopScreen() instanceof ScreenMain);
    }

    @Test
    public void enteringTheRoomShowsTheClassAndItsTeacher() throws Exception {
        // What the class list page hands on when the student taps a small-class lesson.
        JavaOnlyMap lesson = new JavaOnlyMap();
        lesson.putString("clazz_plan_id", "3002");
        lesson.putInt("clazz_type", 2);
        Cargo cargo = Cargo.create();
        cargo.put(21, lesson);
        cargo.put(24, "live");
        cargo.put(25, "course");
        controller.handleMessage(1702, cargo, null);
        waitFor(() -> shows(frame.getTopScreen(), "英语口语小班课"));
        // The room stays: nothing sends the student back after it loaded.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(String.valueOf(manager.currentState()), manager.currentState() instanceof StateSmallClassLiveRoom);
        assertTrue(String.valueOf(frame.getTopScreen()), frame.getTopScreen() instanceof ScreenSmallClassLiveRoom);
        assertTrue(shows(frame.getTopScreen(), "英语口语小班课"));
        assertTrue(shows(frame.getTopScreen(), "陈老师"));
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Whether the view or one of its children is a text view showing the text. */
    static boolean shows(View view, String text) {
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
}
