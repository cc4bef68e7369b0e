package com.galvevio.base.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.galvevio.base.controler.StateManager;
import com.galvevio.base.controler.UiManager;
import com.galvevio.base.model.Cargo;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.module.main.state.StateCommonWeb;
import com.zy.zxx.service.web.js.LiveJsObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * A web page of the app (the common web state, as the router opens it) calls the app through its
 * bridge: its "go back" leaves the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebComponentTest {
    @Test
    public void thePagesGoBackLeavesIt() throws Exception {
        PersonManagerTest.backendUrl();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainController controller = new MainController(activity);
        ((UiManager) controller.uiManager).initViews();
        StateManager manager = ReflectionHelpers.getField(controller, "stateManager");
        Cargo page = Cargo.create();
        page.put(28, PersonManagerTest.backendUrl() + "/page.html");
        manager.switchTo(StateCommonWeb.getInstance(), page, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.currentState() instanceof StateCommonWeb);

        SszWebView web = find(activity.getWindow().getDecorView());
        LiveJsObject bridge = (LiveJsObject) shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("ssz");
        bridge.go_back();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.currentState() instanceof StateCommonWeb);
    }

    private static SszWebView find(View view) {
        if (view instanceof SszWebView) {
            return (SszWebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SszWebView web = find(((ViewGroup) view).getChildAt(i));
            if (web != null) {
                return web;
            }
        }
        return null;
    }
}
