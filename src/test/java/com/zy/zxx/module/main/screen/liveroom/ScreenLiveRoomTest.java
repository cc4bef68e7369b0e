package com.zy.zxx.module.main.screen.liveroom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvevio.base.controler.BaseController;
import com.galvevio.base.controler.BaseUiManager;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.controler.UiManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.FrameView;
import com.zy.zxx.application.LiveApplicationLike;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.module.main.state.StateLiveRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

/**
 * A signed-in student enters the live room of class plan 3001 the way the app does (plan id under
 * key 13 to StateLiveRoom on the main controller): the room screen comes on top and shows the plan
 * that the backend stand-in sends.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLiveRoomTest {

    @Test
    public void enteringTheRoomShowsThePlanOnItsScreen() throws Exception {
        PersonManagerTest.backendUrl();
        LiveApplicationLike app = (LiveApplicationLike) RuntimeEnvironment.getApplication();
        // A phone gives the app a native-library folder, which Fresco needs; the host leaves it unset.
        app.getApplicationInfo().nativeLibraryDir = new File("target/native").getAbsolutePath();
        app.initApp();
        boolean[] signedIn = new boolean[1];
        PersonManager.getInstance().loginByPassword("13800000001", "student01", "")
                .subscribe(response -> signedIn[0] = true, error -> signedIn[0] = true);
        for (int i = 0; i < 200 && !signedIn[0]; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainController controller = new MainController(activity);
        ((UiManager) controller.uiManager).initViews();
        Field field = BaseController.class.getDeclaredField("stateManager");
        field.setAccessible(true);
        StateManager manager = (StateManager) field.get(controller);
        field = BaseUiManager.class.getDeclaredField("frameView");
        field.setAccessible(true);
        FrameView frame = (FrameView) field.get(controller.uiManager);

        Cargo cargo = Cargo.create();
        cargo.put(13, "3001");
        manager.switchTo(StateLiveRoom.getInstance(), cargo, null);
        cargo.clear();
        for (int i = 0; i < 200 && !shows(frame.getTopScreen(), "分数的加减法"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(manager.currentState() instanceof StateLiveRoom);
        assertTrue(frame.getTopScreen() instanceof ScreenLiveRoom);
        assertTrue(shows(frame.getTopScreen(), "分数的加减法"));
    }

    /** Whether the view or one of its children is a text view showing the text. */
    private static boolean shows(View view, String text) {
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
