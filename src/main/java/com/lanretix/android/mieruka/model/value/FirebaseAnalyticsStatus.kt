/*
 * Holds whether a Firebase Analytics user ID has been set.
 */
package com.lanretix.android.mieruka.model.value

data class FirebaseAnalyticsStatus(
        val hasSetUserId: Boolean
)
