/*
 * Remembers the day the initial push intro dialog was shown, stored as a formatted day string
 * rather than raw milliseconds.
 */
package com.lanretix.android.mieruka.repo

import com.lanretix.android.mieruka.common.Preference
import java.text.SimpleDateFormat
import java.util.Locale

object InitialPushIntroDialogRepository {

    private var dialogDisplayDate by Preference().string(PREF_NAME)

    /**
     * Returns null until save has run once.
     */
    fun load(): String? {
        return dialogDisplayDate
    }

    fun save(dateTimeMillis: Long) {
        // Formats in the default time zone.
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.JAPAN)
        dialogDisplayDate = sdf.format(dateTimeMillis)
    }
}

private const val PREF_NAME = "day_of_initialPushIntroDialog_show"
