/*
 * Routes Firebase Cloud Messaging callbacks. A new token goes to Repro and triggers the OPO device
 * token update. For each message, Repro is first asked whether the app should handle it; if so, it
 * goes down the OPO path. Otherwise it is a Repro push, which is shown once through
 * ReproNotificator.
 */
package com.lanretix.android.mieruka.notification

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.lanretix.android.kpp2lib.Kpp2LibClient
import com.lanretix.android.mieruka.common.getEvassLogTag
import com.lanretix.android.mieruka.model.opo.OpoServiceFactory
import io.repro.android.Repro

/**
 *  FCMメッセージを受信し反映させる
 *
 */
class EvassFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * 登録トークンを取得するために、ここをオーバーライドする
     * @param token 新しい登録トークン
     */
    override fun onNewToken(token: String) {
        // Repro にプッシュ登録IDを登録する
        Repro.setPushRegistrationID(token)
        // OPO のデバイストークンを再登録する
        OpoServiceFactory.produce().updateDeviceToken()
    }

    /**
     * プッシュ通知を受信する
     *
     * @param remoteMessage プッシュ通知メッセージ
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data

        Log.d(this.getEvassLogTag(), remoteMessage.toString())

        // --- OPO プッシュ ---
        if (Repro.applicationShouldHandlePushNotification(this, data)) {
            // Kpp2LibClient decides whether the data is an OPO push; the "extras" entry is parsed
            // only when this check passes.
            if (Kpp2LibClient.getInstance(applicationContext).validatePush(data)) {
                // A missing "extras" entry, or JSON that create rejects, fails inside runCatching,
                // so nothing is shown or reported.
                runCatching { OpoNotificator.create(requireNotNull(data["extras"]) { "error" }) }.onSuccess {
                    it.execute(this)
                }
            } else {
                Log.d(this.getEvassLogTag(), "OPO入稿以外です")
            }
            // Every push Repro hands to the app stops here, whether or not it was valid OPO.
            return
        }

        // --- Repro プッシュ ---
        val intent = requireNotNull(remoteMessage.toIntent().extras)
        if (Repro.isAlreadyReceivedPushNotification(this, intent)) {
            Log.d(this.getEvassLogTag(), "このメッセージは受信済みです。: ")
            return
        }

        Log.d(this.getEvassLogTag(), "このプッシュは受信OFF設定です。 ")
        // Marking before showing lets the check above catch a redelivery of the same push.
        Repro.markPushNotificationReceived(this, intent)
        ReproNotificator.create(intent).execute(this)
    }
}
