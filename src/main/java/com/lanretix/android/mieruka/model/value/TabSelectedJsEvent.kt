/*
 * Tells webApp which tab index was selected, inserted as a bare number.
 */
package com.lanretix.android.mieruka.model.value

data class TabSelectedJsEvent(
        private val index: Int
) : WebJsEvent {
    override fun toJavascript(): String = "webApp.onTabSelected(${index});"
}
