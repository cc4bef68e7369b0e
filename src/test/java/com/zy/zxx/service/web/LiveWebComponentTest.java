/*
 * Opens the app's web state on a page served by the test backend and calls its "ssz" JavaScript
 * interface directly, as page script would. The app starts from its splash screen and signs in.
 * The web state is then pushed through the controller's StateManager, reached by reflection. The
 * test waits for a WebView that carries the interface, checks the token and profile it hands out
 * against PersonManager, and checks that go_back takes the app out of the web state.
 */
package com.zy.zxx.service.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.service.net.manager.RequestManager;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.activity.MainFlowTest;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.module.main.state.StateCommonWeb;
import com.zy.zxx.service.web.js.LiveJsObject;
import com.zy.zxx.statistic.SszStatisticsManagerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** A page of the app's web screen asks the "ssz" bridge for the student's token and to go back. */
@RunWith(RobolectricTestRunner.class)
public class LiveWebComponentTest {
    @Test
    public void thePageGetsTheTokenAndItsGoBackLeavesThePage() throws Exception {
        // The page URL below is built on this base address.
        String url = PersonManagerTest.backendUrl();
        ActivityController<MainActivity> main = MainFlowTest.startFromSplash().visible();
        // the same sign-in that another test's app sent a moment ago is no duplicate of this app's
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(RequestManager.class, "requestTimes")).clear();
        // Waiting for the login makes sure a token is stored before the bridge is asked for it.
        PersonManagerTest.await(PersonManager.getInstance().loginByPassword("13800000001", "student01", ""));
        // The controller and its stateManager are private fields, read by reflection so the test
        // can switch states directly.
        MainController controller = ReflectionHelpers.getField(main.get(), "controller");
        StateManager states = ReflectionHelpers.getField(controller, "stateManager");
        Cargo page = Cargo.create();
        page.put(28, url + "/web/task.html");
        states.switchTo(StateCommonWeb.getInstance(), page, null);

        List<WebView> views = new ArrayList<>();
        MainFlowTest.await(() -> {
            // find appends to the list, so it is cleared on each poll; otherwise views from
            // earlier polls would pile up.
            views.clear();
            SszStatisticsManagerTest.find(main.get().getWindow().getDecorView(), WebView.class, views);
            return views.stream().anyMatch(view -> shadowOf(view).getJavascriptInterface("ssz") != null);
        });
        // The wait above ensures that a match exists, so get() cannot fail here.
        WebView view = views.stream().filter(v -> shadowOf(v).getJavascriptInterface("ssz") != null).findFirst().get();
        LiveJsObject ssz = (LiveJsObject) shadowOf(view).getJavascriptInterface("ssz");

        // Checked first so that the equality below cannot pass with two empty tokens.
        assertFalse(ssz.token().isEmpty());
        assertEquals(PersonManager.getInstance().getStoredToken(), ssz.token());
        assertTrue(ssz.profile_info().contains("13800000001"));
        ssz.go_back();
        // The state change is awaited rather than checked at once after go_back returns.
        MainFlowTest.await(() -> !(states.currentState() instanceof StateCommonWeb));
    }
}
