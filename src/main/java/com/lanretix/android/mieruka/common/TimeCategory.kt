package com.lanretix.android.mieruka.common

/**
 * 計測時間のカテゴリ
 */
enum class TimeCategory {
    /**
     * ネイティブ処理のみ
     */
    NATIVE,

    /**
     * ログイン状態判定処理
     */
    LOGIN_STATE,

    /**
     * LOLA認証、切り替え処理
     */
    LOLA_LOGIN,

    /**
     * 認証情報(Oauth Token)取得処理
     */
    IMPORT_CREDENTIAL,

    /**
     * 別プロセスで取得したWebページから一部取得などイベント通知以外の処理
     */
    WEB,

    /**
     * ユーザ操作イベントの受信
     */
    USER_ACTION,

    /**
     * 全体の処理時間計測
     */
    ALL_PROCESSING
}
