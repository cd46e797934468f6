/*
 * Builds the analytics client; each produce call returns a new instance, so the screen-name dedup
 * state is not shared between instances.
 */
package com.lanretix.android.mieruka.model.ga

import android.content.Context

/**
 * FirebaseAnalyticsClientの生成をハンドリングするFactoryクラス
 */
object FirebaseAnalyticsClientFactory {

    fun produce(context: Context): FirebaseAnalyticsClient =
            FirebaseAnalyticsClientImpl(context)

}
