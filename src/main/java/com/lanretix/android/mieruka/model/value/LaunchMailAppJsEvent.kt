/*
 * Reports to the page's onLaunchMailAppCallback whether the launch succeeded.
 */
package com.lanretix.android.mieruka.model.value

data class LaunchMailAppJsEvent(
        private val launchSuccess: Boolean
) : WebJsEvent {
    override fun toJavascript(): String = "webApp.onLaunchMailAppCallback(${launchSuccess});"
}
