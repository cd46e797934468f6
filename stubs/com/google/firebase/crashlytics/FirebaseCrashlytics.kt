/*
 * Stand-in for Firebase Crashlytics (Google's cloud service, not reachable here). Reports are
 * written to the log under the tag "FirebaseCrashlytics" instead of being uploaded.
 */
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    fun recordException(throwable: Throwable) {
        Log.w(TAG, "recordException", throwable)
    }

    fun log(message: String) {
        Log.i(TAG, message)
    }

    companion object {
        const val TAG = "FirebaseCrashlytics"
        private val instance = FirebaseCrashlytics()

        /**
         * Unlike the library, this never throws when no default FirebaseApp is initialized.
         */
        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
