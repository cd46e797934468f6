/*
 * Declares the login client contract over the auIdLoginLOLa SDK, with callback and RxJava Single
 * variants. It also adds a Result extension that formats the code and message; for example, code 3
 * with message "x" gives "3, x".
 */
package com.lanretix.android.mieruka.model.login

import com.lanretix.android.lola.auIdLoginLOLa
import io.reactivex.Single

interface LoLaClient {
    fun requestAuthentication(onSuccess: ((Unit) -> Unit), onFailure: ((LoLaRequestFailureException) -> Unit))
    fun requestAuthToken(): Single<String>
    fun loadIdToken(): String?
    fun loadAccessToken(): String?
    fun refreshAuthToken(): Single<String>
    fun refreshAuthToken(onSuccess: ((Unit) -> Unit), onFailure: ((LoLaRequestFailureException) -> Unit))
    fun refreshTokenExists(): Boolean
    fun logout()
}

/**
 * ResultのBody表示
 */
val auIdLoginLOLa.Result.body: String
    get() = "${this.code}, ${this.message}"
