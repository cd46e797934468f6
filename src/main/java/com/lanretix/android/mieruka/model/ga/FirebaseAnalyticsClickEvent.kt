/*
 * Lists the tracked UI interactions, each bound to a fixed triple of category, action and label
 * strings. The entries fall into two groups by category, the login flow and the push notification
 * settings feature. The action string separates opening, clicking and launch-time state.
 */
package com.lanretix.android.mieruka.model.ga

enum class FirebaseAnalyticsClickEvent(
        val category: String,
        val action: String,
        val label: String) {
    // 初回起動時のプッシュ通知案内ダイアログ表示
    INITIAL_PUSH_INTRO("auDenkiLogin", "open", "InitialPushIntroDialog"),
    // 通知権限ダイアログの"許可"ボタン押下
    ALLOW_NOTIFICATION_PERMISSION("auDenkiLogin", "click", "allowNotificationPermission"),
    // 通知権限ダイアログの"拒否"ボタン押下
    DENY_NOTIFICATION_PERMISSION("auDenkiLogin", "click", "denyNotificationPermission"),
    // 「au IDでログインするとできること」リンク押下
    HOWTO_LOGIN("auDenkiLogin", "click", "howToLogin"),

    // プッシュ通知設定機能「プッシュ通知設定」が利用可能となる(通知権限取得済)
    NOTIFICATION_SETTING_ENABLE("auDenkiPushConfig", "launch", "notificationEnabled"),
    // プッシュ通知設定機能「プッシュ通知設定」が利用不可となる(通知権限未取得)
    NOTIFICATION_SETTING_DISABLE("auDenkiPushConfig", "launch", "notificationDisabled"),
    // プッシュ通知設定機能「プッシュ通知設定」押下（通知設定起動)
    PUSHCONFIG_SETTINGS("auDenkiPushConfig", "click", "notificationSettings")
}
