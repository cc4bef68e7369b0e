/*
 * Schedules and cancels broadcast alarms that wake AlarmReceiver. setAlarm packs the tutor name
 * into an explicit Intent, wraps it in a broadcast PendingIntent keyed by id, and uses the most
 * exact AlarmManager call the OS version offers. cancelAlarm rebuilds that PendingIntent from the
 * action and id, cancels whatever alarm matches it and the PendingIntent itself, so that the next
 * setAlarm makes one with its own tutor name.
 */
package com.zy.zxx.module.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AlarmTimer {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**添加定时器
     * @param context
     * @param time      定时的时间
     * @param action    定时器要触发的动作，需要和清单文件中要响应的广播一致
     * @param alarmType AlarmManager 的闹钟类型
     * @param id        为定时器设置的id，通过这个id来区分定时器
     * @param tutorTeacherName
     */
    public static void setAlarm(Context context, long time, String action, int alarmType, int id, String tutorTeacherName) {
        if (PatchProxy.proxy(new Object[]{context, new Long(time), action, new Integer(alarmType), new Integer(id), tutorTeacherName}, null, changeQuickRedirect, true, 3500, new Class[]{Context.class, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("tutorTeacherName", tutorTeacherName);
        intent.setComponent(new ComponentName(context.getPackageName(), "com.zy.zxx.module.main.AlarmReceiver"));//可以明确区分这是对应 的Receiver
        intent.setAction(action);
        // The id is the request code, so alarms with different ids can exist side by side; with
        // flags 0 an existing matching PendingIntent is returned unchanged, keeping the extras
        // from the earlier call.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From API 23 the alarm also fires while the device is idle in Doze; on 19 to 22 setExact
        // is needed because set became inexact there; below 19 set is already exact.
        if (Build.VERSION.SDK_INT >= 23) {
            //api23以上精准型唤醒
            alarmManager.setExactAndAllowWhileIdle(alarmType, time, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(alarmType, time, pendingIntent);
        } else {
            alarmManager.set(alarmType, time, pendingIntent);
        }
    }

    public static void cancelAlarm(Context context, String action, int id) {
        if (PatchProxy.proxy(new Object[]{context, action, id}, null, changeQuickRedirect, true, 3501, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), "com.zy.zxx.module.main.AlarmReceiver"));
        intent.setAction(action);
        PendingIntent sender;
        // AlarmManager.cancel removes alarms whose PendingIntent matches this one: the same
        // request code (the id setAlarm took) and an Intent for the same receiver and action.
        sender = PendingIntent.getBroadcast(context, id, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
        sender.cancel();
    }
}
