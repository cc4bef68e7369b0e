package com.zy.zxx.start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.bridge.JavaOnlyMap;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.activity.MainFlowTest;
import com.zy.zxx.module.main.controller.MainController;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The app started from its launcher and signed in by SMS code, as MainFlowTest does it, and the routes its pages ask for. */
public class SignedInApp {
    /** The activity as Robolectric drives it (pause().stop() sends the app to the background). */
    public final ActivityController<MainActivity> activityController;
    public final MainActivity activity;
    public final MainController controller;
    public final StateManager stateManager;

    private SignedInApp(ActivityController<MainActivity> activityController) {
        this.activityController = activityController;
        activity = activityController.get();
        controller = ReflectionHelpers.getField(activity, "controller");
        stateManager = ReflectionHelpers.getField(controller, "stateManager");
    }

    public static SignedInApp start() throws Exception {
        return start("13800000001");
    }

    /** Signed in as the student of that phone (data.json's students, or a new account). */
    public static SignedInApp start(String phone) throws Exception {
        SignedInApp app = new SignedInApp(MainFlowTest.startFromSplash().visible());
        MainFlowTest.signInBySms(app.controller, phone);
        return app;
    }

    /** What an app page asks for through the bridge's "action" call (String or Integer values). */
    public void route(String action, Object... keysAndValues) {
        JavaOnlyMap params = new JavaOnlyMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] instanceof Integer) params.putInt((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
            else params.putString((String) keysAndValues[i], (String) keysAndValues[i + 1]);
        }
        Cargo cargo = Cargo.create();
        cargo.put(24, action);
        cargo.put(21, params);
        controller.handleMessage(1702, cargo, null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
