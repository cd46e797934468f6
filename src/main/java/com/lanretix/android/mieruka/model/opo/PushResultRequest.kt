/*
 * Request body for reporting push results. Gson serializes it with the snake_case names set in the
 * annotations.
 */
package com.lanretix.android.mieruka.model.opo

import com.google.gson.annotations.SerializedName

data class PushResultRequest(

    @SerializedName("push_result")
    val list: List<ResultInfo> = emptyList()
) {
    /**
     * Wraps a single result in a one-element list, so one push ID gives a push_result array of
     * length one.
     */
    constructor(pushId: String, receiveTime: String, contentPull: Boolean, pushSetting: Boolean)
            : this(listOf(ResultInfo(pushId = pushId, receiveTime = receiveTime, contentPull = contentPull, pushSetting = pushSetting)))

    data class ResultInfo(

        @SerializedName("push_ID")
        val pushId: String,

        @SerializedName("receive_time")
        val receiveTime: String,

        @SerializedName("content_pull")
        val contentPull: Boolean,

        @SerializedName("push_setting")
        val pushSetting: Boolean
    )
}
