package com.zy.zxx.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushSettings;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.activity.MainFlowTest;
import com.zy.zxx.module.main.screen.chat.ChatFlowTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import java.util.List;

/** A pushed message shows as a notification that opens its route; chat messages only while the app is in the background. */
@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {
    @Test
    public void notificationCarriesTheRouteAndIsCancelledByGroup() {
        Application app = RuntimeEnvironment.getApplication();
        PushManager push = new PushManager(app);

        push.showNotification("班级群", "上课了", "{\"type\":1}", 42);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("班级群", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent intent = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("{\"type\":1}", intent.getStringExtra("ROUTE_JSON"));

        push.cancelNotification(42);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    /** A classmate's chat message is notified only once the student has left the app for the phone's home screen. */
    @Test
    public void chatMessagesAreNotifiedOnlyWhileTheAppIsInTheBackground() throws Exception {
        ActivityController<MainActivity> main = MainFlowTest.startFromSplash().visible();
        MainFlowTest.signInBySms(ReflectionHelpers.getField(main.get(), "controller"), "13800000001");
        NotificationManager manager = main.get().getSystemService(NotificationManager.class);
        String me = TIMManager.getInstance().getLoginUser();
        // the IM's own offline pushes (sent while the classmate signs in on this same phone) are off: only the app notifies
        TIMOfflinePushSettings offlinePushes = new TIMOfflinePushSettings();
        offlinePushes.setEnabled(false);
        TIMManager.getInstance().configOfflinePushSettings(offlinePushes);

        ChatFlowTest.sendAs("im_classmate", TIMConversationType.C2C, me, "在吗");
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ChatFlowTest.sendAs("im_classmate", TIMConversationType.C2C, me, "明天一起上课");

        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("明天一起上课", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
