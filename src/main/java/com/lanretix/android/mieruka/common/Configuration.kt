/*
 * Builds the app and device description map that is keyed by strings. Fixed app identity literals
 * are mixed with Build fields and the caller's WebAccessMode value.
 */
package com.lanretix.android.mieruka.common

import android.os.Build
import com.lanretix.android.mieruka.view.value.WebAccessMode

/**
 * アプリの各種設定クラス
 */
class Configuration {

    /**
     * WebAccessModeに応じた設定情報を含むマップを返却します
     * @param mode WebAccessMode
     */
    fun appInfo(mode: WebAccessMode): MutableMap<String, Any> {
        // Each call returns a new mutable map, so callers may change it freely. systemVersion and
        // sdk_int both hold SDK_INT, supported is an Array, and supportedFunctions is a Map.
        return mutableMapOf(
            "os" to "Android",
            "systemVersion" to Build.VERSION.SDK_INT,
            "applicationId" to "com.lanretix.android.gp.mieruka",
            "versionCode" to 2026010801,
            "versionName" to "3.9.3",
            "brand" to Build.BRAND,
            "model" to Build.MODEL,
            "product" to Build.PRODUCT,
            "sdk_int" to Build.VERSION.SDK_INT,
            "clientType" to "au",
            "storeType" to "GooglePlay",
            "supported" to arrayOf("repro", "localStorage", "badge", "LOLa",
                                   "firebaseAnalytics", "firebaseAnalyticsUserId", "notificationSetting"),
            "supportedFunctions" to mapOf("repro" to 1, "tracking" to 1, "change_state" to 1),
            "mode" to mode.value,
        )
    }
}
