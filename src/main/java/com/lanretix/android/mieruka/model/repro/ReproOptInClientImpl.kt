/*
 * Sends a Repro tracking event and a date profile once, on the first boot recorded by
 * ReproStatusRepository, then saves that boot so later opt-ins skip them. String profile writes go
 * straight to Repro.
 */
package com.lanretix.android.mieruka.model.repro

import android.util.Log

import com.lanretix.android.mieruka.common.getEvassLogTag
import com.lanretix.android.mieruka.model.value.ReproStatus
import com.lanretix.android.mieruka.repo.ReproStatusRepository

import io.repro.android.Repro

import java.util.Date

class ReproOptInClientImpl : ReproOptInClient {
    override fun optIn() {
        val status: ReproStatus = ReproStatusRepository.load()
        if (status.isFirstBoot) {
            Log.d(getEvassLogTag(), "Repro firstNormalTop : トラッカーを送信する")
            Repro.track("firstNormalTop")
            Repro.setDateUserProfile("firstNormalTopProf", Date())
            // Saving isFirstBoot=false after tracking sends every later optIn down the else
            // branch.
            ReproStatusRepository.save(status.hasBooted())
        } else {
            Log.d(getEvassLogTag(), "Repro firstNormalTop : トラッカーを送信しない")
        }
        // Logged on both branches, after the first-boot check.
        Log.d(getEvassLogTag(), "Repro Opt-in")
    }

    override fun setStringUserProfile(key: String, value: String) {
        Repro.setStringUserProfile(key, value)
    }
}
