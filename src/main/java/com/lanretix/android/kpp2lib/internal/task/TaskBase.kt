/*
 * Runs one provisioning-related request as a Runnable. run calls preExecute and calls execute only
 * when preExecute returns true; subclasses override both to check the client state, send a request
 * through doWebApi and report back. doWebApi turns each HTTP exchange into WebApiCallback calls,
 * while stateChange and finish pass progress and the final result to the client callback. Shared
 * preferences hold the provisioned token and time, plus one slot for a deprovisioning token whose
 * call failed, and the protected helpers here read and write them.
 */
package com.lanretix.android.kpp2lib.internal.task

import android.content.Context
import android.text.TextUtils
import com.lanretix.android.kpp2lib.Kpp2LibClient
import com.lanretix.android.kpp2lib.internal.Client
import com.lanretix.android.kpp2lib.internal.datastore.Shared
import com.lanretix.android.kpp2lib.internal.result.Result
import com.lanretix.android.kpp2lib.internal.util.LogUtil
import java.io.DataOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * TaskBase
 */
internal abstract class TaskBase(
        protected val context: Context,
        protected val apiNo: Int,
        private val webapi: String,
        protected val client: Client,
        private val callbackToClient: Client.Callback) : Runnable {

    override fun run() {
        LogUtil.methodStart("")
        if (preExecute()) {
            execute()
        }
        LogUtil.methodEnd("")
    }

    /**
     * The base returns false, so a task that does not override it never reaches execute.
     */
    open fun preExecute(): Boolean {
        return false
    }

    open fun execute() {
        // nop
    }

    /**
     * Do WebAPI
     */
    fun doWebApi(reqBody: String, callback: WebApiCallback) {
        // The body carries the id token, so it is not logged
        LogUtil.methodStart("api=$webapi")

        // The connection is declared outside the try so the finally block can disconnect whatever
        // was opened.
        var urlCon: HttpURLConnection? = null
        try {
            val urlConnection = URL(webapi).openConnection()
            // A URL whose connection is not HTTP ends here with A_ERR_INTERNAL, and onStart is
            // never called.
            urlCon = if (urlConnection is HttpURLConnection) {
                urlConnection
            } else null
            if (urlCon == null) {
                LogUtil.e("openConnection failed")
                callback.onFailed(Result.makeResult(apiNo, Result.A_ERR_INTERNAL))
                return
            }

            // onStart fires before any bytes are sent, and the subclasses use it to move the
            // client into PROVISIONING or DE_PROVISIONING.
            callback.onStart()

            // 1.Set Request's Header
            HttpUtil.setReqHeader(urlCon, reqBody.length.toString())

            // 2.Connecting to WebServer
            urlCon.connect()

            // 3.Sending request
            val stream = DataOutputStream(urlCon.outputStream)
            stream.write(reqBody.toByteArray())

            // 4.parseRespBody responses from WebServer
            val responseCode = urlCon.responseCode
            // Only 200 is read as a server answer; any other code, including other 2xx codes, is
            // reported as A_ERR_NETWORK.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                val inputStream = urlCon.inputStream
                val (status, code, message) = HttpUtil.parseRespBody(inputStream)

                LogUtil.i("Server resp status=$status code=$code message=$message")
                // Any status other than "success", including "error", becomes a failure that
                // carries the server's code and message.
                if (status == HttpUtil.RESP_STATUS_SUCCESS) {
                    callback.onSuccess()
                } else {
                    callback.onFailed(Result.makeResultFromServer(apiNo, code, message))
                }
            } else {
                LogUtil.e("HTTP responseCode=${urlCon.responseCode}")
                callback.onFailed(Result.makeResult(apiNo, Result.A_ERR_NETWORK))
            }
        } catch(e: Exception) {
            // IOException covers timeouts and connection failures and maps to A_ERR_NETWORK;
            // anything else, such as a JSONException from parseRespBody, maps to A_ERR_INTERNAL.
            e.apply {
                if (this is IOException) {
                    LogUtil.e(toString())
                    callback.onFailed(Result.makeResult(apiNo, Result.A_ERR_NETWORK))
                } else {
                    LogUtil.e(toString())
                    callback.onFailed(Result.makeResult(apiNo, Result.A_ERR_INTERNAL))
                }
            }
        } finally {
            urlCon?.disconnect()
        }
        LogUtil.methodEnd("")
    }

    protected fun stateChange(state: Client.State) {
        LogUtil.i("state=$state")
        callbackToClient.onStateChange(state)
    }

    /**
     * Delivers the outcome, tagged with apiNo, to the client callback together with the state the
     * client should now hold.
     */
    protected fun finish(state: Client.State, result: Kpp2LibClient.Result) {
        LogUtil.i("state=$state code=${result.code}")

        callbackToClient.onResult(apiNo, state, result)
    }

    /**
     * Stores the token with the current time, and TaskProvisioning compares both on its next run
     * to decide whether it can skip the server.
     */
    protected fun saveProvisionedInfo(deviceToken: String) {
        LogUtil.i("Save provisioned Info　DT=$deviceToken")

        Shared.set(context, Shared.KEY_PROVISIONED_DT, deviceToken)
        Shared.set(context, Shared.KEY_PROVISIONED_TIME, System.currentTimeMillis())
    }

    /**
     * An empty token and a time of 0 mark the device as not provisioned, and
     * TaskDeProvisioning.execute refuses to send a request with an empty token.
     */
    protected fun clearProvisionedInfo() {
        LogUtil.i("Clear provisioned Info")

        Shared.set(context, Shared.KEY_PROVISIONED_DT, "")
        Shared.set(context, Shared.KEY_PROVISIONED_TIME, 0)
    }

    /**
     * The slot holds a single token, so a later failure overwrites an earlier one.
     */
    protected fun saveDeProvisioningFailedDT(deviceToken: String) {
        LogUtil.i("Save DeProvisioning Failed DT=$deviceToken")

        Shared.set(context, Shared.KEY_DE_PROVISIONING_FAILED_DT, deviceToken)
    }

    protected fun clearDeProvisioningFailedDT() {
        LogUtil.i("Clear DeProvisioning Failed DT")

        Shared.set(context, Shared.KEY_DE_PROVISIONING_FAILED_DT, "")
    }

    /**
     * Makes one synchronous deprovi call for deviceToken without changing the client state.
     * Success empties the failed-token slot. A failure is saved for a later retry only when
     * Result.canRetryDeProvisioningToServer accepts its message; otherwise the slot is left as it
     * was.
     */
    protected fun deProvisioningNotRetry(context: Context, deviceToken: String) {
        LogUtil.methodStart("deviceToken=$deviceToken")

        if (TextUtils.isEmpty(deviceToken)) {
            LogUtil.e("deviceToken is Empty")
            return
        }

        // WebAPIに通信
        val packageName = context.packageName
        val reqBody = HttpUtil.makeReqBody(HttpUtil.REQ_DE_PROVI, packageName, deviceToken)

        doWebApi(reqBody, object : WebApiCallback {
            override fun onStart() {}
            override fun onSuccess() {
                clearDeProvisioningFailedDT()
            }
            override fun onFailed(result: Kpp2LibClient.Result) {
                if (Result.canRetryDeProvisioningToServer(result.message)) {
                    saveDeProvisioningFailedDT(deviceToken)
                }
            }
        })

        LogUtil.methodEnd("")
    }

    /**
     * Resends the token saved in the failed slot and then empties the slot whatever the outcome,
     * so this path sends each saved token at most once. It returns the token it sent, or "" when
     * the slot was empty.
     */
    protected fun deProvisioningRetry(context: Context): String {
        LogUtil.methodStart("")

        val deviceToken = Shared.getString(context, Shared.KEY_DE_PROVISIONING_FAILED_DT)
        if (TextUtils.isEmpty(deviceToken)) {
            LogUtil.i("deviceToken is Empty and No need to retry")
            return ""
        }

        // WebAPIに通信
        val packageName = context.packageName
        val reqBody = HttpUtil.makeReqBody(HttpUtil.REQ_DE_PROVI, packageName, deviceToken)

        doWebApi(reqBody, object : WebApiCallback {
            override fun onStart() {}
            override fun onSuccess() {}
            override fun onFailed(result: Kpp2LibClient.Result) {}
        })

        clearDeProvisioningFailedDT()

        LogUtil.methodEnd("")
        return deviceToken
    }

    /**
     * onStart runs only after an HTTP connection has been obtained, so an early failure arrives
     * through onFailed alone.
     */
    interface WebApiCallback {
        fun onStart()
        fun onSuccess()
        fun onFailed(result: Kpp2LibClient.Result)
    }
}
