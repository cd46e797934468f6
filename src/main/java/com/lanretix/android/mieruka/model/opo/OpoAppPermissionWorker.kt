/*
 * Registers the app's push permission with the server and remembers a successful registration
 * locally. doWork skips the request when OpoStatusRepository already reports hasPermitted.
 * Otherwise it sends a Base64 JSON permission flag with the user's access token. Only a reply
 * whose status is success stores OpoStatus(true), and that makes later runs finish at once.
 */
package com.lanretix.android.mieruka.model.opo

import android.content.Context
import android.util.Log

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.lanretix.android.mieruka.EvassApplication
import com.lanretix.android.mieruka.common.encodeBase64
import com.lanretix.android.mieruka.common.getEvassLogTag
import com.lanretix.android.mieruka.model.value.OpoStatus
import com.lanretix.android.mieruka.repo.OpoStatusRepository

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OpoAppPermissionWorker(
    context: Context,
    param: WorkerParameters
) : Worker(context, param) {

    override fun doWork(): Result {
        val lolaClient = EvassApplication.instance.lolaClient
        val opoClient = OpoApiClientFactory.create()

        // This check comes first, so neither a client call nor a token load happens once
        // permission has been recorded.
        if (OpoStatusRepository.load().hasPermitted)
            return Result.success()  // 許可済み
        // 何もせずに、成功とする。

        val permission = """{"permission":"true"}""".encodeBase64()
        // 通知受取に対しての許可結果をb64に変換する

        val accessToken = lolaClient.loadAccessToken() ?: return Result.failure()
        // アクセストークンを取得する

        opoClient.appPermission(
            "Bearer $accessToken",
            "2.0", "android", "com.lanretix.android.gp.mieruka", permission, "v2"
        ).enqueue(object : Callback<PermissionResult> {
            // Runs later on Retrofit's callback thread, after doWork has already returned. A
            // non-success or empty reply leaves hasPermitted false, so a later run sends the
            // request again.
            override fun onResponse(call: Call<PermissionResult>, response: Response<PermissionResult>) {
                val permissionResult = response.body()
                if (permissionResult != null) {
                    if (permissionResult.status == "success") {
                        Log.i(getEvassLogTag(), "OPO permission is success.")
                        OpoStatusRepository.save(OpoStatus(true))  // 許可結果を保存する
                    } else {
                        Log.w(getEvassLogTag(), "OPO appPermission is fail. code ${permissionResult.code} : ${permissionResult.message}")
                    }
                } else {
                    Log.w(getEvassLogTag(), "データがありません")
                }
            }

            override fun onFailure(call: Call<PermissionResult>, t: Throwable) {
                Log.w(getEvassLogTag(), "レスポンスがありません")
            }
        })
        // Success is reported as soon as the request is queued, whatever the server answers.
        return Result.success()
    }
}
