/*
 * Stand-in for Firebase Cloud Messaging (Google's cloud service, not reachable here). The device's
 * registration token is made once and kept on the device; the task type is the real
 * play-services-tasks.
 */
package com.google.firebase.messaging

import android.app.ActivityThread
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    /**
     * This stub gives an already completed task holding a random UUID, while the library's task
     * completes later with a token issued by FCM.
     */
    val token: Task<String>
        get() {
            val preferences = ActivityThread.currentApplication()
                .getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE)
            val kept = preferences.getString(KEY_TOKEN, null)
            if (kept != null) {
                return Tasks.forResult(kept)
            }
            val token = UUID.randomUUID().toString()
            preferences.edit().putString(KEY_TOKEN, token).apply()
            return Tasks.forResult(token)
        }

    companion object {
        private const val KEY_TOKEN = "token"
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
