package com.zy.zxx.module.main.screen.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.zy.zxx.manage.TXLivePlayerManager;
import com.zy.zxx.module.main.screen.liveroom.component.LiveTitleView;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.start.AppLauncher;

import com.tencent.rtmp.TXLivePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * A signed-in student enters the live room of class plan 3001 the way the app does (plan id under
 * key 13 to StateLiveRoom on the main controller): the room screen comes on top and shows the plan
 * that the backend stand-in sends.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLiveRoomTest {

    /** The app's main controller with its state manager and frame, the room entered. */
    public static class Room {
        public StateManager manager;
        public FrameView frame;

        ScreenLiveRoom screen() {
            return (ScreenLiveRoom) frame.getTopScreen();
        }
    }

    @Test
    public void enteringTheRoomShowsThePlanOnItsScreen() throws Exception {
        Room room = enter("3001");

        assertTrue(room.manager.currentState() instanceof StateLiveRoom);
        assertTrue(room.frame.getTopScreen() instanceof ScreenLiveRoom);
        assertTrue(shows(room.frame.getTopScreen(), "分数的加减法"));
        // the class clock counts from the plan's real start
        TextView clock = find(room.screen(), LiveTitleView.class, v -> true).findViewById(com.zy.zxx.R.id.text_time);
        idleUntil(() -> clock.getText().length() > 0);
        assertTrue(clock.getText().toString().matches("\\d+:\\d\\d:\\d\\d"));
    }

    /** The room's stream plays through the app's one live player, which stops when the student leaves the room. */
    @Test
    public void theStreamPlaysThroughTheAppsPlayerUntilTheStudentLeaves() throws Exception {
        Room room = enter("3001");
        TXLivePlayer player = ReflectionHelpers.getField(TXLivePlayerManager.getInstance(), "player");
        idleUntil(() -> ReflectionHelpers.<Boolean>getField(player, "playing"));
        assertEquals("http://localhost/live/7001.flv", ReflectionHelpers.getField(player, "url"));

        find(room.screen(), LiveTitleView.class, v -> true).findViewById(com.zy.zxx.R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ReflectionHelpers.<Boolean>getField(player, "playing"));
    }

    /** A class later today has not begun: the sign-in card on entering offers the on-time coins (data.json: 5). */
    @Test
    public void aStudentEarlyForAClassLaterTodayIsOfferedTheOnTimeSignIn() throws Exception {
        com.google.gson.JsonObject plan = ReflectionHelpers.<com.google.gson.JsonObject>getField(PersonManagerTest.backend(), "data")
                .getAsJsonArray("clazzPlans").get(0).getAsJsonObject().getAsJsonObject("detail").getAsJsonObject("clazz_plan"); // 3001
        String start = plan.get("start_time").getAsString();
        plan.addProperty("start_time", java.time.LocalDate.now() + " 23:59:59");
        try {
            enter("3001");
            java.util.function.Supplier<android.app.Dialog> card = () -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                    .filter(d -> d instanceof com.zy.mvvm.widget.dialog.live.SignDialog && d.isShowing()).findFirst().orElse(null);
            idleUntil(() -> card.get() != null);
            assertTrue(shows(card.get().getWindow().getDecorView(), "按时签到可获得5金币"));
        } finally {
            plan.addProperty("start_time", start);
        }
    }

    static Room enter(String planId) throws Exception {
        return enter(StateLiveRoom.getInstance(), planId);
    }

    /** Starts the app, signs student 1001 in and opens the plan's room (or replay) state until its title shows. */
    public static Room enter(com.galvevio.base.controler.State state, String planId) throws Exception {
        PersonManagerTest.backendUrl();
        LiveApplicationLike app = (LiveApplicationLike) RuntimeEnvironment.getApplication();
        // A phone gives the app a native-library folder, which Fresco needs; the host leaves it unset.
        app.getApplicationInfo().nativeLibraryDir = new File("target/native").getAbsolutePath();
        AppLauncher.createProviders(app);
        app.initApp();
        boolean[] signedIn = new boolean[1];
        PersonManager.getInstance().loginByPassword("13800000001", "student01", "")
                .subscribe(response -> signedIn[0] = true, error -> signedIn[0] = true);
        idleUntil(() -> signedIn[0]);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainController controller = new MainController(activity);
        ((UiManager) controller.uiManager).initViews();
        // As the app starts for a signed-in student: the session (IM sign-in and the rest) first.
        java.lang.reflect.Method session = MainController.class.getDeclaredMethod("initUserSession");
        session.setAccessible(true);
        session.invoke(controller);
        Room room = new Room();
        Field field = BaseController.class.getDeclaredField("stateManager");
        field.setAccessible(true);
        room.manager = (StateManager) field.get(controller);
        field = BaseUiManager.class.getDeclaredField("frameView");
        field.setAccessible(true);
        room.frame = (FrameView) field.get(controller.uiManager);

        Cargo cargo = Cargo.create();
        cargo.put(13, planId);
        room.manager.switchTo(state, cargo, null);
        cargo.clear();
        idleUntil(() -> shows(room.frame.getTopScreen(), "分数的加减法"));
        return room;
    }

    /**
     * Runs the main looper until the condition holds, for a minute at most (a busy machine gives the
     * app's threads and the stand-ins less time). The clock moves on with the wait, as on a device: a preference write that a worker
     * (the statistics store, on the NATS thread) waits for is only done once it does.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
        }
    }

    /** Whether the view or one of its children is a text view showing the text. */
    static boolean shows(View view, String text) {
        return find(view, TextView.class, v -> text.contentEquals(v.getText())) != null;
    }

    /** The first view of the type in the tree that passes the test, or null. */
    public static <T extends View> T find(View view, Class<T> type, java.util.function.Predicate<T> test) {
        if (type.isInstance(view) && test.test(type.cast(view))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
