/*
 * Reports to the page's onLaunchLINEAppCallback whether the launch succeeded.
 */
package com.lanretix.android.mieruka.model.value

data class LaunchLineAppJsEvent(
        private val launchSuccess: Boolean
) : WebJsEvent {
    override fun toJavascript(): String = "webApp.onLaunchLINEAppCallback(${launchSuccess});"
}
