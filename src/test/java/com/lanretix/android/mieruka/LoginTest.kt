package com.lanretix.android.mieruka

import android.net.Uri
import android.webkit.CookieManager
import com.lanretix.android.lola.auIdLoginLOLa
import com.lanretix.android.lola.client.auIdLoginLOLaInternal
import com.lanretix.android.mieruka.model.login.LoginClientFactory
import com.lanretix.android.mieruka.model.login.LoginState
import com.lanretix.android.mieruka.view.value.Url
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val app = RuntimeEnvironment.getApplication()
    private val lola = auIdLoginLOLaInternal.getInstance()

    @Before
    fun setUp() = TestHost.start()

    private fun setMetaData(key: String, value: String) {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData.putString(key, value)
    }

    @Test
    fun loginThroughLoginClient() {
        TestHost.launch()
        val loginClient = LoginClientFactory.produce()
        var approved = false
        loginClient.requestAuthentication({ approved = true }, { fail(it.result.message) })
        TestHost.idle()
        assertTrue(approved)

        val rootUrl = Url.parse("https://app.portal.example/sp/top")
        val url = loginClient.login(rootUrl).blockingGet().toString()
        assertTrue(url, url.startsWith("https://login.example/su/login?auth_token="))
        assertTrue(url, url.endsWith("&&ccalg=true&done=" + Uri.encode(rootUrl.toString())))
        val idToken = loginClient.loadIdToken()!!
        assertTrue(idToken.startsWith("id-"))
        assertTrue(loginClient.loadAccessToken()!!.startsWith("at-"))
        assertEquals(LoginState.LOGINED, loginClient.loginState)

        loginClient.refreshToken(rootUrl).blockingGet()
        assertNotEquals(idToken, loginClient.loadIdToken())
        assertTrue(CookieManager.getInstance().getCookie("app.example").contains("TKT_VALID=1"))

        loginClient.logout()
        assertEquals(LoginState.NO_LOGIN, loginClient.loginState)
        assertNull(CookieManager.getInstance().getCookie("app.example"))
        assertNull(loginClient.loadIdToken())
    }

    @Test
    fun initChecksRunInTheirOrder() {
        assertEquals(auIdLoginLOLa.Result.LOLA_RESULT_ERR_PARAM, lola.init(null, "client").code)
        assertEquals(auIdLoginLOLa.Result.LOLA_RESULT_ERR_PARAM, lola.init(app, "").code)

        setMetaData("LOLaServerEnv", "staging")
        val unknownEnvironment = lola.init(app, "client")
        assertEquals(auIdLoginLOLa.Result.LOLA_RESULT_ERR_SETTING, unknownEnvironment.code)
        assertTrue(unknownEnvironment.message, unknownEnvironment.message.startsWith("S_CLIENT_ERR_SETTING_00-00"))

        setMetaData("LOLaServerEnv", "test")
        val wrongPrefix = lola.init(app, "client")
        assertTrue(wrongPrefix.message, wrongPrefix.message.startsWith("S_CLIENT_ERR_SETTING_01-00"))

        setMetaData("LOLaAppLinksPrefix", "test.")
        assertEquals(auIdLoginLOLa.Result.LOLA_RESULT_NO_ERROR, lola.init(app, "client").code)
    }

    @Test
    fun libraryApisThroughTheFacade() {
        val facade = auIdLoginLOLa()
        assertEquals(0, facade.init(app, "client").code)
        assertEquals("05.03.00a", facade.version)
        var state: String? = null
        assertEquals(0, facade.prepareForAuthentication(auIdLoginLOLa.OidcParam(), 60) { state = it }.code)
        assertTrue(state!!.isNotEmpty())
        assertEquals("lola/release", facade.imageButton.path)
        assertNull(facade.imageButton.getButtonStateDrawable(app, "login"))

        val activity = TestHost.launch().get()
        // Started from a screen, the library keeps the application, not the screen.
        assertEquals(0, facade.init(activity, "client").code)
        assertSame(app, ReflectionHelpers.getField<Any>(ReflectionHelpers.getField(lola, "initParams"), "context"))
        var failure: auIdLoginLOLa.Result? = null
        val callback = object : auIdLoginLOLa.OidcCallback {
            override fun onSuccess(redirectUri: Uri) = fail()
            override fun onFailure(result: auIdLoginLOLa.Result) {
                failure = result
            }
        }
        assertEquals(auIdLoginLOLa.Result.LOLA_RESULT_ERR_PARAM, facade.requestAuthenticationWithCustomUrl(activity, null, "", callback).code)
        assertEquals(0, facade.requestAuthenticationWithCustomUrl(activity, null, "https://test.login.example/custom", callback).code)
        assertEquals(auIdLoginLOLa.Result.LOLA_RESULT_ERR_ALREADY_STARTED, facade.requestAuthentication(activity, null, callback).code)
        assertEquals(0, facade.cancelInForeground().code)
        TestHost.idle()
        assertEquals(auIdLoginLOLa.Result.LOLA_APP_CANCEL, failure!!.code)

        assertEquals(auIdLoginLOLa.Result.LOLA_RESULT_ERR_STORE_OR_GET_STRING, facade.storeSecureString("data").code)
        assertNull(facade.secureString.data)
        assertFalse(facade.refreshTokenExists())
    }

    @Test
    fun callsBeforeInitThrowAndParametersAreChecked() {
        ReflectionHelpers.setField(lola, "isInitialized", false)
        try {
            lola.refreshTokenExists()
            fail()
        } catch (expected: IllegalStateException) {
        }
        assertEquals(0, lola.init(app, "client").code)
        assertEquals(auIdLoginLOLa.Result.LOLA_RESULT_ERR_PARAM, lola.storeSecureString("あ".repeat(4001)).code)
        assertEquals(auIdLoginLOLa.Result.LOLA_RESULT_ERR_PARAM, lola.requestAuthentication(null, null, null, null).code)
        assertEquals(auIdLoginLOLa.Result.LOLA_RESULT_ERR_PARAM, lola.getAuthToken(null, null).code)
    }
}
