/*
 * Server response for a push result report, with optional content and error fields.
 */
package com.lanretix.android.mieruka.model.opo

data class PushResultReportResult(
    val ver: String,
    val status: String,
    val content: String?,
    val code: String?,
    val message: String?
)
