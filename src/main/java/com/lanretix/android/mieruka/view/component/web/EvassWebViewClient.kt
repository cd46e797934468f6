package com.lanretix.android.mieruka.view.component.web

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.lanretix.android.mieruka.view.value.WebErrorCode

/**
 * Hands the WebView's page events to the page handler.
 */
class EvassWebViewClient(private val onPage: OnPage) : BaseWebViewClient() {

    interface OnPage {
        /**
         * True when the app handles the URL itself and the WebView must not load it.
         */
        fun shouldOverrideLoading(uri: Uri): Boolean

        /**
         * True when the app handles the URL itself and the started load is stopped.
         */
        fun shouldOverrideStartingPage(uri: Uri): Boolean
        fun onFinished(uri: Uri)
        fun onReceiveError(code: WebErrorCode)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        onPage.shouldOverrideLoading(request.url)

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        if (onPage.shouldOverrideStartingPage(Uri.parse(url))) {
            view.stopLoading()
            return
        }
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        onPage.onFinished(Uri.parse(url))
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        // Only the page itself counts; a failed image or script leaves the page shown.
        if (request.isForMainFrame) {
            onPage.onReceiveError(WebErrorCode(error.errorCode))
        }
    }
}
