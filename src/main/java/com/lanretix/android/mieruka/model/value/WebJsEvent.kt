/*
 * Turns an event into one JavaScript statement string for the web page.
 */
package com.lanretix.android.mieruka.model.value

interface WebJsEvent {
    fun toJavascript(): String
}
