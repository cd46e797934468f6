/*
 * Pairs a screen URL with loading and browser-back flags; by default it forces loading.
 */
package com.lanretix.android.mieruka.view.value

data class UrlItem(
    /** 画面のURL */
    val url: Url?,
    /**
     * 画面の強制ロード
     */
    val forceLoad: Boolean = true,
    /**
     * ブラウザバックに対応させるかどうか
     */
    val browserBack: Boolean = false
)
