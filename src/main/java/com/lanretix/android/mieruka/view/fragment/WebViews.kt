package com.lanretix.android.mieruka.view.fragment

import android.annotation.SuppressLint
import android.webkit.WebView

private const val BLANK_URL = "about:blank"

/**
 * The settings the portal's pages need: JavaScript and DOM storage.
 */
@SuppressLint("SetJavaScriptEnabled")
fun applyEvassSettings(webView: WebView) {
    webView.settings.javaScriptEnabled = true
    webView.settings.domStorageEnabled = true
}

fun loadBlank(webView: WebView) {
    webView.loadUrl(BLANK_URL)
}

/**
 * True while the WebView shows no page: nothing loaded yet, or the blank page.
 */
fun isUrlEmpty(webView: WebView): Boolean = webView.url.let { it.isNullOrEmpty() || it == BLANK_URL }
