package com.zy.zxx.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A pushed message shows as a notification that opens its route. */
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
}
