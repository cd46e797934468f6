/*
 * Persists whether sending opo data to the server is permitted, wrapped as OpoStatus.
 */
package com.lanretix.android.mieruka.repo

import com.lanretix.android.mieruka.common.Preference
import com.lanretix.android.mieruka.model.value.OpoStatus

object OpoStatusRepository {

    /**
     * Defaults to true, so sending counts as permitted before any save.
     */
    private var hasPermitted by Preference().boolean(PREF_NAME, true)

    fun load(): OpoStatus {
        return OpoStatus(hasPermitted)
    }

    fun save(opoStatus: OpoStatus) {
        hasPermitted = opoStatus.hasPermitted
    }
}

private const val PREF_NAME = "is_opo_server_send"
