/*
 * Covers launch and what follows it. The first routing goes to LOGIN or WEB_VIEW depending on
 * whether a login is kept. It also checks the login and demo buttons, the back key on each screen,
 * deep links, the old-app uninstall screen, rerouting after an hour away, login errors, and the
 * push intro and settings-guide dialogs. Every test resets shared state through TestHost.start(),
 * and TestHost.launch() idles 1100 ms so the first routing has happened before any assertion.
 * Results are read from the view model's screen, the WebView shadow's last loaded URL or script,
 * started intents and log tags.
 */
package com.lanretix.android.mieruka

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import androidx.work.WorkManager
import com.lanretix.android.lola.auIdLoginLOLa
import com.lanretix.android.mieruka.model.login.LoLaRequestFailureException
import com.lanretix.android.mieruka.model.opo.Kpp2DeprovisionWorker
import com.lanretix.android.mieruka.repo.InitialPushIntroDialogRepository
import com.lanretix.android.mieruka.repo.PushSettingRepository
import com.lanretix.android.mieruka.view.fragment.InitialPushIntroDialog
import com.lanretix.android.mieruka.view.fragment.NotificationSettingsDialog
import com.lanretix.android.mieruka.view.value.Screen
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * The page loaded when nothing more specific is asked for. It also appears, encoded, as the
     * done parameter of login URLs.
     */
    private val rootUrl = "https://app.portal.example/sp/top"

    @Before
    fun setUp() = TestHost.start()

    @Test
    fun firstStartShowsLoginAndQueuesDeprovisioning() {
        // There is no keepLogin here, so no refresh token is stored and the first routing lands on
        // LOGIN.
        val activity = TestHost.launch().get()
        assertEquals(Screen.LOGIN, TestHost.viewModel(activity).screen.value)
        // Work is looked up by the deprovision worker's class name used as its tag. Exactly one
        // entry is expected, which depends on start() having cleared WorkManager's static
        // instances.
        val works = WorkManager.getInstance(activity).getWorkInfosByTag(Kpp2DeprovisionWorker::class.java.name).get()
        assertEquals(1, works.size)
        // The application set up the notification channel and Repro's user profiles.
        assertNotNull(activity.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("channel_id_all"))
        // Checks the exact log line, including the version number 393 sent as an int profile
        // value.
        assertTrue(ShadowLog.getLogsForTag("Repro").any { it.msg == "setIntUserProfile: appVersionNumber=393" })
    }

    @Test
    fun keptLoginLoadsRootUrlInWebView() {
        // Stores a refresh token and ticket cookies, so the routing skips the login screen and
        // loads the root URL.
        TestHost.keepLogin()
        val activity = TestHost.launch().get()
        assertEquals(Screen.WEB_VIEW, TestHost.viewModel(activity).screen.value)
        assertEquals(rootUrl, shadowOf(TestHost.webView(activity)).lastLoadedUrl)
    }

    @Test
    fun loginButtonSignsInAndLoadsLoginUrl() {
        val activity = TestHost.launch().get()
        activity.findViewById<android.view.View>(R.id.login_button_login)!!.performClick()
        // The idle lets the sign-in and the routing that follows it finish before the screen is
        // read.
        TestHost.idle()
        assertEquals(Screen.WEB_VIEW, TestHost.viewModel(activity).screen.value)
        val url = shadowOf(TestHost.webView(activity)).lastLoadedUrl
        assertTrue(url, url.startsWith("https://login.example/su/login?auth_token="))
        // Uri.encode escapes ':' and '/', so the URL must end with
        // done=https%3A%2F%2Fapp.portal.example%2Fsp%2Ftop.
        assertTrue(url, url.endsWith("&&ccalg=true&done=" + Uri.encode(rootUrl)))
    }

    @Test
    fun demoButtonOpensRootUrlWithoutLogin() {
        val activity = TestHost.launch().get()
        // The demo button goes straight to the root URL, without the sign-in step the login button
        // takes.
        activity.findViewById<android.view.View>(R.id.login_button_demo)!!.performClick()
        TestHost.idle()
        assertEquals(Screen.WEB_VIEW, TestHost.viewModel(activity).screen.value)
        assertEquals(rootUrl, shadowOf(TestHost.webView(activity)).lastLoadedUrl)
    }

    @Test
    fun backKeyFollowsTheScreen() {
        TestHost.keepLogin()
        val controller = TestHost.launch()
        val activity = controller.get()
        val viewModel = TestHost.viewModel(activity)

        // On WEB_VIEW the back key is handed to the page as a script call, not used to leave the
        // activity.
        @Suppress("DEPRECATION") activity.onBackPressed()
        TestHost.idle()
        assertEquals("webApp.onBackKeyPressed();", shadowOf(TestHost.webView(activity)).lastEvaluatedJavascript)

        // Both native screens go back to WEB_VIEW rather than finishing.
        for (screen in listOf(Screen.VERSION_INFO, Screen.PUSH_CONFIG)) {
            viewModel.screen.value = screen
            @Suppress("DEPRECATION") activity.onBackPressed()
            TestHost.idle()
            assertEquals(Screen.WEB_VIEW, viewModel.screen.value)
        }

        viewModel.screen.value = Screen.LOGIN
        // LOGIN is the only screen checked here on which back finishes the activity.
        @Suppress("DEPRECATION") activity.onBackPressed()
        TestHost.idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun deepLinksOpenInWebViewOnce() {
        // Each deep link maps to the URL it should load. The deeplink host keeps its path and
        // query with %26 still encoded. modal_open, move_tab and navigation put their path
        // parameter under /sp, so path=/point becomes .../sp/point. The https link takes its "to"
        // parameter as is. An unknown scheme falls back to the root URL.
        val links = mapOf(
            "audenki://deeplink/sp/bill?month=1&shop=a%26b" to "https://app.portal.example/sp/bill?month=1&shop=a%26b",
            "opendenki://modal_open?path=/usage" to "https://app.portal.example/sp/usage",
            "audenki://move_tab?path=/point" to "https://app.portal.example/sp/point",
            "opendenki://navigation?path=/news" to "https://app.portal.example/sp/news",
            "https://applinks.example?to=/sp/campaign" to "https://app.portal.example/sp/campaign",
            "ftp://deeplink/sp/bill" to rootUrl)
        TestHost.keepLogin()
        for ((link, expected) in links) {
            // Each link launches a fresh activity with an ACTION_VIEW intent carrying it as data.
            val controller = TestHost.launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            assertEquals(link, expected, shadowOf(TestHost.webView(controller.get())).lastLoadedUrl)
            // The link is consumed: the next routing sends the root URL.
            val sent = mutableListOf<String?>()
            // Subscribes only after the first routing, so the list collects just the routings that
            // come later.
            TestHost.viewModel(controller.get()).webViewUrl.subscribe { sent.add(it.url?.toString()) }
            // Pausing and resuming routes again. Exactly one emission is expected, and it must be
            // the root URL, which shows the link was used only once.
            controller.pause().resume()
            TestHost.idle()
            assertEquals(listOf(rootUrl), sent)
            // The activity is torn down before the next link starts its own.
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun oldAppInstalledShowsUninstallScreen() {
        // A package installed under this name is what leads the first routing to
        // OLD_APP_UNINSTALL.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.lanretix.android.au.mieruka" })
        // After a recreation (a rotation, say) only the screen that shows takes the prompt; the
        // screen before it, now detached, would throw.
        val errors = mutableListOf<Throwable>()
        // Errors that Rx cannot deliver are collected instead of being thrown. The handler is
        // reset before the assertions, so it does not outlast this test even if they fail.
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        // recreate() rebuilds the activity as after a configuration change, and get() returns the
        // new instance.
        val activity = TestHost.launch().recreate().get()
        assertEquals(Screen.OLD_APP_UNINSTALL, TestHost.viewModel(activity).screen.value)
        activity.findViewById<android.view.View>(R.id.button_uninstall)!!.performClick()
        TestHost.idle()
        RxJavaPlugins.reset()
        assertEquals(listOf<Throwable>(), errors)
        // The uninstall click starts ACTION_DELETE on the old package's URI and moves the screen
        // back to LOGIN.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, intent.action)
        assertEquals("package:com.lanretix.android.au.mieruka", intent.dataString)
        assertEquals(Screen.LOGIN, TestHost.viewModel(activity).screen.value)

        // The reminder link in the explanation opens the browser.
        val text = activity.findViewById<android.widget.TextView>(R.id.old_app_uninstall_explanatory_5)!!.text as android.text.Spanned
        // single() fails if the explanation has no clickable span or more than one. onClick only
        // needs a view, and the decor view serves.
        text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java).single().onClick(activity.window.decorView)
        assertEquals("https://id.account.example/id/pc/assigned/reminder.html", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
    }

    @Test
    fun resumeAfterAnHourReroutesWithForcedLoad() {
        TestHost.keepLogin()
        val controller = TestHost.launch()
        val webView = TestHost.webView(controller.get())
        // Loading another page first makes a later load of the root URL show that a reroute
        // happened.
        webView.loadUrl("https://app.portal.example/sp/other")
        controller.pause().stop()
        // An hour passes: the time kept at stop is moved back by 61 minutes.
        val timekeeper: Any = ReflectionHelpers.getField(TestHost.viewModel(controller.get()), "refreshTimekeeper")
        // 61 * 60 * 1000 = 3,660,000 ms, just over an hour. This depends on refreshTimekeeper
        // holding a field with exactly this name.
        ReflectionHelpers.setField(timekeeper, "currentTimeMillis", System.currentTimeMillis() - 61 * 60 * 1000L)
        controller.restart().start().resume()
        // 1100 ms of looper time lets the reroute after restart run, as the same wait does in
        // launch().
        TestHost.idle(1100)
        assertEquals(rootUrl, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun loginErrorShownForCode51Only() {
        val activity = TestHost.launch().get()
        // The private subject is reached by reflection, so renaming _loginError breaks this test.
        val loginError: PublishSubject<LoLaRequestFailureException> =
            ReflectionHelpers.getField(TestHost.viewModel(activity), "_loginError")

        // Result code 56 shows no dialog, while code 51 below shows one and logs its code and text
        // as "51, display text".
        loginError.onNext(LoLaRequestFailureException(auIdLoginLOLa.Result(56, "no refresh token")))
        TestHost.idle()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        loginError.onNext(LoLaRequestFailureException(auIdLoginLOLa.Result(51, "display text")))
        TestHost.idle()
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.contains("login_error") && it.msg.contains("error_message=51, display text") })
    }

    @Test
    fun pushIntroOnceThenSetupGuide() {
        val first = TestHost.launch()
        // The intro dialog is found by its class's simple name used as the fragment tag.
        val intro = first.get().supportFragmentManager.findFragmentByTag(InitialPushIntroDialog::class.simpleName) as InitialPushIntroDialog
        // Accepting the intro turns push on, stores the intro date and asks for
        // POST_NOTIFICATIONS.
        intro.dialog!!.findViewById<android.view.View>(R.id.positive_button)!!.performClick()
        TestHost.idle()
        assertTrue(PushSettingRepository.isPushConfigPushOn())
        assertNotNull(InitialPushIntroDialogRepository.load())
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(first.get()).lastRequestedPermission.requestedPermissions[0])
        // The first activity is destroyed so the second launch starts like a later app start.
        first.pause().stop().destroy()

        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // With the intro date stored and notifications off at system level, the second launch
        // shows the settings guide instead of the intro.
        shadowOf(manager).setNotificationsEnabled(false)
        val second = TestHost.launch().get()
        assertNull(second.supportFragmentManager.findFragmentByTag(InitialPushIntroDialog::class.simpleName))
        val guide = second.supportFragmentManager.findFragmentByTag(NotificationSettingsDialog::class.simpleName) as NotificationSettingsDialog
        // Saving false before the click makes the next assertion show that the click itself turns
        // push on.
        PushSettingRepository.save(false)
        guide.dialog!!.findViewById<android.view.View>(R.id.positive_button)!!.performClick()
        TestHost.idle()
        assertTrue(PushSettingRepository.isPushConfigPushOn())
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
        // The guide dismisses itself after opening the system notification settings.
        assertNull(second.supportFragmentManager.findFragmentByTag(NotificationSettingsDialog::class.simpleName))

        // The answers to the permission request are sent as click events.
        second.onRequestPermissionsResult(0, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.contains("label=denyNotificationPermission") })
    }
}
