/*
 * String extensions that Base64-encode the string's UTF-8 bytes, with DEFAULT wrapping lines, and
 * URL-encode it as UTF-8 form data.
 */
package com.lanretix.android.mieruka.common

import android.util.Base64

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

fun String.encodeBase64(): String {
    return Base64.encodeToString(this.toByteArray(),Base64.DEFAULT)
}

fun String.applyUrlEncoding(): String {
    return URLEncoder.encode(this, StandardCharsets.UTF_8.name())
}
