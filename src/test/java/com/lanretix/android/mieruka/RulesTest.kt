package com.lanretix.android.mieruka

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.lanretix.android.mieruka.common.NonNullLiveData
import com.lanretix.android.mieruka.common.NonNullObserver
import com.lanretix.android.mieruka.common.startActionViewSafely
import com.lanretix.android.mieruka.model.ga.FirebaseAnalyticsClientFactory
import com.lanretix.android.mieruka.model.opo.OpoReceivedHistory
import com.lanretix.android.mieruka.model.opo.OpoReceivedProperty
import com.lanretix.android.mieruka.model.repro.ReproOptInClientFactory
import com.lanretix.android.mieruka.repo.FirebaseRepository
import com.lanretix.android.mieruka.repo.OpoReceivedHistoryRepositoryFactory
import com.lanretix.android.mieruka.view.value.NavigationState
import com.lanretix.android.mieruka.view.value.Url
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.lang.ref.WeakReference

/**
 * The rules the jobs rest on.
 */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestHost.start()

    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun navigationStateMergesPartialUpdates() {
        val shown = NavigationState(true, arrayListOf(true, false, false, false, false))
        assertEquals(shown, shown to NavigationState(null, null))
        assertEquals(NavigationState(false, shown.badgeIndex), shown to NavigationState(false, null))
        assertFalse(NavigationState(null, arrayListOf()).hasChange)
        assertTrue(NavigationState(null, arrayListOf(true)).hasChange)
    }

    @Test
    fun urlReplacesPathAndFragment() {
        val root = Url.parse("https://app.portal.example/sp/top?from=app")
        assertEquals("https://app.portal.example/sp/bill?from=app", root.replacePath("/sp/bill").toString())
        assertEquals("https://app.portal.example/sp/bill?m=1", root.replacePath("/sp/bill", "m=1").toString())
        assertEquals("https://app.portal.example/sp/top?from=app#usage", root.replaceFragment(root, "usage").toString())
    }

    @Test
    fun screenViewsAreDeduplicatedAndUserIdLogsIn() {
        val client = FirebaseAnalyticsClientFactory.produce(app)
        val screen = Bundle().apply { putString("screen_name", "login") }
        client.track("screen_view", screen)
        client.track("screen_view", screen)
        client.track("click_event", screen)
        client.track("click_event", screen)
        assertEquals(1, logs("FirebaseAnalytics").count { it.startsWith("logEvent: screen_view") })
        assertEquals(2, logs("FirebaseAnalytics").count { it.startsWith("logEvent: click_event") })

        assertFalse(FirebaseRepository.load().hasSetUserId)
        client.setUserId("user-1")
        assertTrue(logs("FirebaseAnalytics").contains("logEvent: login Bundle[{method=auID}]"))
        assertTrue(FirebaseRepository.load().hasSetUserId)
    }

    @Test
    fun reproTracksFirstNormalTopOnlyOnFirstOptIn() {
        ReproOptInClientFactory.produce().optIn()
        ReproOptInClientFactory.produce().optIn()
        assertEquals(1, logs("Repro").count { it == "track: firstNormalTop" })
        assertEquals(1, logs("Repro").count { it.startsWith("setDateUserProfile: firstNormalTopProf=") })
    }

    @Test
    fun receivedHistoryForgetsSerialsAfterADay() {
        val now = System.currentTimeMillis()
        OpoReceivedHistoryRepositoryFactory.produce().save(listOf(
            OpoReceivedProperty("old", now - 25 * 60 * 60 * 1000L),
            OpoReceivedProperty("recent", now - 60 * 60 * 1000L)))
        val history = OpoReceivedHistory()
        assertFalse(history.hasReceived("old"))
        assertTrue(history.hasReceived("recent"))
        history.add("new")
        assertEquals(listOf("recent", "new"), OpoReceivedHistoryRepositoryFactory.produce().load().map { it.serialId })
    }

    @Test
    fun liveDataLetsGoOfObserversOfADestroyedOwner() {
        val data = NonNullLiveData(0)
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override fun getLifecycle() = registry
        }
        val screen = Any()
        var observer: NonNullObserver<Int>? = NonNullObserver { screen.hashCode() }
        val released = WeakReference(observer)
        data.observe(owner, observer!!)
        observer = null
        owner.registry.currentState = Lifecycle.State.DESTROYED
        repeat(10) { if (released.get() != null) System.gc() }
        assertNull(released.get())
    }

    @Test
    fun unhandledUriIsReportedAndRefused() {
        shadowOf(app).checkActivities(true)
        assertFalse(app.startActionViewSafely(Uri.parse("unknown-scheme://x")))
        assertTrue(logs("FirebaseCrashlytics").contains("recordException"))
    }
}
