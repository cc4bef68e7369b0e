/*
 * Builds and posts a system notification that opens a given activity when tapped.
 * showCustomerServiceNotification is a fixed preset for the customer service screen. On MIUI
 * devices the badge count is attached to the built notification before it is posted.
 */
package com.zy.zxx.manage;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.galvevio.base.util.RoomUtil;
import com.zy.zxx.R;
import com.zy.zxx.module.main.activity.customerservice.CustomerServiceActivity;
import com.zy.zxx.utils.BadgeUtil;

public class CommonNotificationManager {

  public static void showCustomerServiceNotification(Context context, String title, String content, int badgeNumber) {
    // Because the notification id is fixed at 512, each new customer-service notice replaces the
    // previous one. Request code 256 with FLAG_UPDATE_CURRENT reuses and updates a single
    // PendingIntent.
    showNotification(context, title, content, 512, CustomerServiceActivity.class, 256, PendingIntent.FLAG_UPDATE_CURRENT, badgeNumber);
  }

  public static void showNotification(Context context, String title, String content, int notificationId, Class activityClass, int requestCode, int flag, int badgeNumber) {
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    NotificationCompat.Builder builder;
    // From API 26 a notification must name a channel, and Android does not show it if that channel
    // was never created.
    if (Build.VERSION.SDK_INT >= 26) {
      builder = new NotificationCompat.Builder(context, "notification_channel_live");
    } else {
      builder = new NotificationCompat.Builder(context);
    }
    builder.setContentTitle(title);
    builder.setContentText(content);
    builder.setDefaults(Notification.DEFAULT_SOUND);
    builder.setAutoCancel(true);
    builder.setSmallIcon(R.mipmap.ic_launcher);
    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
    // The tap intent only targets activityClass and carries no extras.
    builder.setContentIntent(PendingIntent.getActivity(context, requestCode, new Intent(context, activityClass), flag));

    Notification notification = builder.build();
    // The badge is set on the notification object before notify, so it is part of what gets
    // posted.
    if (RoomUtil.isMiui()) {
      BadgeUtil.setBadgeNumber(notification, badgeNumber);
    }
    notificationManager.notify(notificationId, notification);
  }

}
