/*
 * Builds and posts the system notification for a Repro push. create reads title, body, URL and the
 * "repro" key from the message extras. If the app's push setting is on, execute posts a
 * notification that opens MainActivity with that URL as data and the key as the "repro" extra.
 * Unlike the OPO path, it checks no OS permission, keeps no received history and reports no
 * result.
 */
package com.lanretix.android.mieruka.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.lanretix.android.mieruka.R
import com.lanretix.android.mieruka.repo.PushSettingRepository
import com.lanretix.android.mieruka.view.MainActivity

/**
 * ReproのPush通知.
 *
 * @property title タイトル
 * @property text テキスト
 * @property reproUrl URL
 * @property reproKey Repro Push に付加する任意文字列
 */
class ReproNotificator(private val title : String?,
                       private val text : String?,
                       private val reproUrl : String?,
                       private val reproKey : String?
) {
    fun execute(context: Context) {
        // With the setting off, the push is dropped without a trace, although the service has
        // already marked it received.
        if (PushSettingRepository.isPushConfigPushOn()) {
            val intent = Intent(context, MainActivity::class.java).apply {
                reproUrl?.let { data = Uri.parse(it) }
                putExtra("repro", reproKey)
            }
            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Android 12 and later require an explicit mutability flag. FLAG_CANCEL_CURRENT
            // replaces an earlier matching PendingIntent with the same request code.
            val intentFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
            } else {
                PendingIntent.FLAG_CANCEL_CURRENT
            }

            // 通知タップ時のPendingIntent
            val pendingIntent =
                PendingIntent.getActivity(
                    context,
                    NotificationUtils.createNotificationId(),
                    intent,
                    intentFlag
                )

            val notification = NotificationCompat.Builder(context, "channel_id_all").apply {
                setSmallIcon(R.drawable.push)
                color = Color.argb(255, 243, 151, 0)
                setWhen(0)
                setContentTitle(title)
                setContentText(text)
                setAutoCancel(true)
                setContentIntent(pendingIntent)
                setDefaults(Notification.DEFAULT_VIBRATE)
                setSound(soundUri)
            }.build()

            notificationManager.notify(NotificationUtils.createNotificationId(), notification)
        }
    }

    companion object {
        // Repro プッシュのデータから通知を生成する
        fun create(bundle: Bundle): ReproNotificator {
            // Each missing key becomes null. A null URL leaves the tap intent without data, and a
            // null title or body leaves that line empty.
            return ReproNotificator(
                bundle.getString("rpr_title"),
                bundle.getString("rpr_body"),
                bundle.getString("rpr_url"),
                bundle.getString("repro")
            )
        }
    }
}
