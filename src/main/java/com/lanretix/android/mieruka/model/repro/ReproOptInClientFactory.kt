/*
 * Supplies the ReproOptInClient for callers, always the Repro-backed implementation.
 */
package com.lanretix.android.mieruka.model.repro

object ReproOptInClientFactory {
    fun produce() : ReproOptInClient {
        return ReproOptInClientImpl()
    }
}
