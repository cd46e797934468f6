/*
 * Stand-in for Firebase Analytics (Google's cloud service, not reachable here). It sends nothing:
 * each user id and event it is given is written to the log under the tag "FirebaseAnalytics".
 */
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    object Event {
        const val LOGIN = "login"
        const val SCREEN_VIEW = "screen_view"
    }

    object Param {
        const val METHOD = "method"
        const val SCREEN_NAME = "screen_name"
    }

    fun setUserId(id: String?) {
        Log.i(TAG, "setUserId: $id")
    }

    fun logEvent(name: String, params: Bundle?) {
        Log.i(TAG, "logEvent: $name $params")
    }

    companion object {
        const val TAG = "FirebaseAnalytics"
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
