/*
 * Stands in for the LoLa SDK client. requestAuthToken emits a fixed test login URL built from the
 * app's root URL, and the logged-in check reads the same cookie ticket that LoginClient verifies.
 * The other token calls either throw NotImplementedError or only print a message, and
 * requestAuthentication reports success at once.
 */
package com.lanretix.android.mieruka.model.login

import com.lanretix.android.mieruka.EvassApplication
import com.lanretix.android.mieruka.common.applyUrlEncoding
import com.lanretix.android.mieruka.common.echo
import com.lanretix.android.mieruka.model.EvassCookieManager
import com.lanretix.android.mieruka.model.UrlProvider
import com.lanretix.android.mieruka.model.UrlProviderFactory

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * LoLa SDK スタブクライアント
 *
 * @param urlProvider ルートUrlを取得元クラス
 */
class LolaClientStubImpl(urlProvider: UrlProvider = UrlProviderFactory.produce()) : LoLaClient {

    /**
     * The root URL is URL-encoded so that it fits as the targeturl query value; LoginClient then
     * appends its own parameters to this string.
     */
    private val token: String =
        "https://test.login.example/net/vwc/cca_lg_eu_nets/login?targeturl=" +
            urlProvider.rootUrl.toString().applyUrlEncoding()

    private val cookieManager = EvassCookieManager(
        EvassApplication.instance,
        "app.example"
    )

    /**
     * (override) 固定値トークンを返却する.
     * ログインの実処理に必要な固定値トークンをRxJava Singleを利用して取得する。
     *
     * @return 固定値トークン
     */
    override fun requestAuthToken(): Single<String> =
        Single.create<String> { emitter -> emitter.onSuccess(token) }
            .observeOn(Schedulers.computation())

    /**
     * Always fails. LoginClient.refreshToken does not log this error because it is not a
     * LoLaRequestFailureException, but its doFinally cleanup still runs.
     */
    override fun refreshAuthToken(): Single<String> {
        return Single.create<String> {
            it.onError(NotImplementedError())
        }
            .observeOn(Schedulers.computation())
    }

    /**
     * With this stub, LoginClient.needRefreshToken is the exact negation of this check, and
     * loginState reports LOGINED whenever the ticket verifies.
     */
    override fun refreshTokenExists(): Boolean {
        return cookieManager.verifyTicket()
    }

    /**
     * (override) IDトークンを返却する.
     *
     * @return IDトークン
     */
    override fun loadIdToken(): String = throw NotImplementedError()

    /**
     * (override) アクセストークンを返却する.
     *
     * @return アクセストークン
     */
    override fun loadAccessToken(): String = throw NotImplementedError()

    override fun refreshAuthToken(onSuccess: (Unit) -> Unit, onFailure: (e: LoLaRequestFailureException) -> Unit
    ) {
        echo("refreshAuthToken is not implemented.")
    }

    /**
     * onSuccess is called synchronously, on the caller's thread, and onFailure is never called.
     */
    override fun requestAuthentication(
        onSuccess: (unit: Unit) -> Unit,
        onFailure: (e: LoLaRequestFailureException) -> Unit
    ) {
        onSuccess(Unit)
    }

    override fun logout() {
        echo("logout is not implemented.")
    }
}
