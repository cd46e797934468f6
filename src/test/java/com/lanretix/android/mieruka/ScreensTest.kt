/*
 * Drives MainActivity by setting the view model's screen value and checking which fragment roots
 * and layouts become visible. It also checks that resource ids written by hand resolve to the
 * compiled entries. The version-info and push-config screens are checked for the activities they
 * start and the state they show. Every test resets the shared singletons with TestHost.start() and
 * gets a fresh activity from TestHost.launch(). Each screen change is followed by a looper idle,
 * and the assertions read visibility only after it.
 */
package com.lanretix.android.mieruka

import android.provider.Settings
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.lanretix.android.mieruka.view.MainActivity
import com.lanretix.android.mieruka.view.value.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * A new instance is made in setUp for every test, so no test sees another's screen or fragment
     * state.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // start() must come before launch(). Otherwise the application start inside launch would
        // read WorkManager, startup initializers and repository preferences left over from the
        // previous test.
        TestHost.start()
        activity = TestHost.launch().get()
    }

    /**
     * Advances the main looper by 100 ms after setting the value, so screen observers and anything
     * they schedule have run before the caller asserts.
     */
    private fun show(screen: Screen) {
        TestHost.viewModel(activity).screen.value = screen
        TestHost.idle(100)
    }

    /**
     * Finds the fragment by its container id and returns its view. The !! and requireView make a
     * missing fragment, or one without a view, fail the test here instead of comparing against
     * null.
     */
    private fun root(fragmentId: Int): View = activity.supportFragmentManager.findFragmentById(fragmentId)!!.requireView()

    @Test
    fun eachScreenIsVisibleOnlyOnItsValue() {
        // Each fragment container maps to the one Screen it should show on. Screens missing from
        // the map, such as WEB_VIEW and WEB_ERROR, must leave all five hidden.
        val screens = mapOf(
            R.id.loginFragment to Screen.LOGIN,
            R.id.loadingProgressFragment to Screen.LOADING_PROGRESS,
            R.id.pushConfigFragment to Screen.PUSH_CONFIG,
            R.id.versionInfoFragment to Screen.VERSION_INFO,
            R.id.oldAppUninstallFragment to Screen.OLD_APP_UNINSTALL)
        // Walks every Screen value, so a new enum entry is checked against all five fragments
        // without editing the test. For WEB_VIEW, for example, every fragment's expected
        // visibility is false.
        for (screen in Screen.values()) {
            show(screen)
            for ((fragment, shownOn) in screens) {
                // The message names the screen and the fragment id, so a failure points at the
                // pair that disagreed.
                assertEquals("$screen $fragment", screen == shownOn, root(fragment).visibility == View.VISIBLE)
            }
            // The web view layout follows Screen.isVisibleWebView() rather than a list kept here,
            // so changing that method changes what this expects.
            assertEquals(screen.isVisibleWebView(), activity.findViewById<View>(R.id.webViewLayout)!!.visibility == View.VISIBLE)
            assertEquals(screen == Screen.WEB_ERROR, activity.findViewById<View>(R.id.webErrorLayout)!!.visibility == View.VISIBLE)
        }
    }

    @Test
    fun handKeptIdsAreTheCompiledOnes() {
        val resources = activity.resources
        assertEquals("activity_main", resources.getResourceEntryName(R.layout.activity_main))
        assertEquals("webView", resources.getResourceEntryName(R.id.webView))
        assertEquals("version_info_app_version", resources.getResourceEntryName(R.string.version_info_app_version))
        assertEquals("ic_tab3", resources.getResourceEntryName(R.drawable.ic_tab3))
        assertEquals("colorLink", resources.getResourceEntryName(R.color.colorLink))
        assertEquals("AppTheme", resources.getResourceEntryName(R.style.AppTheme))
        assertEquals("selected", resources.getResourceEntryName(R.attr.selected))
        assertEquals("third_party_licenses", resources.getResourceEntryName(R.raw.third_party_licenses))
        assertEquals("lola_a_backup_exclude", resources.getResourceEntryName(R.xml.lola_a_backup_exclude))
        assertEquals("ic_launcher", resources.getResourceEntryName(R.mipmap.ic_launcher))
        assertEquals("Theme.AppCompat.LOLa.a.White", resources.getResourceEntryName(com.lanretix.android.lola.R.style.Theme_AppCompat_LOLa_a_White))
    }

    @Test
    fun versionInfoShowsVersionAndLicences() {
        show(Screen.VERSION_INFO)
        assertEquals("Version 3.9.3", activity.findViewById<TextView>(R.id.versionInfoAppVersion)!!.text.toString())
        assertEquals("for Google Play", activity.findViewById<TextView>(R.id.download_site)!!.text.toString())
        // The licences button is taken as the first Button among the fragment's touchable views,
        // so reordering buttons in the layout changes which one is clicked.
        root(R.id.versionInfoFragment).touchables.first { it is android.widget.Button }.performClick()
        // nextStartedActivity removes the intent it returns, so a second call would give the next
        // started activity rather than this one again.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(OssLicensesMenuActivity::class.java.name, started.component!!.className)

        // Builds the licences activity from the captured intent, so it starts with the same extras
        // the click supplied.
        val licences = Robolectric.buildActivity(OssLicensesMenuActivity::class.java, started).setup().get()
        assertEquals("Open source licences", licences.title)
        // The list is the content view's first child. The count of 15 and "Retrofit" at index 11
        // depend on the bundled licence list and its order.
        val list = licences.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as ListView
        assertEquals(15, list.adapter.count)
        assertEquals("Retrofit", list.adapter.getItem(11))

        // The first ImageButton leaves the screen; the idle lets the screen change land before it
        // is read.
        root(R.id.versionInfoFragment).touchables.first { it is android.widget.ImageButton }.performClick()
        TestHost.idle()
        assertEquals(Screen.WEB_VIEW, TestHost.viewModel(activity).screen.value)
    }

    @Test
    fun pushConfigShowsStateAndOpensSettings() {
        show(Screen.PUSH_CONFIG)
        val button = activity.findViewById<View>(R.id.notificationSettingsButton)!!
        // Checked before the test disables notifications, so the button is drawn from the enabled
        // drawable.
        assertEquals(R.drawable.pushconfig_switch_enable, shadowOf(button.background).createdFromResId)

        button.performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.action)
        assertEquals(activity.packageName, intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        // The click is also logged as an analytics event carrying label=notificationSettings.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.contains("label=notificationSettings") })

        val manager = activity.getSystemService(android.app.NotificationManager::class.java)
        // Turning notifications off does not redraw the button by itself. Detaching and
        // reattaching the fragment rebuilds its view, which reads the new state; commitNow applies
        // both steps before the next lookup.
        shadowOf(manager).setNotificationsEnabled(false)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.pushConfigFragment)!!
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        assertEquals(R.drawable.pushconfig_switch_disable,
            shadowOf(activity.findViewById<View>(R.id.notificationSettingsButton)!!.background).createdFromResId)
    }
}
