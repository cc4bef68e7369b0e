package com.zy.zxx.module.main.activity.customerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.zy.zxx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LeaveMessageActivityTest {
    @Test
    public void leaveMessagePageLoadsTheGivenUrlAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveMessageActivity.class)
                .putExtra("url", "http://localhost/leave-message");
        LeaveMessageActivity activity = Robolectric.buildActivity(LeaveMessageActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.wv_leave_message);
        assertEquals("http://localhost/leave-message", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        activity.findViewById(R.id.iv_leave_message_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
