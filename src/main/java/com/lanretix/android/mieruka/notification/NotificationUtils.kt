/*
 * Helpers for the app's notifications: creating a channel on Android 8 and later, checking whether
 * the user allows notifications, and handing out notification ids from one process-wide counter.
 */
package com.lanretix.android.mieruka.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import java.util.concurrent.atomic.AtomicInteger

object NotificationUtils {
    /**
     * Seeded with the current Unix time in seconds, so ids continue from launch time rather than
     * from zero after a restart; a launch at 1,700,000,000 s makes the first id 1,700,000,001.
     */
    private val lastNotificationId = AtomicInteger((System.currentTimeMillis() / 1000).toInt())

    fun createNotificationChannel(context: Context, id: String, name: String) {
        // Channels exist from Android 8; creating one that exists only updates its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT))
        }
    }

    /**
     * True when the user allows this app's notifications in the system settings.
     */
    fun isEnableNotification(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * A new id on each call, so notifications and their pending intents never replace each other.
     */
    fun createNotificationId(): Int = lastNotificationId.incrementAndGet()
}
