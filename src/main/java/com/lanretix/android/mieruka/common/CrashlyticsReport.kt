/*
 * Each instance holds the Crashlytics singleton; recorded exceptions become non-fatal reports, and
 * i() writes both to logcat and to the Crashlytics log sent along with later reports.
 */
package com.lanretix.android.mieruka.common

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Reports exceptions and notable events to Crashlytics.
 */
class CrashlyticsReport {
    private val crashlytics = FirebaseCrashlytics.getInstance()

    fun logException(throwable: Throwable) {
        crashlytics.recordException(throwable)
    }

    fun i(tag: String, message: String) {
        Log.i(tag, message)
        crashlytics.log("$tag: $message")
    }
}
