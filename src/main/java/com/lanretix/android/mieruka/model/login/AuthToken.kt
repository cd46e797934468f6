/*
 * Holds the token pair, serialized to JSON for secure storage and read back with Gson under these
 * key names.
 */
package com.lanretix.android.mieruka.model.login

import com.google.gson.annotations.SerializedName

data class AuthToken(
        @SerializedName("accessToken")
        val accessToken: String?,
        @SerializedName("idToken")
        val idToken: String?
)
