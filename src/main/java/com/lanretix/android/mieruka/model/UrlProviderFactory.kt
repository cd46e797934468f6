/*
 * Creates a UrlProvider fixed to one domain, returning a new instance on each call.
 */
package com.lanretix.android.mieruka.model

internal object UrlProviderFactory {
    fun produce(): UrlProvider {
        return UrlProvider(domain = "app.portal.example")
    }
}
