/*
 * Returns the one shared implementation object, so every caller uses the same stored state.
 */
package com.lanretix.android.mieruka.repo

object OpoReceivedHistoryRepositoryFactory {

    fun produce(): OpoReceivedHistoryRepository {
        return OpoReceivedHistoryRepositoryImpl
    }
}
