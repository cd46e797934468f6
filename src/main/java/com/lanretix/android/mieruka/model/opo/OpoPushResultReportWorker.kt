/*
 * Reports to the server how a received push was handled, as background work that does not wait for
 * the reply. doWork reads pushId, contentPull and pushSetting from the input data and records the
 * current time as the receive time. It sends the PushResultRequest as Base64-encoded JSON in the
 * info query parameter. The server's answer is only logged.
 */
package com.lanretix.android.mieruka.model.opo

import android.content.Context
import android.util.Log

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.lanretix.android.mieruka.common.encodeBase64
import com.lanretix.android.mieruka.common.getEvassLogTag
import com.lanretix.android.mieruka.common.serializeToJson

import java.text.SimpleDateFormat
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OpoPushResultReportWorker(
    context: Context,
    param: WorkerParameters
) : Worker(context, param) {

    override fun doWork(): Result {
        val inputData = this.inputData.keyValueMap

        val opoClient = OpoApiClientFactory.create()

        // This is the same fourteen-digit year-to-second stamp as in the click-through report,
        // taken when the work runs rather than when the push arrived.
        val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN)
        val date = sdf.format(System.currentTimeMillis())

        // Each key must be present with the cast type; otherwise doWork throws and the work fails
        // without sending anything.
        val pushId = inputData["pushId"] as String
        val contentPull = inputData["contentPull"] as Boolean
        val pushSetting = inputData["pushSetting"] as Boolean
        val info = PushResultRequest(pushId = pushId, receiveTime = date, contentPull = contentPull, pushSetting = pushSetting)

        opoClient.pushResultReport("2.0", info.serializeToJson().encodeBase64())
            .enqueue(object : Callback<PushResultReportResult> {
                override fun onResponse(call: Call<PushResultReportResult>, response: Response<PushResultReportResult>) {
                    val pushResultReportResult = response.body()
                    if (pushResultReportResult != null) {
                        if (pushResultReportResult.status == "success") {
                            Log.i(getEvassLogTag(), "OPO pushResultReport is success.")
                        } else {
                            Log.w(getEvassLogTag(), "OPO pushResultReport is fail. code ${pushResultReportResult.code} : ${pushResultReportResult.message}")
                        }
                    } else {
                        Log.d(getEvassLogTag(), "データがありません")
                    }
                }

                override fun onFailure(call: Call<PushResultReportResult>, t: Throwable) {
                    Log.d(getEvassLogTag(), "レスポンスがありません")
                }
            })
        // Returned right after queueing, so neither an error reply nor a network failure leads to
        // a retry.
        return Result.success()
    }
}
