/*
 * Calls the WebView's nativeApp interface directly with JSON strings, and calls the WebViewClient
 * callbacks, on an activity launched with a kept login. Each bridge method returns true when it
 * takes the message and false when a field is missing or the JSON does not parse. Effects are read
 * after an idle through the screen value, started intents, the last script evaluated back into the
 * page, analytics and Repro logs, and WorkManager. setUp runs start(), keepLogin() and open() in
 * that order, so every test begins with the root URL loaded.
 */
package com.lanretix.android.mieruka

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.work.WorkManager
import com.lanretix.android.mieruka.model.WebInputHandler
import com.lanretix.android.mieruka.model.opo.OpoAppPermissionWorker
import com.lanretix.android.mieruka.repo.InitialPushIntroDialogRepository
import com.lanretix.android.mieruka.view.MainActivity
import com.lanretix.android.mieruka.view.component.navigation.EvassNavigation
import com.lanretix.android.mieruka.view.component.navigation.FloatingCircle
import com.lanretix.android.mieruka.view.component.navigation.NavigationMenuItem
import com.lanretix.android.mieruka.view.value.Screen
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

/**
 * The page's side: the nativeApp bridge and the WebView callbacks, as WebViewFragment joins them.
 */
@RunWith(RobolectricTestRunner::class)
class WebBridgeTest {
    private val rootUrl = "https://app.portal.example/sp/top"
    private lateinit var activity: MainActivity
    private lateinit var webView: WebView
    private lateinit var nativeApp: WebInputHandler

    @Before
    fun setUp() {
        TestHost.start()
        TestHost.keepLogin()
        open()
    }

    private fun open() {
        activity = TestHost.launch().get()
        webView = TestHost.webView(activity)
        // The WebView shadow keeps every interface the fragment added. The cast fails if the
        // object under "nativeApp" is not a WebInputHandler.
        nativeApp = shadowOf(webView).getJavascriptInterface("nativeApp") as WebInputHandler
    }

    private fun screen() = TestHost.viewModel(activity).screen.value

    /**
     * The page is answered through scripts such as webApp.onInstalledAppCallback(...), so the
     * latest one shows the last callback sent.
     */
    private fun lastJs(): String = shadowOf(webView).lastEvaluatedJavascript

