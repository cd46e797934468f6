/*
 * Tells the page's webApp handler that the back key was pressed.
 */
package com.lanretix.android.mieruka.model.value

class BackKeyPressedJsEvent : WebJsEvent {
    override fun toJavascript(): String = "webApp.onBackKeyPressed();"
}
