/*
 * Splash animation timing in milliseconds; the total time adds the start offset to the duration.
 */
package com.lanretix.android.mieruka.view.value

class AnimateSplashMillis {
    companion object {
        // アニメーションの時間
        const val DURATION = 1000L
        // スプラッシュアニメーションの開始時間
        const val START_OFFSET = 10L
        // スプラッシュアニメーションの処理時間
        const val SPLASH_ANIMATION_TIME = START_OFFSET + DURATION
    }
}
