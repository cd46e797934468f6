/*
 * Persists the isFirstBoot flag, wrapped as ReproStatus on load and unwrapped on save.
 */
package com.lanretix.android.mieruka.repo

import com.lanretix.android.mieruka.common.Preference
import com.lanretix.android.mieruka.model.value.ReproStatus

object ReproStatusRepository {

    /**
     * Defaults to true, so load reports a first boot until save stores false.
     */
    private var isFirstBoot by Preference().boolean(PREF_NAME, true)

    fun load(): ReproStatus {
        return ReproStatus(isFirstBoot)
    }

    fun save(reproStatus: ReproStatus) {
        isFirstBoot = reproStatus.isFirstBoot
    }
}

private const val PREF_NAME = "first_boot"
