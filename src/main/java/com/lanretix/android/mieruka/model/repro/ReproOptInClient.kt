/*
 * Declares the Repro opt-in step and writes of string user profiles.
 */
package com.lanretix.android.mieruka.model.repro

interface ReproOptInClient {
    fun optIn()
    fun setStringUserProfile(key: String, value: String)
}
