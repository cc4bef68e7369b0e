package com.zy.zxx.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmTimerTest {
    @Test
    public void courseReminderIsScheduledForTheReceiver() {
        Context context = RuntimeEnvironment.getApplication();
        long time = System.currentTimeMillis() + 60000L;
        AlarmTimer.setAlarm(context, time, "com.galvevio.TIMER_ACTION", AlarmManager.RTC_WAKEUP, 0, "T");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(time, alarm.getTriggerAtMs());
    }
}
