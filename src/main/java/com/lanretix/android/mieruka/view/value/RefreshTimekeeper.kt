/*
 * Measures wall-clock time since construction or the last reset. isNeedRefresh turns true once
 * refreshTimeMillis, one hour by default, has passed, and stays true until reset.
 */
package com.lanretix.android.mieruka.view.value

/**
 * リフレッシュするための時間管理クラス
 * @param refreshTimeMillis 経過判定する時間
 */
class RefreshTimekeeper(private val refreshTimeMillis: Long = 60 * 60 * 1000) {

    private var currentTimeMillis: Long = System.currentTimeMillis()

    fun isNeedRefresh() = (System.currentTimeMillis() - currentTimeMillis) >= refreshTimeMillis

    fun reset() {
        currentTimeMillis = System.currentTimeMillis()
    }

}
