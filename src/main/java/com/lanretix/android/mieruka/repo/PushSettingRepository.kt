/*
 * Keeps the overall push toggle as a string flag and exposes it as a boolean.
 */
package com.lanretix.android.mieruka.repo

import com.lanretix.android.mieruka.common.Preference

object PushSettingRepository {

    private const val PUSH_ON = "1"
    private const val PUSH_OFF = "0"

    private val pref = Preference()
    /**
     * Defaults to PUSH_ON, so push stays on until it is saved off.
     */
    private var enable: String? by pref.string(PREF_NAME, PUSH_ON)

    fun isPushConfigPushOn(): Boolean {
        // Any stored value other than PUSH_ON, including null, reads as off.
        return enable == PUSH_ON
    }

    fun save(enable: Boolean) {
        this.enable = if (enable) {
            PUSH_ON
        } else {
            PUSH_OFF
        }
    }
}

private const val PREF_NAME = "pushconfig_toggle_all_status"
