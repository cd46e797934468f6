/*
 * Enumerates the app's screens. Each carries a name string, an isNeedSendGA flag and a loggedIn
 * flag, plus one predicate per screen that tells whether that screen is showing.
 */
package com.lanretix.android.mieruka.view.value

enum class Screen(
        val screenName: String,
        val isNeedSendGA: Boolean,
        val loggedIn: Boolean) { // ログイン済みか否か

    LOGIN("login", true, false),
    WEB_VIEW("web view", false, true),
    PUSH_CONFIG("push notification config", true, true),
    VERSION_INFO("version information", true, true),
    WEB_ERROR("web error", false, true),

    LOADING_PROGRESS("loading_progress", false, false),
    OLD_APP_UNINSTALL("old_app_uninstall", true, false),

    /**
     * NONE makes every isVisible predicate false.
     */
    NONE("none", false, false);

    fun isVisibleLogin() = (this == LOGIN)
    /**
     * WEB_ERROR also counts as a web-view state, so it makes both this predicate and
     * isVisibleWebError true.
     */
    fun isVisibleWebView() = ((this == WEB_VIEW) or (this == WEB_ERROR))
    fun isVisiblePushConfig() = (this == PUSH_CONFIG)
    fun isVisibleVersionInfo() = (this == VERSION_INFO)
    fun isVisibleWebError() = (this == WEB_ERROR)
    fun isVisibleLoadingProgress() = (this == LOADING_PROGRESS)
    fun isVisibleOldAppUninstall() = (this == OLD_APP_UNINSTALL)
}
