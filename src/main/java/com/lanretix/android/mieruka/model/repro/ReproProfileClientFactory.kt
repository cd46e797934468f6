/*
 * Builds the Repro-backed ReproProfileClient, passing it the application used for SDK setup.
 */
package com.lanretix.android.mieruka.model.repro

import com.lanretix.android.mieruka.EvassApplication

object ReproProfileClientFactory {
    fun produce(application: EvassApplication) : ReproProfileClient {
        return ReproProfileClientImpl(application)
    }
}
