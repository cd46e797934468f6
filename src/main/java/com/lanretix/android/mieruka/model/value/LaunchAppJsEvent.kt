/*
 * Reports a launch's scheme and success to webApp; a null scheme renders as the quoted text
 * 'null'.
 */
package com.lanretix.android.mieruka.model.value

data class LaunchAppJsEvent(
        private val scheme: String?,
        private val launchSuccess: Boolean
) : WebJsEvent {
    override fun toJavascript(): String = "webApp.onLaunchAppCallback('${scheme}', ${launchSuccess});"
}
