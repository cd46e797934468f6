/*
 * Runs as a WorkManager task that asks Kpp2LibClient to deprovision and turns the returned code
 * into the work result. SUCCESS completes the work, ERR_NETWORK asks WorkManager to retry, and any
 * other code fails it for good. The callback handed to deProvisioning only logs the code it
 * receives.
 */
package com.lanretix.android.mieruka.model.opo

import android.content.Context
import android.util.Log

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.lanretix.android.kpp2lib.Kpp2LibClient
import com.lanretix.android.mieruka.EvassApplication
import com.lanretix.android.mieruka.common.getEvassLogTag

class Kpp2DeprovisionWorker(context: Context, param: WorkerParameters) : Worker(context, param) {
    /**
     * Obtained with the application instance rather than the worker's context, once per worker
     * construction.
     */
    private val kpp2LibClient = Kpp2LibClient.getInstance(EvassApplication.instance)

    override fun doWork(): Result {
        val kpp2Callback = object : Kpp2LibClient.Callback {
            override fun onResult(result: Kpp2LibClient.Result) {
                if (result.code == Kpp2LibClient.Result.SUCCESS) {
                    Log.i(getEvassLogTag(), "KPP register is success. code=${result.code}")
                } else {
                    Log.w(getEvassLogTag(), "KPP register is fail. code=${result.code}")
                }
            }
        }

        val kppResult = kpp2LibClient.deProvisioning(kpp2Callback)

        // Only this synchronously returned code decides the Result; the callback has no effect on
        // it.
        return when (kppResult.code) {
            Kpp2LibClient.Result.SUCCESS -> {
                Log.i(getEvassLogTag(), "KPP deprovision is success. code=${kppResult.code}")
                Result.success()
            }
            // リトライ可能なエラー
            Kpp2LibClient.Result.ERR_NETWORK -> {
                Log.w(getEvassLogTag(), "KPP deprovision is fail by retry error. [reason]: ${kppResult.code}")
                // retry lets WorkManager schedule the work again under its backoff policy, while
                // failure below ends it.
                Result.retry()
            }
            else -> {
               Log.w(getEvassLogTag(), "KPP deprovision is fail by any error. [reason]: ${kppResult.code}")
               Result.failure()
            }
        }
    }
}
