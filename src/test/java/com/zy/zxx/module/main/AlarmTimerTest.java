/*
 * Checks AlarmTimer, the reminder a live room leaves. setAlarm schedules an alarm at the given
 * time, and sending its PendingIntent posts a notification whose text begins with the tutor's
 * name. cancelAlarm with the same action and request code 257 leaves no alarm scheduled. Both
 * tests pair set and cancel on the same action string and code.
 */
package com.zy.zxx.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The reminder that a live room leaves when the student walks out of class (as ScreenLiveRoom sets it). */
@RunWith(RobolectricTestRunner.class)
public class AlarmTimerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    @Test
    public void reminderFiresANotificationNamingTheTutor() throws Exception {
        // entering the room cancels the reminder of an earlier exit, then leaving sets it
        AlarmTimer.cancelAlarm(context, "com.galvevio.TIMER_ACTION", 257);
        // One minute ahead; the scheduled alarm must carry exactly this trigger time.
        long time = System.currentTimeMillis() + 60000L;
        AlarmTimer.setAlarm(context, time, "com.galvevio.TIMER_ACTION", AlarmManager.RTC_WAKEUP, 257, "王老师");
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertEquals(time, alarm.getTriggerAtMs());

        // Sending the PendingIntent does what the alarm would do at its time; draining the looper
        // lets the receiver post the notification.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The text begins with the name given to setAlarm followed by a full-width colon.
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("王老师："));
    }

    @Test
    public void reenteringTheRoomCancelsTheReminder() {
        AlarmTimer.setAlarm(context, System.currentTimeMillis() + 60000L, "com.galvevio.TIMER_ACTION", AlarmManager.RTC_WAKEUP, 257, "王老师");
        AlarmTimer.cancelAlarm(context, "com.galvevio.TIMER_ACTION", 257);
        // Null means no alarm is left scheduled.
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
    }
}
