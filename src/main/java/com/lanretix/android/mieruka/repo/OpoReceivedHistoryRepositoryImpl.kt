/*
 * Stores the received opo history as a single JSON string. The list is wrapped in a private holder
 * before serialising, and Gson parses it back into that holder on load.
 */
package com.lanretix.android.mieruka.repo

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanretix.android.mieruka.common.Preference
import com.lanretix.android.mieruka.common.serializeToJson
import com.lanretix.android.mieruka.model.opo.OpoReceivedProperty

object OpoReceivedHistoryRepositoryImpl : OpoReceivedHistoryRepository {

    private var historiesJson by Preference().string(DUPLICATION_CHECK_OPO)

    /**
     * Replaces the whole stored history, so callers must pass the full list and not only new
     * entries.
     */
    override fun save(opoReceivedProperty: List<OpoReceivedProperty>) {
        val histories = OpoReceivedHistories(opoReceivedProperty)
        historiesJson = histories.serializeToJson()
    }

    override fun load(): List<OpoReceivedProperty> {
        // If nothing has been stored yet, this returns an empty mutable list instead of null.
        return historiesJson?.let {
            Gson().fromJson<OpoReceivedHistories>(
                it,
                object : TypeToken<OpoReceivedHistories>() {}.type
            ).list
        } ?: mutableListOf()
    }

    /**
     * This wrapper's shape sets the JSON layout, so renaming list stops existing data from
     * loading.
     */
    private data class OpoReceivedHistories(
        val list: List<OpoReceivedProperty>
    )
}

private const val DUPLICATION_CHECK_OPO = "yiworuewioei"
