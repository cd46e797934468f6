/*
 * Contract for saving and loading a list of received opo properties.
 */
package com.lanretix.android.mieruka.repo

import com.lanretix.android.mieruka.model.opo.OpoReceivedProperty

interface OpoReceivedHistoryRepository {

    fun save(opoReceivedProperty: List<OpoReceivedProperty>)

    fun load(): List<OpoReceivedProperty>
}
