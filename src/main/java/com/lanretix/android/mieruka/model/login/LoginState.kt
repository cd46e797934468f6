package com.lanretix.android.mieruka.model.login

/**
 * ログイン状態.
 */
enum class LoginState {

    /**
     *  ログイン済
     */
    LOGINED,

    /**
     * 未ログイン
     */
    NO_LOGIN,
}
