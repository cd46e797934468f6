/*
 * Builds the login client from the application instance; produce throws when SDK initialization
 * fails.
 */
package com.lanretix.android.mieruka.model.login

import com.lanretix.android.mieruka.EvassApplication

/**
 * auIdLoginLOLaの生成をハンドリングするFactoryクラス
 */
object LOLaClientFactory {

    fun produce(): LoLaClient {
        return LoLaClientImpl(
            EvassApplication.getInstance()
        )
    }
}
