/*
 * Schedules background jobs through WorkManager for device push provisioning, deprovisioning,
 * token refresh and report uploads. Provisioning and token refresh first fetch the FCM
 * registration token asynchronously and enqueue work only after that fetch succeeds. A failed
 * fetch logs a warning and schedules nothing. Each request is a one-time job, and most share a
 * connected-network constraint. Values reach the workers as WorkData under string keys, which the
 * workers must read with the same names.
 */
package com.lanretix.android.mieruka.model.opo

import android.util.Log
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.firebase.messaging.FirebaseMessaging
import com.lanretix.android.mieruka.EvassApplication
import com.lanretix.android.mieruka.common.getEvassLogTag

/**
 * [OpoService]の実装クラス.
 */
class OpoServiceImpl : OpoService {
    /**
     * Shared constraint: WorkManager holds any job that sets it until a connected network is
     * available.
     */
    private val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    override fun kpp2Provision() {
        // The fetch is asynchronous, so this method returns before any work is enqueued.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            // FCM認証取得失敗時の処理
            if (!task.isSuccessful) {
                Log.w(this@OpoServiceImpl.getEvassLogTag(), "Fetching FCM registration token failed")
                return@addOnCompleteListener
            }

            // Get new FCM registration token
            val deviceToken = task.result
            val workManager = WorkManager.getInstance(EvassApplication.instance)
            // The token is passed under the key "deviceToken".
            val kpp2Request =
                OneTimeWorkRequestBuilder<Kpp2ProvisionWorker>()
                    .setInputData(workDataOf("deviceToken" to deviceToken))
                    .setConstraints(constraints)
                    .build()
            workManager.enqueue(kpp2Request)
        }
    }

    override fun kpp2Deprovision() {
        val workManager = WorkManager.getInstance(EvassApplication.instance)

        // Unlike provisioning, this request carries no input data.
        val kpp2Request =
            OneTimeWorkRequestBuilder<Kpp2DeprovisionWorker>()
                .setConstraints(constraints)
                .build()
        workManager.enqueue(kpp2Request)
    }

    override fun updateDeviceToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            // FCM認証取得失敗時の処理
            if (!task.isSuccessful) {
                Log.w(this@OpoServiceImpl.getEvassLogTag(), "Fetching FCM registration token failed")
                return@addOnCompleteListener
            }

            // Get new FCM registration token
            val deviceToken = task.result

            // Both chained requests are built without the network constraint, and both receive the
            // newly fetched token.
            val kpp2OldRequest =
                OneTimeWorkRequestBuilder<Kpp2DeprovisionWorker>()
                    .setInputData(workDataOf("deviceToken" to deviceToken))
                    .build()

            val kpp2NewRequest =
                OneTimeWorkRequestBuilder<Kpp2ProvisionWorker>()
                    .setInputData(workDataOf("deviceToken" to deviceToken))
                    .build()

            // The provision job runs only after the deprovision job succeeds. If deprovisioning
            // fails, provisioning is not run.
            WorkManager.getInstance(EvassApplication.instance)
                .beginWith(kpp2OldRequest)
                .then(kpp2NewRequest)
                .enqueue()
        }
    }

    override fun registerAppPermission() {
        val workManager = WorkManager.getInstance(EvassApplication.instance)

        val request =
            OneTimeWorkRequestBuilder<OpoAppPermissionWorker>()
                .setConstraints(constraints)
                .build()
        workManager.enqueue(request)
    }

    /**
     * A null pushId is stored in the input data as it is.
     */
    override fun registerPushResultReport(pushId: String?, contentPull: Boolean, pushSetting: Boolean) {
        val workManager = WorkManager.getInstance(EvassApplication.instance)

        val request =
            OneTimeWorkRequestBuilder<OpoPushResultReportWorker>()
                .setInputData(
                    workDataOf(
                        "pushId" to pushId,
                        "contentPull" to contentPull,
                        "pushSetting" to pushSetting
                    )
                )
                .setConstraints(constraints)
                .build()
        workManager.enqueue(request)
    }

    /**
     * This follows the same pattern as the push result report, with the user's reaction flag in
     * place of the pull and setting flags.
     */
    override fun registerClickThroughReport(pushId: String?, reaction: Boolean) {
        val workManager = WorkManager.getInstance(EvassApplication.instance)

        val request =
            OneTimeWorkRequestBuilder<OpoClickThroughReportWorker>()
                .setInputData(
                    workDataOf(
                        "pushId" to pushId,
                        "reaction" to reaction
                    )
                )
                .setConstraints(constraints)
                .build()
        workManager.enqueue(request)
    }
}
