/*
 * Reports to webApp whether an app is installed; a null version renders as the quoted text 'null'.
 */
package com.lanretix.android.mieruka.model.value

data class InstalledAppJsEvent(
        private val isInstalled: Boolean,
        private val version: String?
) : WebJsEvent {
    override fun toJavascript(): String = "webApp.onInstalledAppCallback(${isInstalled}, '${version}');"
}
