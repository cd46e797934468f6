/*
 * Provisions the device like TaskProvisioning, but its preExecute always returns true. The request
 * is therefore sent even when the stored token matches and is still inside its validity window,
 * and even in states that TaskProvisioning rejects.
 */
package com.lanretix.android.kpp2lib.internal.task

import android.content.Context
import com.lanretix.android.kpp2lib.internal.Client
import com.lanretix.android.kpp2lib.internal.util.LogUtil

/**
 * TaskForceProvisioning
 * プロビジョニングTaskのsubClass
 * preExecuteを拡張し、未プロビジョニング有無をチェックせずリトライできる。
 */
internal class TaskForceProvisioning(context: Context,
                              apiNo: Int,
                              webapi: String,
                              client: Client,
                              idToken: String,
                              deviceToken: String,
                              callbackToClient: Client.Callback)
    : TaskProvisioning(context, apiNo, webapi, client, idToken, deviceToken, callbackToClient) {

    override fun preExecute(): Boolean {
        LogUtil.methodStart("")

        val state = client.state
        LogUtil.i("state=$state")

        when(state) {
            Client.State.PROVISIONED -> {
                // nop
            }
            // An UNPROVISIONED client first resends any deprovisioning token left behind by an
            // earlier failure.
            Client.State.UNPROVISIONED -> {
                // 未プロビジョニング通信失敗のDTが保存されている場合だけ、deprovisioningのWebAPIを通信する。
                deProvisioningRetry(context)
            }
            else -> {
                // nop
            }
        }

        LogUtil.methodEnd("true")
        return true
    }
}
