package com.lanretix.android.mieruka.view.model

import android.os.Handler
import android.os.Looper
import android.view.View

/**
 * 実行を遅らせる
 *
 * @param delayMillis 遅らせる時間
 * @param r 遅らせる処理
 */
fun delay(delayMillis: Long, r: () -> Unit) {
    // Runs r on the main thread after delayMillis, whatever thread calls this.
    Handler(Looper.getMainLooper()).postDelayed({ r() }, delayMillis)
}

/**
 * 連続でタップ防止
 * @param delayMillis タップ可能までの時間
 */
fun View.preventMultiHit(delayMillis: Long = 4000) {

    // Disabled at once so repeat taps are ignored until the delayed re-enable.
    this.isEnabled = false

    delay(delayMillis) {
        this.isEnabled = true
    }

}
