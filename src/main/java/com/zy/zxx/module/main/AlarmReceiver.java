/*
 * Receives timer broadcasts and, for the one-shot timer action only, posts a status bar
 * notification urging the student back to the live class. onReceive ignores the repeating action
 * and every other action, reads the tutorTeacherName extra that AlarmTimer.setAlarm puts in, and
 * calls showNotification only when that name is non-empty.
 */
package com.zy.zxx.module.main;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.statistics.LogUtil;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.main.activity.MainActivity;

import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        // When a Robust patch assigned to changeQuickRedirect reports isSupported, the patch has
        // already handled the call and the original body is skipped; every method in this file
        // starts this way.
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 3497, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!intent.getAction().equals("com.galvevio.TIMER_ACTION_REPEATING")) {
            if (intent.getAction().equals("com.galvevio.TIMER_ACTION")) {
                // 处理发出通知的逻辑
                String tutorTeacherName = intent.getStringExtra("tutorTeacherName");
                if (!TextUtils.isEmpty(tutorTeacherName)) {
                    showNotification(context, tutorTeacherName);
                }
            }
        }
    }

    //status bar notification
    public void showNotification(Context context, String tutorTeacherName) {
        if (PatchProxy.proxy(new Object[]{context, tutorTeacherName}, this, changeQuickRedirect, false, 3498, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String[] messages = {"，今天的课还没有上完呢！快回来直播间上课哇(*@ο@*) ~", "，快回来上课o(*////▽////*)q~~你的同学需要你~", "，老师正在讲重要的知识点，快回去上课吧！"};
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = null;
        // From Android O a notification must name a channel, so the builder is tied to
        // notification_channel_live; older versions use the constructor without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, "notification_channel_live");
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        // The text is the tutor name, a full-width colon, the student's name, then one of the
        // three messages picked at random; for tutor T and student S it reads T：S followed by the
        // chosen message.
        String contentText = "";
        if (!TextUtils.isEmpty(tutorTeacherName)) {
            contentText += tutorTeacherName + "：";
        }
        contentText += PersonManager.getInstance().getRealName();
        contentText += messages[new Random().nextInt(messages.length)];
        builder.setContentText(contentText);
        builder.setPriority(1);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        Intent mainIntent = new Intent(context, MainActivity.class);
        // The fixed request code with flags 0 means a matching PendingIntent that opens
        // MainActivity is reused rather than created again.
        PendingIntent intent = PendingIntent.getActivity(context, 0x0102, mainIntent, 0);
        builder.setContentIntent(intent);
        // The fixed id 0x0101 makes each new reminder replace the previous one instead of
        // stacking.
        notificationManager.notify(0x0101, builder.build());
        LogUtil.info("lly", "Notification: " + contentText);
    }
}
