/*
 * The unread count on the launcher icon: on a notification (its number) and for launchers that
 * take the badge broadcast.
 */
package com.zy.zxx.utils;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class BadgeUtil {
    static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    public static void setBadgeNumber(Notification notification, int number) {
        // A negative count is clamped to 0, so -3 shows no number; the change takes effect only
        // when the notification is posted.
        notification.number = Math.max(0, number);
    }

    public static void setBadgeCount(Context context, int count) {
        // Null when the package has no launch activity; the class name extra is then sent as an
        // empty string.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        // Clamped like the notification number, so -1 sends 0.
        intent.putExtra("badge_count", Math.max(0, count));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher == null ? "" : launcher.getClassName());
        // An ordinary broadcast; a launcher that does not listen for this action ignores it.
        context.sendBroadcast(intent);
    }
}
