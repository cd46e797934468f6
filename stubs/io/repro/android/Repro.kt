/*
 * Stand-in for the Repro SDK (not served by any registry here). Nothing is uploaded: profiles,
 * events and registrations are written to the log under the tag "Repro"; the device ID and the ids
 * of received pushes are kept on the device.
 */
package io.repro.android

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import java.util.Date
import java.util.UUID

/**
 * getDeviceID throws IllegalArgumentException until setup has stored the Application. After that
 * it returns one random ID, persisted on the first call. Push duplicates are found by comparing
 * the google.message_id extra with a kept set that grows with each markPushNotificationReceived.
 */
object Repro {
    private const val TAG = "Repro"
    private const val PREFERENCES = "repro"
    private const val KEY_DEVICE_ID = "device_id"
    private const val KEY_RECEIVED = "received_push_ids"
    private const val KEY_MESSAGE_ID = "google.message_id"

    private var application: Application? = null

    @JvmStatic
    fun setup(application: Application, token: String) {
        this.application = application
        Log.i(TAG, "setup")
    }

    @JvmStatic
    fun enablePushNotification() {
        Log.i(TAG, "enablePushNotification")
    }

    @JvmStatic
    fun setUserID(userId: String) {
        Log.i(TAG, "setUserID: $userId")
    }

    @JvmStatic
    fun getDeviceID(): String {
        val preferences = requireNotNull(application) { "Repro.setup has not run" }
            .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        return preferences.getString(KEY_DEVICE_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_DEVICE_ID, it).apply() }
    }

    @JvmStatic
    fun setStringUserProfile(key: String, value: String) {
        Log.i(TAG, "setStringUserProfile: $key=$value")
    }

    @JvmStatic
    fun setIntUserProfile(key: String, value: Int) {
        Log.i(TAG, "setIntUserProfile: $key=$value")
    }

    @JvmStatic
    fun setDateUserProfile(key: String, value: Date) {
        Log.i(TAG, "setDateUserProfile: $key=${value.time}")
    }

    @JvmStatic
    fun track(eventName: String) {
        Log.i(TAG, "track: $eventName")
    }

    @JvmStatic
    fun setPushRegistrationID(token: String) {
        Log.i(TAG, "setPushRegistrationID: $token")
    }

    /**
     * True when the message is not one of Repro's, i.e. carries none of the rpr_ keys.
     */
    @JvmStatic
    fun applicationShouldHandlePushNotification(context: Context, data: Map<String, String>): Boolean =
        data.keys.none { it.startsWith("rpr_") }

    @JvmStatic
    fun isAlreadyReceivedPushNotification(context: Context, extras: Bundle): Boolean =
        extras.getString(KEY_MESSAGE_ID) in receivedIds(context)

    @JvmStatic
    fun markPushNotificationReceived(context: Context, extras: Bundle) {
        val id = extras.getString(KEY_MESSAGE_ID) ?: return
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
            .putStringSet(KEY_RECEIVED, receivedIds(context) + id).apply()
    }

    @JvmStatic
    fun startWebViewTracking(webView: WebView, webViewClient: WebViewClient) {
        Log.i(TAG, "startWebViewTracking: ${webViewClient.javaClass.name}")
    }

    private fun receivedIds(context: Context): Set<String> =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getStringSet(KEY_RECEIVED, emptySet())!!
}
