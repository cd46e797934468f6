/*
 * Declares the analytics contract: set a user ID, and send events whose parameters come as a
 * Bundle or a JsonObject.
 */
package com.lanretix.android.mieruka.model.ga

import android.os.Bundle

import com.google.gson.JsonObject

interface FirebaseAnalyticsClient {
    fun setUserId(userId: String?)
    fun track(event: String, param: Bundle)
    fun track(event: String, param: JsonObject)
}
