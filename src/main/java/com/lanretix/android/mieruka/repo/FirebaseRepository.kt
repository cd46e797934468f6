/*
 * Persists one flag saying whether the analytics user id has been set. It is wrapped in
 * FirebaseAnalyticsStatus on load and unwrapped on save.
 */
package com.lanretix.android.mieruka.repo

import com.lanretix.android.mieruka.common.Preference
import com.lanretix.android.mieruka.model.value.FirebaseAnalyticsStatus

object FirebaseRepository {

    /**
     * Reads false until save first runs.
     */
    private var hasSetUserId by Preference().boolean(PREF_NAME, false)

    fun load(): FirebaseAnalyticsStatus {
        return FirebaseAnalyticsStatus(hasSetUserId)
    }

    fun save(firebaseAnalyticsStatus: FirebaseAnalyticsStatus) {
        hasSetUserId = firebaseAnalyticsStatus.hasSetUserId
    }
}

private const val PREF_NAME = "is_firebaseAnalytics_userId_send"
