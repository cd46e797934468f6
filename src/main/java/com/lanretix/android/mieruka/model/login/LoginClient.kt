/*
 * Wraps the LoLa SDK client, forwarding every LoLaClient member to lolaClient except logout, and
 * adds login, token-refresh and login-state logic tied to the cookies held by cookieManager. login
 * and refreshToken share the inProgress flag, so only one of them is accepted at a time. Each one
 * turns the SDK token into a login page Url, and in doFinally it publishes the verifier cookie
 * again and clears the flag. loginState and needRefreshToken only read state, except that
 * loginState deletes cookies when no refresh token exists.
 */
package com.lanretix.android.mieruka.model.login

import android.net.Uri
import android.util.Log

import com.lanretix.android.mieruka.EvassApplication
import com.lanretix.android.mieruka.common.getEvassLogTag
import com.lanretix.android.mieruka.model.EvassCookieManager
import com.lanretix.android.mieruka.model.value.FirebaseAnalyticsStatus
import com.lanretix.android.mieruka.model.value.OpoStatus
import com.lanretix.android.mieruka.repo.FirebaseRepository
import com.lanretix.android.mieruka.repo.OpoStatusRepository
import com.lanretix.android.mieruka.view.value.Url

import io.reactivex.Single

/**
 * LoLa SDK デリゲートクライアント.
 * LoLa SDK のクライアント部のロジックを本クラスを介して制御する。
 *
 * @property lolaClient LoLa SDK クライアントクラス
 */
class LoginClient(private val lolaClient: LoLaClient) : LoLaClient by lolaClient {

    /** ログイン処理中フラグ  */
    private var inProgress = false

    /**
     * This one cookie manager serves loginState, both token flows and logout, so cookies deleted
     * in one path are also gone for the others.
     */
    private val cookieManager = EvassCookieManager(
        EvassApplication.instance,
        "app.example"
    )

    /**
     * ログイン状態を返す
     *
     * LoLa SDK のリフレッシュトークンが存在する場合はログイン済とする。
     * ログイン済でなければクッキーを削除する。
     *
     * @return ログイン状態
     * @see LoLaClient.refreshTokenExists
     */
    val loginState: LoginState
        get() {
            val result = if (lolaClient.refreshTokenExists()) {
                LoginState.LOGINED
            } else {
                LoginState.NO_LOGIN
            }

            // Reading loginState has a side effect: every not-logged-in result clears the cookies,
            // so a read after the refresh token is gone also removes stale cookies.
            if (result != LoginState.LOGINED) {
                cookieManager.deleteCookie()
            }

            return result
        }

    /**
     * LoLa SDKを呼び出して、ログイン処理を開始する。
     *
     * @return エラー発生が無ければ、ログインUrl
     */
    fun login(doneUrl: Url): Single<Url> =
        if (inProgress) {
            Log.w(getEvassLogTag(), "login is in progress.")
            // A call made while a flow is running fails with IllegalStateException without calling
            // the SDK, and inProgress stays set for the flow already running.
            Single.error(IllegalStateException())
        } else {
            // Set when the Single is built rather than when it is subscribed; only the doFinally
            // below clears it.
            inProgress = true

            lolaClient.requestAuthToken()
                .doOnError { error ->
                    if (error is LoLaRequestFailureException) {
                        // Only LoLaRequestFailureException bodies are logged; other error types
                        // reach the subscriber without a log line.
                        Log.d(getEvassLogTag(), "login failure: ${error.result.body}")
                    }
                }.doFinally {
                    // Every login attempt resets the OPO and Firebase Analytics statuses to false,
                    // whatever its outcome.
                    OpoStatusRepository.save(OpoStatus(false))
                    FirebaseRepository.save(FirebaseAnalyticsStatus(false))

                    // Published before inProgress is cleared, so the cookie is already set by the
                    // time the next login or refreshToken call is accepted.
                    cookieManager.publishVerifierCookie()
                    inProgress = false
                }.map { token ->
                    Url.parse(makeLoginUrl(token, doneUrl))
                }
        }

    /**
     * LoLa SDKを呼び出して、再ログイン処理を開始する。
     *
     * @param doneUrl ログイン後に遷移するURL
     * @return エラー発生が無ければ、ログインUrl
     */
    fun refreshToken(doneUrl: Url): Single<Url> =
        if (inProgress) {
            Log.w(getEvassLogTag(), "login is in progress.")
            Single.error(IllegalStateException())
        } else {
            inProgress = true

            lolaClient.refreshAuthToken()
                .doOnError { error ->
                    if (error is LoLaRequestFailureException) {
                        Log.d(getEvassLogTag(), "login failure: ${error.result.body}")
                    }
                }.doFinally {
                    // Unlike login, this path resets only the Firebase status and leaves the OPO
                    // status as it is.
                    FirebaseRepository.save(FirebaseAnalyticsStatus(false))
                    // Deletion comes before publishVerifierCookie, so the new verifier cookie is
                    // not removed along with the old ones.
                    cookieManager.deleteCookie()
                    cookieManager.publishVerifierCookie()
                    inProgress = false
                }.map { token ->
                    Url.parse(makeLoginUrl(token, doneUrl))
                }
        }

    fun needRefreshToken(): Boolean {
        // A refresh is needed exactly when the cookie ticket fails verification.
        return !cookieManager.verifyTicket()
    }

    /**
     * LoLa SDKを呼び出して、ログアウト処理を開始する。
     */
    override fun logout() {
        // Both statuses are reset before the call is delegated to the SDK, and cookies are deleted
        // last.
        OpoStatusRepository.save(OpoStatus(false))
        FirebaseRepository.save(FirebaseAnalyticsStatus(false))
        lolaClient.logout()
        cookieManager.deleteCookie()
    }

    /**
     * LoLa SDK から取得した authToken とリダイレクト先 URL をマージして、ログイン画面のURLを生成
     *
     * @param authToken LoLaが発行した認証用トークン
     * @param redirectUrl ログイン完了後に遷移するURL
     * @return auth_token とリダイレクト先 URL がクエリパラメーターに追加されたログイン画面のURL
     */
    private fun makeLoginUrl(authToken: String, redirectUrl: Url): String =
        "$authToken&&ccalg=true&done=${Uri.encode(redirectUrl.toString())}"
}
