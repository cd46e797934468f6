/*
 * Stand-in for Firebase Cloud Messaging's message (Google's cloud service, not reachable here): the
 * message's data map, and the intent that carries it as extras.
 */
package com.google.firebase.messaging

import android.content.Intent
import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {

    val data: Map<String, String>
        get() = bundle.keySet()
            .filterNot { it.startsWith("google.") || it == "from" || it == "collapse_key" }
            .mapNotNull { key -> bundle.getString(key)?.let { key to it } }
            .toMap()

    fun toIntent(): Intent = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtras(bundle)

    override fun toString(): String = "RemoteMessage$data"
}
