/*
 * Records whether the first boot is still pending; hasBooted returns the cleared state.
 */
package com.lanretix.android.mieruka.model.value

data class ReproStatus(
        val isFirstBoot: Boolean
) {
        fun hasBooted() = ReproStatus(false)
}
