/*
 * Declares the single step that sets up Repro user profiles.
 */
package com.lanretix.android.mieruka.model.repro

interface ReproProfileClient {
    fun setupUserProfiles()
}
