/*
 * Robolectric tests that start MainActivity from the splash, sign in by SMS and tap the help
 * centre, then check the StateCommonWeb screen's web view. One test checks the URL it loads, two
 * check that its download listener saves files to external storage, and one checks that its "ssz"
 * JavaScript bridge sets up a WeChat share. openHelpCentre fills the frame field that the
 * help-centre tests read afterwards. The static webView helper digs the WebView out of whatever
 * screen is on top.
 */
package com.zy.zxx.module.main.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.FrameView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.zy.zxx.R;
import com.zy.zxx.manage.ShareManager;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.activity.MainFlowTest;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.module.main.screen.commonweb.ScreenCommonWeb;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.service.web.js.LiveJsObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The person page's help centre opens, inside the app, the page that the client config names, and files it offers download; a page shares through the app. */
@RunWith(RobolectricTestRunner.class)
public class StateCommonWebTest {

    /** The web view under the view, or null. */
    public static WebView webView(View view) {
        // The search is depth first and checks the view itself before its children, so a WebView
        // passed in is returned as is.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The instanceof check in the loop condition ends the loop at once for a plain view.
        // Children are tried in index order and the first match wins: a group holding a TextView
        // and then a WebView returns the WebView after the TextView yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Holds the activity's FrameView, set only by openHelpCentre. The help-centre tests must call
     * that method before they read it.
     */
    private FrameView frame;

    @Test
    public void helpCentreOpensTheConfiguredPage() throws Exception {
        openHelpCentre();
        // Only the prefix is compared, so the loaded URL may carry more after /h5/help, such as a
        // query.
        assertTrue(shadowOf(webView(frame.getTopScreen())).getLastLoadedUrl().startsWith(PersonManagerTest.backendUrl() + "/h5/help"));
    }

    @Test
    public void aFileThePageOffersIsDownloadedToTheDevice() throws Exception {
        // a file the help centre links to
        HttpURLConnection put = (HttpURLConnection) new URL(PersonManagerTest.backendUrl() + "/file/help/manual.pdf").openConnection();
        // Puts the file on the backend first, so the download started below has content to fetch.
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write("the manual".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, put.getResponseCode());
        openHelpCentre();

        // Calls the listener directly, in place of a link click inside the page. The length 10
        // equals the byte count of "the manual" in UTF-8.
        shadowOf(webView(frame.getTopScreen())).getDownloadListener().onDownloadStart(PersonManagerTest.backendUrl() + "/file/help/manual.pdf",
                "", "attachment", "application/pdf", 10);
        MainFlowTest.await(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only .pdf names in the external storage root are counted. Exactly one must exist, and it
        // must hold the uploaded text.
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".pdf"));
        assertEquals(1, saved.length);
        assertEquals("the manual", new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aFileOfferedThroughALinkWithAQueryIsSavedUnderItsOwnExtension() throws Exception {
        // Same upload as the test above. "the timetable" is 13 bytes, which is the length handed
        // to the listener.
        HttpURLConnection put = (HttpURLConnection) new URL(PersonManagerTest.backendUrl() + "/file/help/timetable.pdf").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write("the timetable".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, put.getResponseCode());
        openHelpCentre();

        // the page's link carries the version of the file
        shadowOf(webView(frame.getTopScreen())).getDownloadListener().onDownloadStart(PersonManagerTest.backendUrl() + "/file/help/timetable.pdf?v=2",
                "", "attachment", "application/pdf", 13);
        MainFlowTest.await(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // The URL ends in "?v=2", yet the saved name must still end in ".pdf". A name built from
        // the raw URL tail would end in "pdf?v=2" and fail this filter.
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".pdf"));
        assertEquals(1, saved.length);
        assertEquals("the timetable", new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8));
    }

    private void openHelpCentre() throws Exception {
        MainActivity activity = MainFlowTest.startFromSplash().visible().get();
        // The private fields are read by name, so renaming controller, stateManager or frameView
        // breaks these tests.
        MainController controller = ReflectionHelpers.getField(activity, "controller");
        StateManager manager = ReflectionHelpers.getField(controller, "stateManager");
        frame = ReflectionHelpers.getField(controller.uiManager, "frameView");
        MainFlowTest.signInBySms(controller, "13800000001");

        // the address of the help centre comes with the client config that the app reads as it starts
        MainFlowTest.await(() -> activity.findViewById(R.id.helper_center) != null
                && !StorageService.getInstance().getUserPreferences().getHelperUrl().isEmpty());
        // The click waits until the button exists and the stored helper URL is non-empty, so the
        // state has an address to open.
        activity.findViewById(R.id.helper_center).performClick();
        // The state is checked right after the click, with no wait, so the switch must happen
        // within the click itself.
        assertTrue(manager.currentState() instanceof StateCommonWeb);
        // Waits until a URL has been loaded, so callers can read getLastLoadedUrl without getting
        // null.
        MainFlowTest.await(() -> frame.getTopScreen() instanceof ScreenCommonWeb && webView(frame.getTopScreen()) != null
                && shadowOf(webView(frame.getTopScreen())).getLastLoadedUrl() != null);
    }

    /** A web page shares itself to WeChat through the app's bridge: WeChat is handed the page's link and title. */
    @Test
    public void aPageSharedToWechatHandsWechatItsLinkAndTitle() throws Exception {
        MainActivity activity = MainFlowTest.startFromSplash().visible().get();
        MainController controller = ReflectionHelpers.getField(activity, "controller");
        StateManager manager = ReflectionHelpers.getField(controller, "stateManager");
        FrameView frame = ReflectionHelpers.getField(controller.uiManager, "frameView");
        Cargo page = Cargo.create();
        // Hands the page address under Cargo key 28 and switches straight to StateCommonWeb,
        // without signing in or tapping anything.
        page.put(28, PersonManagerTest.backendUrl() + "/h5/help");
        manager.switchTo(StateCommonWeb.getInstance(), page, null);
        MainFlowTest.await(() -> webView(frame.getTopScreen()) != null);

        ((LiveJsObject) shadowOf(webView(frame.getTopScreen())).getJavascriptInterface("ssz"))
                .shareToWeChat("{\"url\":\"https://example.org/wrong-book\",\"title\":\"我的错题本\",\"desc\":\"一起来练习\"}");
        // Runs whatever the bridge call queued on the main looper before the ShareAction is read.
        shadowOf(Looper.getMainLooper()).idle();

        ShareAction action = ShareManager.getInstance().getShareAction();
        // platform and media are private fields of ShareAction. Only the URL and title from the
        // JSON are checked; desc is not.
        assertEquals(SHARE_MEDIA.WEIXIN, ReflectionHelpers.getField(action, "platform"));
        UMWeb link = ReflectionHelpers.getField(action, "media");
        assertEquals("https://example.org/wrong-book", ReflectionHelpers.getField(link, "url"));
        assertEquals("我的错题本", ReflectionHelpers.getField(link, "title"));
    }
}
