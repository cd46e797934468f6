/*
 * Provisions the device with an id token and a device token. preExecute decides whether a server
 * call is needed: a PROVISIONED client with the same token inside the validity window is finished
 * at once as PROVISIONED, a changed token first deprovisions the old one, and an UNPROVISIONED
 * client first retries any failed deprovisioning. execute then sends provi and, on success, stores
 * the token and the time.
 */
package com.lanretix.android.kpp2lib.internal.task

import android.content.Context
import com.lanretix.android.kpp2lib.Kpp2LibClient
import com.lanretix.android.kpp2lib.internal.Client
import com.lanretix.android.kpp2lib.internal.Constants
import com.lanretix.android.kpp2lib.internal.datastore.Shared
import com.lanretix.android.kpp2lib.internal.result.Result
import com.lanretix.android.kpp2lib.internal.util.LogUtil
import java.util.concurrent.TimeUnit

/**
 * TaskProvisioning
 */
internal open class TaskProvisioning(context: Context,
                            apiNo: Int,
                            webapi: String,
                            client: Client,
                            private val idToken: String,
                            private val deviceToken: String,
                            callbackToClient: Client.Callback)
    : TaskBase(context, apiNo, webapi, client, callbackToClient) {

    override fun preExecute(): Boolean {
        LogUtil.methodStart("")

        val state = client.state
        LogUtil.i("state=$state")

        var ret = true

        when(state) {
            Client.State.PROVISIONED -> {
                // 保存DTと渡されたDTが違う場合、deprovisioningする
                val storedDT = Shared.getString(context, Shared.KEY_PROVISIONED_DT)
                // The old token is deprovisioned once before the new one is sent, and a retriable
                // failure leaves it in the failed slot.
                if (storedDT != deviceToken) {
                    LogUtil.i("storedDeviceToken != deviceToken")

                    deProvisioningNotRetry(context, storedDT)
                } else {
                    // プロビジョニング後、30日経ってないか判定
                    val storedTime = Shared.getLong(context, Shared.KEY_PROVISIONED_TIME)
                    // pastTime is the expiry: storedTime plus PROVISIONING_VALIDITY_DAYS ×
                    // 86,400,000 ms. With a 1-day window stored at t, the server is skipped up to
                    // and including t + 86,400,000, because the check below uses strictly greater.
                    val pastTime = TimeUnit.DAYS.toMillis(Constants.PROVISIONING_VALIDITY_DAYS.toLong()) + storedTime
                    val currentTime = System.currentTimeMillis()

                    if (currentTime > pastTime) {
                        LogUtil.i("Over 30 days")
                    } else {
                        LogUtil.i("Not over 30 days")

                        // The server is not contacted, and the client stays PROVISIONED.
                        finish(Client.State.PROVISIONED, Result.makeResult(apiNo, Result.SUCCESS))
                        ret = false
                    }
                }
            }
            Client.State.UNPROVISIONED -> {
                // 未プロビジョニング通信失敗のDTが保存されている場合だけ、deprovisioningのWebAPIを通信する。
                deProvisioningRetry(context)
            }
            else -> {
                // 想定外
                LogUtil.e("Illegal State: $state")
                finish(Client.State.UNPROVISIONED, Result.makeResult(apiNo, Result.A_ERR_INTERNAL))
                ret = false
            }
        }

        LogUtil.methodEnd("$ret")
        return ret
    }

    override fun execute() {
        LogUtil.methodStart("")

        val packageName = context.packageName
        val reqBody = HttpUtil.makeReqBody(HttpUtil.REQ_PROVI, packageName, deviceToken, idToken)

        doWebApi(reqBody, object : WebApiCallback {
            override fun onStart() {
                stateChange(Client.State.PROVISIONING)
            }

            // Clears the provisioned token and time, so a failed re-provisioning also drops any
            // earlier provisioning.
            override fun onFailed(result: Kpp2LibClient.Result) {
                clearProvisionedInfo()
                finish(Client.State.UNPROVISIONED, result)
            }

            override fun onSuccess() {
                saveProvisionedInfo(deviceToken)
                // Any pending deprovisioning token is discarded once provisioning succeeds.
                clearDeProvisioningFailedDT()

                finish(Client.State.PROVISIONED, Result.makeResult(apiNo, Result.SUCCESS))
            }
        })

        LogUtil.methodEnd("")
    }
}
