package com.lanretix.android.mieruka.model.opo

/**
 * Push通知起動レポート応答を格納するクラス.
 */
data class ClickThroughReportResult(
    val ver: String,
    val status: String,
    val code: String?,
    val message: String?
)
