/*
 * Starts SystemWebActivity with a title and a url extra, then searches the window's view tree for
 * its WebView and checks that the WebView loaded that url.
 */
package com.zy.course.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galvevio.base.ui.helper.ResourcesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A system web page opens the address it is given, under the app's action bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemWebActivityTest {

    /**
     * Depth-first search that returns the first WebView in child order, or null if the tree holds
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void loadsTheGivenAddress() {
        // what LiveApplicationLike sets up at start for the action bar
        ResourcesManager.getInstance().setContext(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemWebActivity.class);
        // An empty title is enough here; the test checks only the address.
        intent.putExtra("title", "");
        intent.putExtra("url", "http://localhost/privacy.html");
        SystemWebActivity activity = Robolectric.buildActivity(SystemWebActivity.class, intent).setup().get();
        // Runs any work posted to the main looper, so a deferred loadUrl has happened before the
        // check.
        ShadowLooper.idleMainLooper();
        WebView webView = findWebView(activity.getWindow().getDecorView());
        assertNotNull(webView);
        // Robolectric's shadow records the last URL passed to loadUrl; no page is actually
        // fetched.
        assertEquals("http://localhost/privacy.html", shadowOf(webView).getLastLoadedUrl());
    }
}
