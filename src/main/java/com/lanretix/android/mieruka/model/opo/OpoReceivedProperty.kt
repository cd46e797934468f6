/*
 * Pairs a KPP serial ID with its push time under fixed Gson JSON keys.
 */
package com.lanretix.android.mieruka.model.opo

import com.google.gson.annotations.SerializedName

data class OpoReceivedProperty(
    @SerializedName("KPPSerialID")
    val serialId: String,

    @SerializedName("KPPPushTime")
    var pushTime: Long
)
