/*
 * Keeps the app in the foreground while the screen is being shared. Each start command posts a
 * notification with a fixed ID through startForeground, and destroying the service removes that
 * notification. Binding is refused, so the service is driven only by start and stop calls.
 */
package com.baijiayun.liveuibase.toolbox.screenshare

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.BaseUIUtils

class ScreenShareService : Service() {

    companion object {
        const val NOTIFICATION_ID = 101
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Every start command reuses NOTIFICATION_ID, so repeated starts update the same
        // notification rather than adding new ones.
        startForeground(ScreenShareService.NOTIFICATION_ID, createNotification())
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true also removes the notification.
        stopForeground(true)
    }

    private fun createNotification(): Notification {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelID = "bjy_base_screen_share"
        // Channels exist only from Android O. Creating a channel whose ID already exists does not
        // add a second channel, so calling this on every start is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //在 Android O 以上，通过 Notification Channel 渠道，类似分组的概念，允许开发者单独的针对某一渠道配置功能，如通知提示形式，频率等

            val channelName = "bjy_base_screen_share_name"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(channelID, channelName, importance)
            mChannel.description = "bjy_base_screen_sharing"
            mChannel.enableVibration(false) //设置是否震动
            notificationManager.createNotificationChannel(mChannel)

        }

        val ctx = this@ScreenShareService
        // Below O, NotificationCompat ignores the channel ID.
        val builder = NotificationCompat.Builder(ctx, channelID)
        builder.apply {
            setContentTitle(BaseUIUtils.getAppName(ctx))
            setContentText(getString(R.string.bjy_base_screen_sharing))
            setContentIntent(null)
            setSmallIcon(R.drawable.base_ic_screen_share)
            setWhen(System.currentTimeMillis())
        }

        return builder.build()
    }

}
