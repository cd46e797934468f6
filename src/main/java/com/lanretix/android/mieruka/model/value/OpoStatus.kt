/*
 * Holds whether permission has been granted, as a single flag.
 */
package com.lanretix.android.mieruka.model.value

data class OpoStatus(
        val hasPermitted: Boolean
)
