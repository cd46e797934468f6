/*
 * Keeps a URL's original string alongside its scheme, host, path and query, and toString returns
 * that original string. Instances come from the parse overloads. replacePath and replaceFragment
 * build a new URI from the parts and re-parse it, so the raw string matches the new parts.
 */
package com.lanretix.android.mieruka.view.value

import android.net.Uri
import java.net.URI

data class Url(
    /** 生文字列 */
    private val rawString: String,
    /** スキーム [RFC 3986 section 3.1] */
    val scheme: String?,
    /** ホスト名 [RFC 3986 section 3.2.2] */
    val host: String?,
    /** パス */
    val path: String?,
    /** クエリー */
    val query: String?
) {
    companion object {
        fun parse(uri: Uri) =
            // 各項目は未エンコード文字列を得る
            Url(uri.toString(), uri.scheme, uri.host, uri.path, uri.query)

        fun parse(uri: URI) =
            Url(uri.toString(), uri.scheme, uri.host, uri.path, uri.query)

        /**
         * The URI constructor throws URISyntaxException on a malformed string.
         */
        fun parse(urlString: String) = parse(URI(urlString))
    }

    fun replacePath(path: String, query: String? = this.query): Url {
        // Only the host is passed as the authority, so any port or user info is not carried over.
        val url = Uri.Builder().scheme(scheme).authority(host).path(path).encodedQuery(query).build()
        return parse(url)
    }

    /**
     * Builds from the url argument, not from this instance.
     */
    fun replaceFragment(url: Url, fragment: String): Url {
        val uri = URI(url.scheme, url.host, url.path, url.query, fragment)
        return parse(uri)
    }

    override fun toString(): String {
        return rawString
    }
}
