/*
 * Runs KPP provisioning as WorkManager background work and maps the library's result code to a
 * work result. doWork needs the ID token from lolaClient and a deviceToken input value. It passes
 * both to Kpp2LibClient.provisioning and decides only on the code that call returns.
 */
package com.lanretix.android.mieruka.model.opo

import android.content.Context
import android.util.Log

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.lanretix.android.kpp2lib.Kpp2LibClient
import com.lanretix.android.mieruka.EvassApplication
import com.lanretix.android.mieruka.common.getEvassLogTag

class Kpp2ProvisionWorker(
    context: Context,
    param: WorkerParameters
) : Worker(context, param) {

    /**
     * Both clients are taken from the application singleton when the worker is constructed, so the
     * application must already exist at that point.
     */
    private val lolaClient = EvassApplication.instance.lolaClient
    private val kpp2LibClient = Kpp2LibClient.getInstance(EvassApplication.instance)

    override fun doWork(): Result {
        val idToken = lolaClient.loadIdToken()
        val deviceToken = inputData.getString("deviceToken")
        // If either token is missing, no request is sent and the work fails outright instead of
        // being retried.
        if (idToken == null || deviceToken == null)
            return Result.failure()

        // The callback only logs. The code in the returned result alone selects the work outcome
        // below.
        val result = kpp2LibClient.provisioning(idToken, deviceToken, object : Kpp2LibClient.Callback {
            override fun onResult(result: Kpp2LibClient.Result) {
                Log.i(getEvassLogTag(), "KPP provision resultCode: ${result.code}")
            }
        })

        when (result.code) {
            Kpp2LibClient.Result.SUCCESS -> {
                Log.i(getEvassLogTag(), "KPP provision is success. code=${result.code}")
                return Result.success()
            }
            Kpp2LibClient.Result.ERR_NETWORK, Kpp2LibClient.Result.ERR_NEED_RETRY -> {
                // 52, 53 はリトライ対象のエラー
                Log.w(getEvassLogTag(), "KPP provision is fail by retry error. [reason]: ${result.code}")
                return Result.retry()
            }
            else -> {
                Log.w(getEvassLogTag(), "KPP provision is fail by any error. [reason]: ${result.code}")
                return Result.failure()
            }
        }
    }
}
