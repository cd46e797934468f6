/*
 * Holds mutable push settings: a nullable string enable value plus sound and vibration flags.
 */
package com.lanretix.android.mieruka.model.value

data class PushSetting(
        var enable: String?,
        var soundOn: Boolean,
        var vibrationOn: Boolean
)
