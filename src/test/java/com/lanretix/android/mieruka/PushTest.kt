package com.lanretix.android.mieruka

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import com.lanretix.android.kpp2lib.Kpp2LibClient
import com.lanretix.android.mieruka.model.opo.Kpp2DeprovisionWorker
import com.lanretix.android.mieruka.model.opo.Kpp2ProvisionWorker
import com.lanretix.android.mieruka.model.opo.OpoAppPermissionWorker
import com.lanretix.android.mieruka.model.opo.OpoServiceFactory
import com.lanretix.android.mieruka.model.value.OpoStatus
import com.lanretix.android.mieruka.notification.EvassFirebaseMessagingService
import com.lanretix.android.mieruka.repo.OpoStatusRepository
import com.lanretix.android.mieruka.repo.PushSettingRepository
import com.lanretix.android.mieruka.view.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import servers.KppServer
import servers.OpoServer

/**
 * Push messages, notifications and background reports, against the stubs/ servers on this machine.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()
    private val kpp2 get() = Kpp2LibClient.getInstance(app)

    @Before
    fun setUp() {
        KppServer.start()
        OpoServer.start()
        TestHost.start()
        OpoServer.reports.clear()
        KppServer.requests.clear()
    }

    private fun provision(deviceToken: String): Kpp2LibClient.Result {
        var result: Kpp2LibClient.Result? = null
        val started = kpp2.provisioning("id-token", deviceToken, object : Kpp2LibClient.Callback {
            override fun onResult(result_: Kpp2LibClient.Result) {
                result = result_
            }
        })
        assertEquals(0, started.code)
        // kpp2lib delivers the result on the main thread.
        TestHost.waitFor { result != null }
        return result!!
    }

    private fun opoPush(pushId: String, serialId: String) = RemoteMessage(Bundle().apply {
        putString("extras", JSONObject().put("a", pushId).put("b", "Title").put("c", "Body")
            .put("d", "https://app.portal.example/sp/news").put("f", "1").put("KPPSerialID", serialId).toString())
    })

    private fun receive(message: RemoteMessage) {
        Robolectric.buildService(EvassFirebaseMessagingService::class.java).create().get().onMessageReceived(message)
    }

    private fun notifications(): List<Notification> = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun report(api: String, pushId: String): JSONObject {
        TestHost.waitFor { OpoServer.reports.any { it.first == api && it.second.toString().contains(pushId) } }
        val report = OpoServer.reports.last { it.first == api && it.second.toString().contains(pushId) }.second
        return report.getJSONArray(if (api == "pushResultReport") "push_result" else "CT_result").getJSONObject(0)
    }

    private fun states(tag: Class<*>): List<WorkInfo.State> =
        WorkManager.getInstance(app).getWorkInfosByTag(tag.name).get().map { it.state }

    @Test
    fun opoPushShowsOneNotificationAndReportsReceipt() {
        provision("device-1")
        receive(opoPush("OPO_1", "S1"))
        assertEquals(1, notifications().size)
        assertEquals("Title", notifications()[0].extras.getString(Notification.EXTRA_TITLE))
        val result = report("pushResultReport", "OPO_1")
        assertTrue(result.getBoolean("push_setting"))
        assertTrue(result.getBoolean("content_pull"))
        assertEquals(14, result.getString("receive_time").length)
    }

    @Test
    fun sameSerialWithinADayIsReportedNotReceived() {
        provision("device-2")
        receive(opoPush("OPO_2", "S2"))
        receive(opoPush("OPO_3", "S2"))
        assertEquals(1, notifications().size)
        assertFalse(report("pushResultReport", "OPO_3").getBoolean("push_setting"))
    }

    @Test
    fun pushSettingOffIsReportedNotReceived() {
        provision("device-3")
        PushSettingRepository.save(false)
        receive(opoPush("OPO_4", "S4"))
        assertTrue(notifications().isEmpty())
        assertFalse(report("pushResultReport", "OPO_4").getBoolean("push_setting"))
    }

    @Test
    fun pushOfAnUnprovisionedDeviceIsNotOpo() {
        receive(opoPush("OPO_5", "S5"))
        assertTrue(notifications().isEmpty())
    }

    @Test
    fun reproPushIsShownOnce() {
        val message = RemoteMessage(Bundle().apply {
            putString("rpr_title", "Campaign")
            putString("rpr_body", "Now on")
            putString("rpr_url", "audenki://deeplink/sp/campaign")
            putString("google.message_id", "m-1")
        })
        receive(message)
        receive(message)
        assertEquals(1, notifications().size)
        assertEquals("Campaign", notifications()[0].extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun tapAndDeleteSendClickThroughReports() {
        provision("device-6")
        receive(opoPush("OPO_6", "S6"))
        val notification = notifications().single()

        val tap = shadowOf(notification.contentIntent).savedIntent
        Robolectric.buildActivity(MainActivity::class.java, tap).setup()
        assertTrue(report("clickThroughReport", "OPO_6").getBoolean("reaction"))

        OpoServer.reports.clear()
        app.sendBroadcast(shadowOf(notification.deleteIntent).savedIntent)
        assertFalse(report("clickThroughReport", "OPO_6").getBoolean("reaction"))
    }

    @Test
    fun kpp2ProvisioningReachesTheServer() {
        assertEquals(0, provision("device-7").code)
        assertTrue(kpp2.isProvisioned())
        assertTrue("device-7" in KppServer.provisioned)

        // Within 30 days the same token is not sent again; forced provisioning sends it.
        val sent = KppServer.requests.size
        assertEquals(0, provision("device-7").code)
        assertEquals(sent, KppServer.requests.size)
        var forced: Kpp2LibClient.Result? = null
        kpp2.forceProvisioning("id-token", "device-7", object : Kpp2LibClient.Callback {
            override fun onResult(result: Kpp2LibClient.Result) {
                forced = result
            }
        })
        TestHost.waitFor { forced != null }
        assertEquals(sent + 1, KppServer.requests.size)
        assertEquals(1, kpp2.provisioning("", "device-7", object : Kpp2LibClient.Callback {
            override fun onResult(result: Kpp2LibClient.Result) {}
        }).code)

        // A deprovisioning the server does not know is its error, mapped to 55.
        KppServer.provisioned.clear()
        var result: Kpp2LibClient.Result? = null
        kpp2.deProvisioning(object : Kpp2LibClient.Callback {
            override fun onResult(result_: Kpp2LibClient.Result) {
                result = result_
            }
        })
        TestHost.waitFor { result != null }
        assertEquals(55, result!!.code)
        assertTrue(result!!.message, result!!.message.endsWith("_4202"))
        assertFalse(kpp2.isProvisioned())
    }

    @Test
    fun kpp2WithoutMetaDataAnswersSettingError() {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData = null
        // TestHost.start left the client unmade, so it reads this meta-data when made below.
        val result = kpp2.provisioning("id-token", "device-9", object : Kpp2LibClient.Callback {
            override fun onResult(result: Kpp2LibClient.Result) {}
        })
        assertEquals("KPP2Lib010002", result.message)
    }

    @Test
    fun validatePushAcceptsEachOpoPushOnceWhileProvisioned() {
        val push = mapOf("extras" to """{"a":"OPO_8"}""")
        assertFalse(kpp2.validatePush(push))
        provision("device-8")
        assertFalse(kpp2.validatePush(mapOf("extras" to """{"a":"REPRO_8"}""")))
        assertFalse(kpp2.validatePush(mapOf("title" to "no extras")))
        assertFalse(kpp2.validatePush(mapOf("extras" to "not json")))
        assertFalse(kpp2.validatePush(mapOf("extras" to """{"b":"OPO_8"}""")))
        assertTrue(kpp2.validatePush(push))
        assertFalse(kpp2.validatePush(push))
    }

    @Test
    fun provisionWorkerNeedsTheIdToken() {
        OpoServiceFactory.produce().kpp2Provision()
        TestHost.waitFor { WorkInfo.State.FAILED in states(Kpp2ProvisionWorker::class.java) }

        TestHost.keepLogin()
        EvassApplication.instance.lolaClient.refreshAuthToken().blockingGet()
        OpoServiceFactory.produce().kpp2Provision()
        TestHost.waitFor { WorkInfo.State.SUCCEEDED in states(Kpp2ProvisionWorker::class.java) }
        TestHost.waitFor { kpp2.isProvisioned() }
    }

    @Test
    fun appPermissionWorkerRules() {
        // Already permitted: nothing is sent.
        OpoServiceFactory.produce().registerAppPermission()
        TestHost.waitFor { WorkInfo.State.SUCCEEDED in states(OpoAppPermissionWorker::class.java) }

        // Not permitted and no access token: failure.
        OpoStatusRepository.save(OpoStatus(false))
        OpoServiceFactory.produce().registerAppPermission()
        TestHost.waitFor { WorkInfo.State.FAILED in states(OpoAppPermissionWorker::class.java) }
        assertTrue(OpoServer.reports.none { it.first == "appPermission" })

        TestHost.keepLogin()
        EvassApplication.instance.lolaClient.refreshAuthToken().blockingGet()
        OpoServiceFactory.produce().registerAppPermission()
        TestHost.waitFor { OpoStatusRepository.load().hasPermitted }
        assertEquals("true", OpoServer.reports.single { it.first == "appPermission" }.second.getString("permission"))
    }

    @Test
    fun newTokenDeprovisionsThenProvisions() {
        TestHost.keepLogin()
        EvassApplication.instance.lolaClient.refreshAuthToken().blockingGet()
        Robolectric.buildService(EvassFirebaseMessagingService::class.java).create().get().onNewToken("new-token")
        TestHost.waitFor { WorkInfo.State.SUCCEEDED in states(Kpp2ProvisionWorker::class.java) }
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), states(Kpp2DeprovisionWorker::class.java))
        assertTrue(ShadowLog.getLogsForTag("Repro").any { it.msg == "setPushRegistrationID: new-token" })
        TestHost.waitFor { kpp2.isProvisioned() }
    }
}
