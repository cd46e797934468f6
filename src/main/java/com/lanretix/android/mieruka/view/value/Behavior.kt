package com.lanretix.android.mieruka.view.value

/**
 * 各画面（Screen）の動作設定値
 */
enum class Behavior {
    FINISH, // 終了
    BACK;   // 前の画面へ
}
