/*
 * Handles WebView cookies that mark a signed-in session. It can write a verifier cookie for the
 * evass domain and check that both a ticket cookie on the portal domain and that verifier exist.
 * It can also wipe every cookie. Each write or removal is followed by flush() so the change is
 * persisted to storage. isContainCookie scans the "name=value; name=value" header string that
 * CookieManager returns.
 */
package com.lanretix.android.mieruka.model

import android.content.Context
import android.util.Log
import android.webkit.CookieManager

import com.lanretix.android.mieruka.common.getEvassLogTag

internal class EvassCookieManager(
        private val appContext: Context,
        private val evassDomain: String) {

    private val ticketCookieName = "VTKT"
    private val verifierCookieName = "TKT_VALID"

    private val ticketTtlDays = 20L
    /**
     * 20 days × 86,400 seconds gives 1,728,000 seconds, used as the verifier's max-age.
     */
    private val ticketTtlSecs = ticketTtlDays * 60 * 60 * 24

    private val cocoaDomain = ".portal.example"
    private val httpsSchema = "https://"

    private fun getVerifierCookie(): String {
        return "$verifierCookieName=1;max-age=${ticketTtlSecs}"
    }

    fun publishVerifierCookie() {
        Log.i(getEvassLogTag(), "publishVerifierCookie")
        publishCookie(getVerifierCookie(), evassDomain)
    }

    fun publishCookie(value: String, domain: String) {
        val manager = CookieManager.getInstance()

        manager.setCookie(domain, value)

        manager.flush()
    }

    fun deleteCookie() {
        Log.i(getEvassLogTag(), "deleteCookie")
        val manager = CookieManager.getInstance()
        manager.removeAllCookies(null)
        manager.flush()
    }

    fun verifyTicket(): Boolean {
        val manager = CookieManager.getInstance()

        return verifyTicket(manager)
    }

    private fun verifyTicket(cookieManager: CookieManager): Boolean {
        // The session counts as valid only when both cookies are present.
        val hasTicket = hasCookie(cookieManager, "$httpsSchema$cocoaDomain", ticketCookieName)
        val hasVerifier = hasCookie(cookieManager, evassDomain, verifierCookieName)

        return hasTicket && hasVerifier
    }

    private fun hasCookie(
            cookieManager: CookieManager,
            cookieDomain: String,
            cookieName: String): Boolean {
            // getCookie gives null when the URL has no cookies, which counts as absent.
            cookieManager.getCookie(cookieDomain)?.let {
                return isContainCookie(it, cookieName)
            }

        return false
    }

    internal fun isContainCookie(
            cookieString: String,
            cookieName: String): Boolean {
        val cookies = cookieString.split(";").map { it.trim() }

        // Matches by prefix on each trimmed pair. For example, "a=1; VTKT=x" yields "VTKT=x" and
        // true.
        val matchedCookie = cookies.firstOrNull { it.startsWith(cookieName) }
        Log.d(getEvassLogTag(),"has cookie: $matchedCookie")
        return matchedCookie.isNullOrEmpty().not()
    }
}
