/*
 * Server response for an app permission registration, with optional token fields.
 */
package com.lanretix.android.mieruka.model.opo

data class PermissionResult(
    val ver: String,
    val status: String,
    val opotoken: String?,
    val tokentime: String?,
    val code: String?,
    val message: String?
)
