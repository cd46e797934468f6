/*
 * Wraps the list of LicenseInfo entries, one per library.
 */
package com.lanretix.android.mieruka.view.value

data class Licenses(
    val libraries: List<LicenseInfo>
)
