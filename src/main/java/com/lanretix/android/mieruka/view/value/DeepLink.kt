/*
 * Turns an incoming custom-scheme or https link into one pending Url built on urlProvider.rootUrl,
 * held until a caller takes it. Each push that finds a recognised host and a non-null parameter
 * overwrites the pending value, and pop hands it out once and clears it. Unknown hosts are logged
 * and reported through crashlytics.i. Unknown schemes are only logged. Neither case touches the
 * pending value.
 */
package com.lanretix.android.mieruka.view.value

import android.net.Uri
import android.util.Log
import com.lanretix.android.mieruka.common.CrashlyticsReport
import com.lanretix.android.mieruka.common.getEvassLogTag
import com.lanretix.android.mieruka.model.UrlProvider

class DeepLink(
    private val urlProvider: UrlProvider,
    private val crashlytics: CrashlyticsReport = CrashlyticsReport()
) {

    private var deepLinkUrl: Url? = null

    /**
     * Returns the pending Url and then sets it to null, so a second pop with no push in between
     * returns null.
     */
    fun pop() = deepLinkUrl.also { deepLinkUrl = null }

    /**
     * DeepLinkをセットします。
     *
     * DeepLinkのURIをパースし、リダイレクト処理に使用するURLオブジェクトを生成します。
     * URIのschemeがdeeplink用でもAppLinks用でもない場合はエラーとなります。
     *
     * @param uri 入力されたDeepLinkのURIを設定します。
     */
    fun push(uri: Uri) {
        // Both custom schemes share the same host handling below.
        if (uri.scheme == URL_SCHEME_AU || uri.scheme == URL_SCHEME_OP) {
            when (uri.host) {
                // Path replaces the root URL's path with the link's own query, kept encoded; empty
                // clears, null leaves it unchanged.
                URL_HOSTNAME_DEEPLINK -> uri.path?.let {
                    deepLinkUrl = if (it.isNotEmpty()) {
                        urlProvider.rootUrl.replacePath(it, uri.encodedQuery)
                    } else {
                        null
                    }
                }
                URL_HOSTNAME_MODAL,
                URL_HOSTNAME_MOVE,
                URL_HOSTNAME_NAVIGATION -> {
                    uri.getQueryParameter(URL_QUERY_KEY)?.let {
                        deepLinkUrl = if (it.isNotEmpty()) {
                            // hostとpathの組み合わせを強制的に/spにする
                            urlProvider.rootUrl.replacePath("/sp$it")
                        } else {
                            null
                        }
                    }
                }
                else -> {
                    Log.d(this.getEvassLogTag(), "不正なhostです: $uri")
                    crashlytics.i(
                        this.getEvassLogTag(),
                        "不正なdeeplink URL: $uri"
                    )
                }
            }
        } else if (uri.scheme == URL_SCHEME_APPLINK) {
            if (uri.host == "applinks.example") { // TODO 必要？
                uri.getQueryParameter(URL_QUERY_KEY_APPLINK)?.let {
                    deepLinkUrl = if (it.isNotEmpty()) {
                        // Unlike the custom schemes, the value is used as the path as-is, with no
                        // /sp prefix, and the root query is kept.
                        urlProvider.rootUrl.replacePath(it)
                    } else {
                        null
                    }
                }
            } else {
                Log.d(this.getEvassLogTag(), "不正なhostです: $uri")
                crashlytics.i(
                    this.getEvassLogTag(),
                    "不正なappLinks URL: $uri"
                )
            }
        } else {
            // Scheme mismatches are not sent to crashlytics.
            Log.d(this.getEvassLogTag(), "不正なschemeです: $uri")
        }
    }

    companion object {
        const val URL_SCHEME_AU = "audenki"
        const val URL_SCHEME_OP = "opendenki"
        const val URL_SCHEME_APPLINK = "https"
        const val URL_HOSTNAME_DEEPLINK = "deeplink"
        const val URL_HOSTNAME_MODAL = "modal_open"
        const val URL_HOSTNAME_MOVE = "move_tab"
        const val URL_HOSTNAME_NAVIGATION = "navigation"
        const val URL_QUERY_KEY = "path"
        const val URL_QUERY_KEY_APPLINK = "to"
    }
}
