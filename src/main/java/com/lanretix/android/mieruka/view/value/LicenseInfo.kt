/*
 * Holds one library's license details, which LicensesAdapter shows as one row.
 */
package com.lanretix.android.mieruka.view.value

data class LicenseInfo(
    val copyrightStatement: String,
    val license: String,
    val licenseUrl: String,
    val libraryName: String
)
