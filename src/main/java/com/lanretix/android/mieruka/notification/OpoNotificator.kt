/*
 * Shows an OPO push as a system notification and reports to OpoService whether it was displayed.
 * create parses the push's JSON extras into the constructor fields. execute then checks the app's
 * push setting and the OS notification permission, and removes duplicates by KPP serial ID through
 * OpoReceivedHistory. It reports true only on the path that posts a notification. Tapping the
 * notification opens MainActivity with the push URL and ID, and dismissing it broadcasts the ID to
 * OpoDeleteActionBroadcastReceiver.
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
import androidx.core.app.NotificationCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanretix.android.mieruka.R
import com.lanretix.android.mieruka.model.opo.OpoReceivedHistory
import com.lanretix.android.mieruka.model.opo.OpoService
import com.lanretix.android.mieruka.model.opo.OpoServiceFactory
import com.lanretix.android.mieruka.repo.PushSettingRepository
import com.lanretix.android.mieruka.view.MainActivity

/**
 * OpoのPush通知.
 *
 * @property pushId プッシュID
 * @property contentPull コンテントプル
 * @property title タイトル
 * @property text テキスト
 * @property url URL
 * @property kppSerialId KPPシリアルID
 */
class OpoNotificator(private val pushId: String, private val contentPull: Boolean, private val title: String?, private val text: String?, private val url: String?, private val kppSerialId: String?) {

    /**
     * Produced once per instance and used for every result report in execute.
     */
    private val opoService: OpoService = OpoServiceFactory.produce()

    fun execute(context: Context) {
        // When either the setting or the OS permission is off, the push is reported as not
        // displayed and nothing else happens.
        if (PushSettingRepository.isPushConfigPushOn() && NotificationUtils.isEnableNotification(context)) {
            // A push without a serial ID returns here with neither a report nor a notification.
            kppSerialId ?: return
            val opoReceivedHistory = OpoReceivedHistory()
            // A serial ID seen before is reported as not displayed and no notification is built;
            // both branches add the ID to the history.
            if (opoReceivedHistory.hasReceived(kppSerialId)) {
                // 受信済み
                opoService.registerPushResultReport(pushId, contentPull, false)
                opoReceivedHistory.add(kppSerialId)
            } else {
                // 未受信
                opoService.registerPushResultReport(pushId, contentPull, true)
                opoReceivedHistory.add(kppSerialId)

                val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // This ID is the request code of both PendingIntents, while notify below draws a
                // separate ID from createNotificationId.
                val notificationId = NotificationUtils.createNotificationId()
                val intent = Intent(context, MainActivity::class.java).apply {
                    // A null URL leaves the intent without data; otherwise the string becomes the
                    // data URI as it is.
                    url?.let { data = Uri.parse(it) }
                    putExtra(PARAMETER_KEY_PUSH_ID, pushId)
                }
                val deleteIntent = Intent(context, OpoDeleteActionBroadcastReceiver::class.java).apply {
                    putExtra(PARAMETER_KEY_PUSH_ID, pushId)
                }

                // 通知タップ時のPendingIntent
                val tapPendingIntent = PendingIntent.getActivity(
                    context,
                    notificationId,
                    intent.apply { action = POSITIVE_ACTION_NAME },
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // Android 12 (S) and later require an explicit mutability flag.
                        // FLAG_CANCEL_CURRENT replaces an earlier matching PendingIntent with the
                        // same request code, so the new extras are delivered.
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
                    } else {
                        PendingIntent.FLAG_CANCEL_CURRENT
                    }
                )

                // 通知削除時のPendingIntent
                val deletePendingIntent = PendingIntent.getBroadcast(
                    context,
                    notificationId,
                    deleteIntent.apply { action = NEGATIVE_ACTION_NAME },
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
                    } else {
                        PendingIntent.FLAG_CANCEL_CURRENT
                    }
                )
                // Posted on the "channel_id_all" channel, which on Android 8 and later must
                // already exist for the notification to appear.
                val notification = NotificationCompat.Builder(context, "channel_id_all").apply {
                    setSmallIcon(R.drawable.push)
                    color = Color.argb(255, 243, 151, 0)
                    setWhen(0)
                    setContentTitle(title)
                    setContentText(text)
                    setAutoCancel(true)
                    setContentIntent(tapPendingIntent)
                    setDeleteIntent(deletePendingIntent)
                    setDefaults(Notification.DEFAULT_VIBRATE)
                    setSound(soundUri)
                }.build()

                notificationManager.notify(NotificationUtils.createNotificationId(), notification)
            }
        } else {
            // 未受信
            opoService.registerPushResultReport(pushId, contentPull, false)
        }
    }

    companion object {
        const val PARAMETER_KEY_PUSH_ID = "pushId"
        const val POSITIVE_ACTION_NAME = "tap_notification"
        const val NEGATIVE_ACTION_NAME = "delete_notification"
        /**
         * Reads the extras JSON as a string-keyed map: "a" push ID, "b" title, "c" body, "d" URL,
         * "f" content-pull flag, and "KPPSerialID".
         */
        fun create(json: String): OpoNotificator {
            val map = Gson().fromJson<Map<String, Any>>(
                json,
                object : TypeToken<Map<String, Any>>() {}.type
            )
            // A missing "a" throws IllegalStateException and a non-string value throws
            // ClassCastException; in the service both end in runCatching.
            val pushId = (map["a"] as String?) ?: throw IllegalStateException("")
            val pushTitle = map["b"] as String?
            val pushBody = map["c"] as String?
            val url = map["d"] as String?
            val KEY_CONTENT_PULL = "f"
            // Only the string "1" sets content pull. An absent key gives false, and a JSON number,
            // which Gson reads as a Double, throws on the cast.
            val contentPull = ((map[KEY_CONTENT_PULL] as String?) == "1")
            return OpoNotificator(pushId, contentPull, pushTitle, pushBody, url, map["KPPSerialID"] as String?)
        }
    }
}
