/*
 * Reports to the server that a push was opened, as background work that does not wait for the
 * reply. doWork reads pushId and reaction from the input data and stamps the current time. It
 * serializes a ClickThroughRequest to JSON, Base64-encodes it and queues it as the info query
 * parameter. The reply is only logged.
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

class OpoClickThroughReportWorker(
    context: Context,
    param: WorkerParameters
) : Worker(context, param) {

    override fun doWork(): Result {
        val inputData = this.inputData.keyValueMap
        val opoClient = OpoApiClientFactory.create()

        // Gives fourteen digits: four for the year, then two each for month, day, 24-hour hour,
        // minute and second, in the device's default time zone.
        val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN)
        val date = sdf.format(System.currentTimeMillis())

        // Both keys must be present with these types; otherwise the cast throws and the work ends
        // as failed before anything is sent.
        val pushId = inputData["pushId"] as String
        val reaction = inputData["reaction"] as Boolean
        val info = ClickThroughRequest(pushId = pushId, reaction = reaction, ctTime = date)

        opoClient.clickThroughReport("2.0", info.serializeToJson().encodeBase64())
            .enqueue(object : Callback<ClickThroughReportResult> {
                override fun onResponse(call: Call<ClickThroughReportResult>, response: Response<ClickThroughReportResult>) {
                    val clickThroughReportResult = response.body()
                    if (clickThroughReportResult != null) {
                        if (clickThroughReportResult.status == "success") {
                            Log.d(getEvassLogTag(),clickThroughReportResult.status)
                        } else {
                            Log.w(getEvassLogTag(), "OPO clickThroughReport is fail. code ${clickThroughReportResult.code} : ${clickThroughReportResult.message}")
                        }
                    } else {
                        Log.d(getEvassLogTag(), "データがありません")
                    }
                }

                override fun onFailure(call: Call<ClickThroughReportResult>, t: Throwable) {
                    Log.d(getEvassLogTag(), "レスポンスがありません")
                }
            })

        // Success is returned once the request is queued, so a rejected or failed report is never
        // retried.
        return Result.success()
    }
}
