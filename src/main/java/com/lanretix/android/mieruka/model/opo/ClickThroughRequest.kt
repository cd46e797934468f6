package com.lanretix.android.mieruka.model.opo

import com.google.gson.annotations.SerializedName

/**
 * Push通知起動レポート要求を格納するクラス.
 *
 * @property list push通知を起動した履歴を格納するリスト(デフォルト: 空のリスト)
 */
data class ClickThroughRequest(
    @SerializedName("CT_result")
    val list: List<ResultInfo> = emptyList()
) {

    /**
     * 1件の起動結果からPush通知起動レポート要求を生成する.
     *
     * @param pushId PUSH_ID
     * @param reaction 起動したかどうか true:起動した
     * @param ctTime 起動した日時
     */
    constructor(pushId: String, reaction: Boolean, ctTime: String)
            : this(listOf(ResultInfo(pushId, reaction, ctTime)))

    /**
     * PUSH通知起動レポートAPIを呼び出す際に利用するパラメーターを定義・格納するクラス.
     *
     * @property pushId PUSH_ID
     * @property reaction 起動したかどうか true:起動した
     * @property ctTime 起動した日時
     */
    data class ResultInfo(
        @SerializedName("push_ID")
        val pushId: String,

        @SerializedName("reaction")
        val reaction: Boolean,

        @SerializedName("CT_time")
        val ctTime: String
    )
}
