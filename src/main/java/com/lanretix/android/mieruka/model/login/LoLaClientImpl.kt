/*
 * Wraps the auIdLoginLOLa SDK to log in, obtain and refresh tokens, keep them in the SDK's secure
 * string store and sign out. The SDK is initialized when the instance is built, and construction
 * throws if that fails. Every successful token call writes the access token and the ID token as
 * one JSON string through storeIdToken. loadIdToken and loadAccessToken parse that same string
 * back. Interactive login needs a current Activity supplied by the application.
 */
package com.lanretix.android.mieruka.model.login

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanretix.android.lola.auIdLoginLOLa
import com.lanretix.android.mieruka.EvassApplication
import com.lanretix.android.mieruka.common.getEvassLogTag
import com.lanretix.android.mieruka.common.serializeToJson

import io.reactivex.Single

class LoLaClientImpl(context: Context) : LoLaClient {

    private val auIdClient = auIdLoginLOLa().apply {
        val result = this.init(context, "LOLA_CLIENT_ID_PLACEHOLDER")
        if (result.code != auIdLoginLOLa.Result.LOLA_RESULT_NO_ERROR) { // 初期化失敗時には例外を投げる
            throw Exception("auIdLoginLOLa Result message is ${result.message}")
        } else {
            Log.d(this@LoLaClientImpl.getEvassLogTag(), "LOla version is ${this.version}")
        }
    }

    /**
     * auIdLoginLOLaにセットするためのActivityを取得する
     */
    private fun getActivity(): Activity? = EvassApplication.getInstance().supplyActivity()

    /**
     * LoLaログイン認証を開始する。
     *
     * @param onSuccess 認証成功時のコールバック
     * @param onFailure 認証失敗時のコールバック
     */
    override fun requestAuthentication(onSuccess: ((Unit) -> Unit), onFailure: ((LoLaRequestFailureException) -> Unit)) {
        // Without an Activity the login cannot start; the method logs and returns, neither
        // callback runs, and so the caller gets no signal.
        val activity = getActivity()?: run {
            Log.e(this.getEvassLogTag(), "Activity null.")
            return
        }

        auIdClient.requestAuthentication(activity, auIdLoginLOLa.OidcParam().apply {
            scope = "openid user_opo_service"
        }, object : auIdLoginLOLa.OidcCallback {
            // The redirect URI is not passed on; success carries only Unit.
            override fun onSuccess(uri: Uri) {
                onSuccess.invoke(Unit)
            }

            override fun onFailure(result: auIdLoginLOLa.Result) {
                onFailure.invoke(LoLaRequestFailureException(result))
            }
        })
    }

    /**
     * 認証トークンを取得して保存し、auoneUrlを返す
     */
    override fun requestAuthToken(): Single<String> {
        // Single.create is cold, so each subscription starts a new getAuthToken request. On
        // success the tokens are stored before auoneUrl is emitted, and expiresIn and auoneToken
        // are dropped.
        return Single.create { emitter ->
            auIdClient.getAuthToken(null, object : auIdLoginLOLa.AuthTokenCallback {
                override fun onSuccess(accessToken: String, expiresIn: Long, idToken: String, auoneToken: String, auoneUrl: String) {
                    // IdTokenを端末内に保存する
                    storeIdToken(AuthToken(accessToken = accessToken, idToken = idToken))
                    emitter.onSuccess(auoneUrl)
                }

                override fun onFailure(result: auIdLoginLOLa.Result) {
                    emitter.onError(LoLaRequestFailureException(result))
                }
            })
        }
    }

    /**
     * Works like requestAuthToken, storing the tokens and then emitting, but goes through the SDK
     * refresh call; each subscription triggers one refresh.
     */
    override fun refreshAuthToken(): Single<String> {
        return Single.create { emitter ->
            auIdClient.refreshAuthToken(object : auIdLoginLOLa.AuthTokenCallback {
                override fun onSuccess(accessToken: String, expiresIn: Long, idToken: String, auoneToken: String, auoneUrl: String) {
                    // IdTokenを端末内に保存する
                    storeIdToken(AuthToken(accessToken = accessToken, idToken = idToken))
                    emitter.onSuccess(auoneUrl)
                }

                override fun onFailure(result: auIdLoginLOLa.Result) {
                    emitter.onError(LoLaRequestFailureException(result))
                }
            })
        }
    }

    /**
     * Callback form of the refresh: the tokens are still stored, but auoneUrl is discarded.
     */
    override fun refreshAuthToken(onSuccess: ((Unit) -> Unit), onFailure: ((LoLaRequestFailureException) -> Unit)) {
        auIdClient.refreshAuthToken(object : auIdLoginLOLa.AuthTokenCallback {
            override fun onSuccess(accessToken: String, expiresIn: Long, idToken: String, auoneToken: String, auoneUrl: String) {
                // IdTokenを端末内に保存する
                storeIdToken(AuthToken(accessToken = accessToken, idToken = idToken))
                onSuccess.invoke(Unit)
            }

            override fun onFailure(result: auIdLoginLOLa.Result) {
                onFailure.invoke(LoLaRequestFailureException(result))
            }
        })
    }

    override fun refreshTokenExists(): Boolean {
        return auIdClient.refreshTokenExists()
    }

    private fun storeIdToken(idToken: AuthToken) {
        // Both tokens go into one JSON string. A non-success result is neither logged nor
        // reported, so the caller's success path still runs.
        val result = auIdClient.storeSecureString(idToken.serializeToJson())
        if (result.code == auIdLoginLOLa.Result.LOLA_RESULT_NO_ERROR) {
            Log.d(this.getEvassLogTag(), "success")
        }
    }

    override fun loadIdToken(): String? {
        // Reads the whole stored JSON; null data, or a null result from Gson, yields null.
        val jsonString = auIdClient.secureString.data

        jsonString?.let {
            Gson().fromJson<AuthToken>(
                    jsonString,
                    object : TypeToken<AuthToken>() {}.type
            )?.let {
                // This returns from loadIdToken itself, a non-local return out of the let lambdas.
                return it.idToken
            }
        }
        return null
    }

    /**
     * Mirrors loadIdToken: it parses the same stored JSON and returns the accessToken field
     * instead.
     */
    override fun loadAccessToken(): String? {
        val jsonString = auIdClient.secureString.data

        jsonString?.let {
            Gson().fromJson<AuthToken>(
                    jsonString,
                    object : TypeToken<AuthToken>() {}.type
            )?.let {
                return it.accessToken
            }
        }
        return null
    }

    override fun logout() {
        // Sign-out is left entirely to the SDK's deleteData; this class holds no token state of
        // its own.
        auIdClient.deleteData()
    }
}
