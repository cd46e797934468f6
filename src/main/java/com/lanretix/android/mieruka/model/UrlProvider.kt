package com.lanretix.android.mieruka.model

import com.lanretix.android.mieruka.view.value.Url

class UrlProvider(
    private val domain: String) {

    private val httpsSchema = "https://"

    val rootUrl: Url
        get() = Url.parse("$httpsSchema$domain/sp/top")

}