    /**
     * Each call removes and returns one started intent, so every click is checked in the order it
     * happened.
     */
    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    /**
     * A main-frame GET with a user gesture, not a redirect and with no headers, which is enough
     * for the client's URL routing.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun appInfoReportsNotificationSettingAndIntroDate() {
        val info = JSONObject(nativeApp.appInfo())
        assertEquals("3.9.3", info.getString("versionName"))
        // True because notifications are enabled at system level, which this test does not change.
        assertTrue(info.getBoolean("notificationSetting"))
        // The first start showed the push intro, which stored its date.
        assertEquals(InitialPushIntroDialogRepository.load(), info.getString("initialPushIntroDialogDisplayDate"))
    }

    @Test
    fun tabBarPropertyShowsNavigationAndBadges() {
        // badge_index holds one boolean per tab: five here, with only the first marked.
        assertTrue(nativeApp.changeTabBarProperty("""{"visible":true,"badge_index":[true,false,false,false,false]}"""))
        TestHost.idle()
        val navigation = activity.findViewById<EvassNavigation>(R.id.navigation)!!
        assertEquals(View.VISIBLE, navigation.visibility)
        // Only direct children of the navigation that are NavigationMenuItem count as tabs, so the
        // floating circle is left out.
        val items = (0 until navigation.childCount).map { navigation.getChildAt(it) }.filterIsInstance<NavigationMenuItem>()
        assertEquals(5, items.size)
        assertTrue(items[0].badge)
        assertFalse(items[1].badge)
        // Each tab and the floating circle hold their icon layout once.
        assertTrue(items.all { it.childCount == 1 })
        assertEquals(1, (0 until navigation.childCount).map { navigation.getChildAt(it) }.filterIsInstance<FloatingCircle>().single().childCount)
        // Placed on the bar's first layout: each tab lies wholly inside the bar.
        assertTrue(items[0].y + items[0].findViewById<View>(R.id.iconLayout)!!.height <= navigation.height)

        // An empty object has no "visible" field and is rejected.
        assertFalse(nativeApp.changeTabBarProperty("{}"))
        assertTrue(nativeApp.changeTabBarProperty("""{"visible":false}"""))
        TestHost.idle()
        assertEquals(View.GONE, navigation.visibility)
    }

    @Test
    fun tabTapGoesToThePage() {
        val navigation = activity.findViewById<EvassNavigation>(R.id.navigation)!!
        val items = (0 until navigation.childCount).map { navigation.getChildAt(it) }.filterIsInstance<NavigationMenuItem>()
        // Clicking the icon layout of the tab at index 3 sends that index to the page.
        items[3].findViewById<View>(R.id.iconLayout)!!.performClick()
        TestHost.idle()
        assertEquals("webApp.onTabSelected(3);", lastJs())
    }

    @Test
    fun refreshAuthTokenLoadsNewLoginUrlAndLogoutReturnsToLogin() {
        // With path "bill" the done parameter carries the root URL plus "#bill", encoded as
        // ...%2Fsp%2Ftop%23bill.
        assertTrue(nativeApp.refreshAuthToken("""{"path":"bill"}"""))
        TestHost.idle()
        val url = shadowOf(webView).lastLoadedUrl
        assertTrue(url, url.startsWith("https://login.example/su/login?auth_token="))
        assertTrue(url, url.endsWith("done=" + Uri.encode("$rootUrl#bill")))

        // Logout returns to LOGIN and removes the stored refresh token.
        assertTrue(nativeApp.logout("{}"))
        TestHost.idle()
        assertEquals(Screen.LOGIN, screen())
        assertFalse(EvassApplication.instance.lolaClient.refreshTokenExists())

        // Without a refresh token, asking for a new auth token sends the app back to LOGIN instead
        // of loading a URL.
        TestHost.viewModel(activity).screen.value = Screen.WEB_VIEW
        assertTrue(nativeApp.refreshAuthToken("{}"))
        TestHost.idle()
        assertEquals(Screen.LOGIN, screen())
    }

    @Test
    fun analyticsEventsAndUserIdOnce() {
        // The param object is logged as a Bundle. Only the first user id is set and the second is
        // dropped. A tracker message without param is rejected.
        assertTrue(nativeApp.sendFATracker("""{"event":"tap","param":{"place":"top"}}"""))
        assertTrue(nativeApp.sendFAUserId("""{"userId":"user-1"}"""))
        assertTrue(nativeApp.sendFAUserId("""{"userId":"user-2"}"""))
        TestHost.idle()
        val analytics = logs("FirebaseAnalytics")
        assertTrue(analytics.contains("logEvent: tap Bundle[{place=top}]"))
        assertTrue(analytics.contains("setUserId: user-1"))
        assertFalse(analytics.contains("setUserId: user-2"))
        assertFalse(nativeApp.sendFATracker("""{"event":"tap"}"""))
    }

    @Test
    fun showAppViewOpensNativeScreens() {
        // The ids "version" and "notificationSetting" open native screens, while an unknown id
        // such as "settings" returns false.
        assertTrue(nativeApp.showAppView("""{"id":"version"}"""))
        TestHost.idle()
        assertEquals(Screen.VERSION_INFO, screen())
        assertEquals("Version 3.9.3", activity.findViewById<TextView>(R.id.versionInfoAppVersion)!!.text.toString())
        assertTrue(nativeApp.showAppView("""{"id":"notificationSetting"}"""))
        TestHost.idle()
        assertEquals(Screen.PUSH_CONFIG, screen())
        assertFalse(nativeApp.showAppView("""{"id":"settings"}"""))
    }

    @Test
    fun otherAppsAreLaunchedAndReported() {
        assertTrue(nativeApp.launchWebBrowser("""{"url":"https://www.example.com/help"}"""))
        assertEquals("https://www.example.com/help", nextStarted().dataString)

        // An installed package is reported to the page as true together with its versionName.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.other"; versionName = "2.1" })
        assertTrue(nativeApp.isInstalledApp("""{"packageName":"com.example.other"}"""))
        TestHost.idle()
        assertEquals("webApp.onInstalledAppCallback(true, '2.1');", lastJs())

        assertTrue(nativeApp.launchMailApp("""{"title":"Question","message":"Hello"}"""))
        // The mail callback arrives within 1000 ms of looper time.
        TestHost.idle(1000)
        assertEquals("webApp.onLaunchMailAppCallback(true);", lastJs())

        assertTrue(nativeApp.launchLINEApp("""{"message":"Hello"}"""))
        TestHost.idle(1000)
        // Here the launchLINEApp call reports false to the page and shows an alert dialog.
        assertEquals("webApp.onLaunchLINEAppCallback(false);", lastJs())
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }

    @Test
    fun finishAppClosesOrReturnsToLoginInDemo() {
        // With a kept login, finishApp closes the activity.
        assertTrue(nativeApp.finishApp("{}"))
        TestHost.idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun demoModeSkipsLoginBoundCallsAndFinishReturnsToLogin() {
        // Enters demo mode the way the demo button does, without a login.
        TestHost.viewModel(activity).onClickButton(com.lanretix.android.mieruka.view.value.ScreenButtonAction.DEMO)
        TestHost.idle()
        assertTrue(nativeApp.optInOPO("{}"))
        assertTrue(nativeApp.sendFATracker("""{"event":"tap","param":{"place":"top"}}"""))
        TestHost.idle()
        // In demo mode both calls still return true, but no permission work is queued and no
        // analytics event is logged.
        assertTrue(WorkManager.getInstance(activity).getWorkInfosByTag(OpoAppPermissionWorker::class.java.name).get().isEmpty())
        assertFalse(logs("FirebaseAnalytics").contains("logEvent: tap Bundle[{place=top}]"))
        // In demo mode, finishApp returns to LOGIN and leaves the activity running.
        assertTrue(nativeApp.finishApp("{}"))
        TestHost.idle()
        assertEquals(Screen.LOGIN, screen())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun optInsReachOpoAndRepro() {
        assertTrue(nativeApp.optInOPO("{}"))
        assertTrue(nativeApp.optInRepro("{}"))
        assertTrue(nativeApp.sendStringUserProfileToRepro("""{"key":"plan","value":"basic"}"""))
        TestHost.idle()
        // One OpoAppPermissionWorker is queued, and the Repro log shows the firstNormalTop track
        // and the string profile.
        assertEquals(1, WorkManager.getInstance(activity).getWorkInfosByTag(OpoAppPermissionWorker::class.java.name).get().size)
        assertTrue(logs("Repro").contains("track: firstNormalTop"))
        assertTrue(logs("Repro").contains("setStringUserProfile: plan=basic"))
        // A profile message without "value" is rejected.
        assertFalse(nativeApp.sendStringUserProfileToRepro("""{"key":"plan"}"""))
    }

    @Test
    fun badJsonIsCaughtAndLogged() {
        // Text that is not JSON returns false and writes to the audenki__JsIf tag.
        assertFalse(nativeApp.showAppView("not json"))
        assertTrue(logs("audenki__JsIf").isNotEmpty())
    }

    @Test
    fun navigationRulesFollowTheScheme() {
        val client = webView.webViewClient
        // false keeps a URL inside the WebView; this holds for the audenki-ac scheme and for the
        // portal over both https and http.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("audenki-ac://account")))
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://app.portal.example/sp/bill")))
        assertFalse(client.shouldOverrideUrlLoading(webView, request("http://app.portal.example/sp/bill")))

        // The audenki scheme is not loaded in place; it is started as an activity with the URL as
        // its data.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("audenki://outside")))
        assertEquals("audenki://outside", nextStarted().dataString)

        assertTrue(client.shouldOverrideUrlLoading(webView, request("auwallet2://pay")))
        // The auwallet2 intent carries FLAG_ACTIVITY_CLEAR_TOP, which is checked by masking the
        // flags.
        assertTrue(nextStarted().flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)

        assertTrue(client.shouldOverrideUrlLoading(webView, request("market://details?id=x")))
        assertEquals("market://details?id=x", nextStarted().dataString)
        TestHost.idle()
        // A market link also tells the page its scheme name and that the launch succeeded.
        assertEquals("webApp.onLaunchAppCallback('market', true);", lastJs())

        // An audenki URL reaching onPageStarted is also started as an activity.
        client.onPageStarted(webView, "audenki://started", null)
        assertEquals("audenki://started", nextStarted().dataString)
    }

    @Test
    fun pageErrorShowsErrorScreenAndRecoveryReloads() {
        // The error code -2 and description are the only members the client is given here.
        val error = object : WebResourceError() {
            override fun getErrorCode() = -2
            override fun getDescription(): CharSequence = "host lookup"
        }
        webView.webViewClient.onReceivedError(webView, request(rootUrl), error)
        TestHost.idle()
        assertEquals(Screen.WEB_ERROR, screen())
        // The error screen's code text is compared literally, full-width characters included.
        assertEquals("（エラーコード　A-2-002）", activity.findViewById<TextView>(R.id.errorCode)!!.text.toString())

        // Loading about:blank first makes the root URL loaded by the recovery button show up as a
        // change.
        webView.loadUrl("about:blank")
        // The recovery button is the first Button among the error layout's touchable views.
        val recovery = activity.findViewById<View>(R.id.webErrorLayout)!!.touchables.first { it is android.widget.Button }
        recovery.performClick()
        TestHost.idle()
        assertEquals(Screen.WEB_VIEW, screen())
        assertEquals(rootUrl, shadowOf(webView).lastLoadedUrl)
    }
}
