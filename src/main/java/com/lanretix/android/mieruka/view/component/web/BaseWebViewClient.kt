/*
 * An open WebViewClient subclass with no overrides, for other clients to extend.
 */
package com.lanretix.android.mieruka.view.component.web

import android.webkit.WebViewClient

open class BaseWebViewClient : WebViewClient()
