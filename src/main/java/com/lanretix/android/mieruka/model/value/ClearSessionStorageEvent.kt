/*
 * Builds JavaScript that empties the page's sessionStorage when it is evaluated.
 */
package com.lanretix.android.mieruka.model.value

class ClearSessionStorageEvent : WebJsEvent {
    override fun toJavascript(): String = "sessionStorage.clear()"
}
