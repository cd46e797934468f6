/*
 * Identifies the buttons pressed on each screen, grouped by screen; the values carry no data.
 */
package com.lanretix.android.mieruka.view.value

enum class ScreenButtonAction {
    // Login画面
    LOGIN,
    HOWTO_LOGIN,
    DEMO,
    WEB,
    // エラー画面
    RECOVERY,
    // アンインストール画面
    UNINSTALL,
    // プッシュ通知設定画面
    PUSHCONFIG_BACK,
    PUSHCONFIG_SETTINGS,
    PUSHCONFIG_TRANSIT_HOWTO_SETUP,
    // バージョン情報画面
    VERSIONINFO_BACK,
    VERSIONINFO_LICENSES,
}
