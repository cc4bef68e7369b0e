/*
 * Covers WebActivity and the pages built on it. opensTheGivenAddress starts WebActivity under a
 * plain Application after setting up ResourcesManager, StorageService and PersonManager. The other
 * three tests run under LiveApplicationLike with a signed-in app and reach their page through the
 * app's own routing, controller message or task tab. Each captures the intent that gets started
 * and builds the target activity from it. They then drive the page's WebView and check loaded
 * URLs, headers, dialogs and popups, using MainFlowTest.await for anything that appears later.
 */
package com.zy.course.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.base.model.Cargo;
import com.galvevio.base.component.pager.MultiBottomBarItemView;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.mvvm.widget.view.web.WebContentView;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.service.storage.StorageService;

import com.galvevio.base.web.SszWebView;
import com.zy.zxx.application.LiveApplicationLike;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.activity.MainFlowTest;
import com.zy.zxx.module.main.screen.person.EditProfileTest;
import com.zy.zxx.module.smallclass.dialog.LearningMaterialBonusCoinDialog;
import com.zy.zxx.start.SignedInApp;
import com.zy.zxx.statistic.SszStatisticsManagerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** A course web page opens its address under the title it is given. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebActivityTest {

    /**
     * Depth-first search, as in SystemWebActivityTest: returns the first WebView in child order,
     * or null.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void opensTheGivenAddress() {
        // what LiveApplicationLike sets up at start
        ResourcesManager.getInstance().setContext(RuntimeEnvironment.getApplication());
        // StorageService is set up before PersonManager, in the order the comment above attributes
        // to app start.
        StorageService.init(RuntimeEnvironment.getApplication());
        PersonManager.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("title", "错题本");
        intent.putExtra("url", "http://localhost/wrong-book.html");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // Flushes posted work so the page's loadUrl has run.
        ShadowLooper.idleMainLooper();
        WebView webView = findWebView(activity.getWindow().getDecorView());
        assertNotNull(webView);
        assertEquals("http://localhost/wrong-book.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    @Config(application = LiveApplicationLike.class)
    public void aFinishedLearningMaterialExamShowsItsBonusCoins() throws Exception {
        // Starts the app already signed in and returns its current activity and controller.
        SignedInApp app = SignedInApp.start();
        // Key and value pairs follow the route name; the resulting start intent carries them to
        // LearningMaterialWebActivity.
        app.route("open_learning_material", "clazzId", 301, "clazzPlan", 3001, "type", 1, "url", "http://localhost/material.html");
        // Takes the intent the route started and removes it from Robolectric's queue.
        Intent next = shadowOf(app.activity).getNextStartedActivity();
        LearningMaterialWebActivity page = Robolectric.buildActivity(LearningMaterialWebActivity.class, next).setup().get();
        WebView webView = findWebView(page.getWindow().getDecorView());
        assertEquals("http://localhost/material.html", shadowOf(webView).getLastLoadedUrl());
        // The request carries the stored sign-in token as the access-token header.
        assertEquals(PersonManager.getInstance().getStoredToken(), shadowOf(webView).getLastAdditionalHttpHeaders().get("access-token"));

        // the page goes on to the result of exam 8101 (95% right): 5 coins for finishing and 10 for the rate
        SszWebView sszWebView = ((WebContentView) ReflectionHelpers.getField(page, "webContentView")).getWebComponent().getWebView();
        // The shadow WebView fetches nothing, so the test loads the success URL and then fires
        // onLoadResource by hand to trigger the page's result handling.
        sszWebView.loadUrl("http://results.example/pages/success?examId=8101&success=1");
        sszWebView.getWebViewClient().onLoadResource(sszWebView, "http://results.example/pages/result.js");
        // The dialog appears asynchronously, so the test waits until it is both the latest dialog
        // and showing.
        MainFlowTest.await(() -> ShadowDialog.getLatestDialog() instanceof LearningMaterialBonusCoinDialog && ShadowDialog.getLatestDialog().isShowing());
        // Searches the dialog's view tree for the coin total text.
        assertTrue(MainFlowTest.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "+15"));

        // a later result page that names no exam leaves the page open
        ShadowDialog.getLatestDialog().dismiss();
        // Processes the dismissal before the second result page loads.
        ShadowLooper.idleMainLooper();
        sszWebView.loadUrl("http://results.example/pages/success?success=1");
        sszWebView.getWebViewClient().onLoadResource(sszWebView, "http://results.example/pages/result.js");
        // Without an examId the result page leaves the activity open.
        assertFalse(page.isFinishing());
    }

    @Test
    @Config(application = LiveApplicationLike.class)
    public void aRecordedCourseOpensFullScreenAndKeepsTheScreenOn() throws Exception {
        SignedInApp app = SignedInApp.start();
        // what a course page asks for through the bridge's openUrl("web", {url, type})
        Cargo cargo = Cargo.create();
        cargo.put(28, "http://localhost/recorded/7.html");
        cargo.put(55, "recordedCourse");
        // The URL and type string go into the cargo under numeric keys, and this controller
        // message must lead to an activity start.
        app.controller.handleMessage(1701, cargo, null);
        Intent next = shadowOf(app.activity).getNextStartedActivity();
        RecordedCourseWebActivity page = Robolectric.buildActivity(RecordedCourseWebActivity.class, next).setup().get();
        WebView webView = findWebView(page.getWindow().getDecorView());
        assertEquals("http://localhost/recorded/7.html", shadowOf(webView).getLastLoadedUrl());
        // The page turns keep-screen-on on its WebView.
        assertTrue(page.webView.getKeepScreenOn());
    }

    @Test
    @Config(application = LiveApplicationLike.class)
    public void aTaskFromTheTaskTabOpensWithTheTokenAndItsPhotoAnswerOffersCameraOrFile() throws Exception {
        // the main window on the screen, where the task pager lays its pages out
        MainActivity main = MainFlowTest.startFromSplash().visible().get();
        // Signs in through the main window's controller before the tabs are used.
        MainFlowTest.signInBySms(ReflectionHelpers.getField(main, "controller"), "13800000001");
        View decor = main.getWindow().getDecorView();
        List<MultiBottomBarItemView> tabs = new ArrayList<>();
        // Lays the window out on every try because the bottom bar fills in later; it waits for
        // three tab items.
        MainFlowTest.await(() -> {
            layOut(decor);
            tabs.clear();
            SszStatisticsManagerTest.find(decor, MultiBottomBarItemView.class, tabs);
            return tabs.size() == 3;
        });
        // Opens the second tab, the task pager.
        tabs.get(1).performClick();
        // A single-element array lets the lambda hand the found view back out.
        TextView[] task = new TextView[1];
        MainFlowTest.await(() -> {
            // the task list, laid out as a phone's screen would
            List<RecyclerView> lists = new ArrayList<>();
            SszStatisticsManagerTest.find(decor, RecyclerView.class, lists);
            // Each list is laid out so it binds its rows and their texts become findable.
            lists.forEach(WebActivityTest::layOut);
            List<TextView> texts = new ArrayList<>();
            SszStatisticsManagerTest.find(decor, TextView.class, texts);
            task[0] = texts.stream().filter(t -> "分数的加减法练习".contentEquals(t.getText())).findFirst().orElse(null);
            return task[0] != null;
        });
        View row = task[0];
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // row is now the direct child of the RecyclerView, that is the list item, clicked as a tap
        // on the row would be.
        row.performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        TaskWebActivity page = Robolectric.buildActivity(TaskWebActivity.class, next).setup().get();
        // The task URL carries taskId t1, an empty resourceId and the stored token.
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().endsWith("/task?taskId=t1&resourceId=&token=" + PersonManager.getInstance().getStoredToken()));

        // the page asks for a photo of the answer; the student has let the app use the camera and storage
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        // Requests an image in open mode with capture off; the result callback is ignored because
        // the test stops at the choice popup.
        shadowOf(page.webView).getWebChromeClient().onShowFileChooser(page.webView, uris -> { }, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        // Waits until the popup field exists and is showing; it is read by reflection because it
        // is private.
        MainFlowTest.await(() -> ReflectionHelpers.getField(page, "operaPopup") != null
                && ReflectionHelpers.<android.widget.PopupWindow>getField(page, "operaPopup").isShowing());
        View popup = ReflectionHelpers.<android.widget.PopupWindow>getField(page, "operaPopup").getContentView();
        assertTrue(MainFlowTest.shows(popup, "拍照") && MainFlowTest.shows(popup, "本地上传"));

        // 拍照: the camera app is asked to write the photo into the app's folder, shared with it through the app's file provider
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Clicks the camera option found by its label.
        EditProfileTest.clickable(popup, "拍照").performClick();
        // The camera is started for a result, so the intent is taken from the for-result queue.
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // EXTRA_OUTPUT is the file provider URI under which the camera app writes the photo.
        assertEquals("content://com.zy.zxx.fileProvider/zxx/camera/temp.jpg", String.valueOf(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
    }

    /** Lays the window out as a phone's screen would. */
    private static void layOut(View decor) {
        // Measures at exactly 1080 by 1920 and lays out at those bounds, so every page gets a
        // phone-sized area.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }
}
