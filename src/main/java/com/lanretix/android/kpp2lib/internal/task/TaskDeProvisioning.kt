/*
 * Removes this device's provisioning on the server and locally. preExecute lets a PROVISIONED
 * client through to execute. An UNPROVISIONED client only gets a retry of any earlier failed
 * deprovisioning and is then finished as SUCCESS, and any other state ends with A_ERR_INTERNAL.
 * execute sends deprovi for the stored provisioned token and leaves the client UNPROVISIONED
 * whatever the server answers.
 */
package com.lanretix.android.kpp2lib.internal.task

import android.content.Context
import android.text.TextUtils
import com.lanretix.android.kpp2lib.Kpp2LibClient
import com.lanretix.android.kpp2lib.internal.Client
import com.lanretix.android.kpp2lib.internal.datastore.Shared
import com.lanretix.android.kpp2lib.internal.result.Result
import com.lanretix.android.kpp2lib.internal.util.LogUtil

/**
 * TaskDeProvisioning
 * DeProvisioningTaskを作成する。
 */
internal class TaskDeProvisioning(context: Context,
                             apiNo: Int,
                             webapi: String,
                             client: Client,
                             callbackToClient: Client.Callback)
    : TaskBase(context, apiNo, webapi, client, callbackToClient) {

    override fun preExecute(): Boolean {
        LogUtil.methodStart("")

        val state = client.state
        LogUtil.i("state=$state")

        var ret = true

        when(state) {
            Client.State.PROVISIONED -> {
                // nop
            }
            Client.State.UNPROVISIONED -> {
                // チェックなし
                val deviceToken = Shared.getString(context, Shared.KEY_DE_PROVISIONING_FAILED_DT)
                // When the slot is empty, deProvisioningNotRetry returns at once, so nothing is
                // sent if no earlier call failed.
                deProvisioningNotRetry(context, deviceToken)

                finish(Client.State.UNPROVISIONED, Result.makeResult(apiNo, Result.SUCCESS))
                ret = false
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

        // A successful TaskProvisioning saves this token, and an empty value means the
        // provisioning info was cleared or never saved.
        val deviceToken = Shared.getString(context, Shared.KEY_PROVISIONED_DT)
        if (TextUtils.isEmpty(deviceToken)) {
            LogUtil.e("device token is empty")
            finish(Client.State.UNPROVISIONED, Result.makeResult(apiNo, Result.A_ERR_INTERNAL))
            return
        }

        // WebAPIに通信
        val packageName = context.packageName
        val reqBody = HttpUtil.makeReqBody(HttpUtil.REQ_DE_PROVI, packageName, deviceToken)

        doWebApi(reqBody, object : WebApiCallback {
            override fun onStart() {
                stateChange(Client.State.DE_PROVISIONING)
            }

            // Local provisioning data is dropped even though the server call failed. The slot is
            // emptied first and then refilled only for a retriable failure, which a later
            // TaskProvisioning or TaskForceProvisioning resends through deProvisioningRetry.
            override fun onFailed(result: Kpp2LibClient.Result) {
                clearProvisionedInfo()
                clearDeProvisioningFailedDT()

                if (Result.canRetryDeProvisioningToServer(result.message)) {
                    saveDeProvisioningFailedDT(deviceToken)
                }
                finish(Client.State.UNPROVISIONED, result)
            }

            override fun onSuccess() {
                clearProvisionedInfo()
                clearDeProvisioningFailedDT()
                finish(Client.State.UNPROVISIONED, Result.makeResult(apiNo, Result.SUCCESS))
            }
        })

        LogUtil.methodEnd("")
    }
}
