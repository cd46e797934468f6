package com.lanretix.android.mieruka.model.login

import com.lanretix.android.mieruka.EvassApplication

/**
 * LoLa SDK デリゲートクライアント Factoryクラス.
 */
object LoginClientFactory {

    /**
     * LoLa SDK デリゲートクライアントを生成.
     *
     * @return LoLa SDK から提供されたクライアントを元に、RxJava に対応した LoLa SDK デリゲートクライアント
     */
    fun produce(): LoginClient = LoginClient(EvassApplication.instance.lolaClient)
}
