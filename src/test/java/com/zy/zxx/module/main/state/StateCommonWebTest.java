package com.zy.zxx.module.main.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galvevio.base.controler.StateManager;
import com.galvevio.base.ui.FrameView;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.activity.MainFlowTest;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.module.main.screen.commonweb.ScreenCommonWeb;
import com.zy.zxx.service.storage.StorageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The person page's help centre opens, inside the app, the page that the client config names. */
@RunWith(RobolectricTestRunner.class)
public class StateCommonWebTest {

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void helpCentreOpensTheConfiguredPage() throws Exception {
        MainActivity activity = MainFlowTest.startFromSplash().visible().get();
        MainController controller = ReflectionHelpers.getField(activity, "controller");
        StateManager manager = ReflectionHelpers.getField(controller, "stateManager");
        FrameView frame = ReflectionHelpers.getField(controller.uiManager, "frameView");
        MainFlowTest.signInBySms(controller, "13800000001");

        // the address of the help centre comes with the client config that the app reads as it starts
        MainFlowTest.await(() -> activity.findViewById(R.id.helper_center) != null
                && !StorageService.getInstance().getUserPreferences().getHelperUrl().isEmpty());
        activity.findViewById(R.id.helper_center).performClick();
        assertTrue(manager.currentState() instanceof StateCommonWeb);
        MainFlowTest.await(() -> frame.getTopScreen() instanceof ScreenCommonWeb && webView(frame.getTopScreen()) != null
                && shadowOf(webView(frame.getTopScreen())).getLastLoadedUrl() != null);
        assertTrue(shadowOf(webView(frame.getTopScreen())).getLastLoadedUrl().startsWith(PersonManagerTest.backendUrl() + "/h5/help"));
    }
}
