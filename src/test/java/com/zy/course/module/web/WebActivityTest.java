package com.zy.course.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.mvvm.widget.view.web.WebContentView;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.service.storage.StorageService;

import com.galvevio.base.web.SszWebView;
import com.zy.zxx.application.LiveApplicationLike;
import com.zy.zxx.module.main.activity.MainFlowTest;
import com.zy.zxx.module.smallclass.dialog.LearningMaterialBonusCoinDialog;
import com.zy.zxx.start.SignedInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** A course web page opens its address under the title it is given. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebActivityTest {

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
        StorageService.init(RuntimeEnvironment.getApplication());
        PersonManager.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("title", "错题本");
        intent.putExtra("url", "http://localhost/wrong-book.html");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        WebView webView = findWebView(activity.getWindow().getDecorView());
        assertNotNull(webView);
        assertEquals("http://localhost/wrong-book.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    @Config(application = LiveApplicationLike.class)
    public void aFinishedLearningMaterialExamShowsItsBonusCoins() throws Exception {
        SignedInApp app = SignedInApp.start();
        app.route("open_learning_material", "clazzId", 301, "clazzPlan", 3001, "type", 1, "url", "http://localhost/material.html");
        Intent next = shadowOf(app.activity).getNextStartedActivity();
        LearningMaterialWebActivity page = Robolectric.buildActivity(LearningMaterialWebActivity.class, next).setup().get();
        WebView webView = findWebView(page.getWindow().getDecorView());
        assertEquals("http://localhost/material.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals(PersonManager.getInstance().getStoredToken(), shadowOf(webView).getLastAdditionalHttpHeaders().get("access-token"));

        // the page goes on to the result of exam 8101 (95% right): 5 coins for finishing and 10 for the rate
        SszWebView sszWebView = ((WebContentView) ReflectionHelpers.getField(page, "webContentView")).getWebComponent().getWebView();
        sszWebView.loadUrl("http://results.example/pages/success?examId=8101&success=1");
        sszWebView.getWebViewClient().onLoadResource(sszWebView, "http://results.example/pages/result.js");
        MainFlowTest.await(() -> ShadowDialog.getLatestDialog() instanceof LearningMaterialBonusCoinDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(MainFlowTest.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "+15"));
    }

    @Test
    @Config(application = LiveApplicationLike.class)
    public void aRecordedCourseOpensFullScreenAndKeepsTheScreenOn() throws Exception {
        SignedInApp app = SignedInApp.start();
        // what a course page asks for through the bridge's openUrl("web", {url, type})
        Cargo cargo = Cargo.create();
        cargo.put(28, "http://localhost/recorded/7.html");
        cargo.put(55, "recordedCourse");
        app.controller.handleMessage(1701, cargo, null);
        Intent next = shadowOf(app.activity).getNextStartedActivity();
        RecordedCourseWebActivity page = Robolectric.buildActivity(RecordedCourseWebActivity.class, next).setup().get();
        WebView webView = findWebView(page.getWindow().getDecorView());
        assertEquals("http://localhost/recorded/7.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(page.webView.getKeepScreenOn());
    }
}
