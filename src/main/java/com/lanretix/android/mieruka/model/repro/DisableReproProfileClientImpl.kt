/*
 * Supplies a ReproProfileClient whose profile setup does nothing at all.
 */
package com.lanretix.android.mieruka.model.repro

class DisableReproProfileClientImpl : ReproProfileClient {
    override fun setupUserProfiles() {
        // Do nothing
    }
}
