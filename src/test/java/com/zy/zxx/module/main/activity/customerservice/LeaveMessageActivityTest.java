/*
 * Robolectric tests start LeaveMessageActivity with a "url" extra and then inspect the WebView it
 * shows. The first test checks that the URL loads with JavaScript enabled and that tapping the
 * close view finishes the activity. The second simulates a finished page load and advances the
 * main looper, then checks that the WebView's layout height is pinned to its current height.
 */
package com.zy.zxx.module.main.activity.customerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.zy.zxx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LeaveMessageActivityTest {
    @Test
    public void leaveMessagePageLoadsTheGivenUrlAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveMessageActivity.class)
                .putExtra("url", "http://localhost/leave-message");
        // setup() runs create, start and resume, so the views exist and the load has been issued
        // before any assertion.
        LeaveMessageActivity activity = Robolectric.buildActivity(LeaveMessageActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.wv_leave_message);
        // Robolectric's WebView fetches nothing; its shadow only records the last URL passed to
        // loadUrl.
        assertEquals("http://localhost/leave-message", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        activity.findViewById(R.id.iv_leave_message_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void aLoadedPageKeepsTheWebViewAtTheHeightItHas() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveMessageActivity.class)
                .putExtra("url", "http://localhost/leave-message");
        LeaveMessageActivity activity = Robolectric.buildActivity(LeaveMessageActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.wv_leave_message);
        View window = activity.getWindow().getDecorView();

        // the page finishes loading, 100 px high (the host's WebView has no engine to lay it out:
        // its bottom is set as the engine's layout would); half a second later the WebView is
        // sized to the height it has, and the window lays out again
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://localhost/leave-message");
        webView.setBottom(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The top stays 0 and the bottom is 100, so the measured height of 100 is what must become
        // the layout height.
        assertEquals(100, webView.getLayoutParams().height);
        // The layout pass with the pinned height must complete; the test has no assertion after
        // it.
        window.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 320, 470);
    }
}
