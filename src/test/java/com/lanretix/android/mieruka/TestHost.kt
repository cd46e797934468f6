/*
 * Holds the helpers every Robolectric test in this package shares. start() resets static instances
 * that outlive one test's application: WorkManager, the kpp2lib client, the received-push store
 * and the startup initializer. It also clears each repository's preferences and all cookies, then
 * runs the androidx startup provider again for the new application. launch() builds MainActivity
 * and idles until the first routing; keepLogin() seeds sign-in state; idle() and waitFor() drive
 * the main looper. The order is start(), then any keepLogin(), then launch().
 */
package com.lanretix.android.mieruka

import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.lanretix.android.kpp2lib.Kpp2LibClient
import com.lanretix.android.kpp2lib.internal.datastore.ReceivedOpoPush
import com.lanretix.android.lola.auIdLoginLOLa
import com.lanretix.android.lola.client.auIdLoginLOLaInternal
import com.lanretix.android.mieruka.repo.FirebaseRepository
import com.lanretix.android.mieruka.repo.InitialPushIntroDialogRepository
import com.lanretix.android.mieruka.repo.OpoReceivedHistoryRepositoryImpl
import com.lanretix.android.mieruka.repo.OpoStatusRepository
import com.lanretix.android.mieruka.repo.PushSettingRepository
import com.lanretix.android.mieruka.repo.ReproStatusRepository
import com.lanretix.android.mieruka.view.MainActivity
import com.lanretix.android.mieruka.view.model.MainViewModel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Does the host's part that Robolectric leaves out, and clears what one test would hand the next
 * through the app's process-wide singletons.
 */
object TestHost {
    fun start() {
        // With both static instances null, the next WorkManager.getInstance call initialises
        // WorkManager again for the current test's application.
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        // kpp2lib keeps the first context it is given; each test's application gets a new client.
        val kpp2 = ReflectionHelpers.getStaticField<Any>(Kpp2LibClient::class.java, "instance")
        // Nulling the client makes kpp2lib build a new one from the current application's context.
        ReflectionHelpers.setField(kpp2, "client", null)
        val received = ReflectionHelpers.getStaticField<Any>(ReceivedOpoPush::class.java, "instance")
        // Nulling dbHelper makes the store open its database again for this test.
        ReflectionHelpers.setField(received, "dbHelper", null)
        // Android names the app's default process after its package; Robolectric leaves it unset, and
        // WorkManager runs work only in the default process.
        RuntimeEnvironment.getApplication().applicationInfo.processName = RuntimeEnvironment.getApplication().packageName
        // The device's network is up and validated, as WorkManager's CONNECTED constraint expects.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        // The capabilities carry INTERNET and VALIDATED and are attached to the active network, so
        // connectivity checks see a usable network.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // Clearing the AppInitializer singleton lets the provider below run every initializer
        // again. Without it, the previous test's instance would count them as already done.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // The authority is the package name followed by .androidx-startup.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.lanretix.android.mieruka.androidx-startup")
        // Each listed object is cleared through its delegated preference properties; a repository
        // left off this list keeps the previous test's values.
        listOf(FirebaseRepository, InitialPushIntroDialogRepository, OpoReceivedHistoryRepositoryImpl,
            OpoStatusRepository, PushSettingRepository, ReproStatusRepository).forEach { clearPreferences(it) }
        // This also drops the ticket cookies set by keepLogin. The null callback means nothing
        // waits for the removal to finish.
        CookieManager.getInstance().removeAllCookies(null)
    }

    /**
     * Starts the launcher activity as Android would and waits for the first routing.
     */
    fun launch(intent: Intent? = null): ActivityController<MainActivity> {
        // setup() takes the activity through create, start, postCreate, resume and visible. The
        // 1.1 s idle then runs work delayed up to that long, including the first routing.
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle(1100)
        return controller
    }

    /**
     * The provider is scoped to the activity, so this returns the same MainViewModel the activity
     * and its fragments use.
     */
    fun viewModel(activity: MainActivity): MainViewModel = ViewModelProvider(activity)[MainViewModel::class.java]

    fun webView(activity: MainActivity): WebView = activity.findViewById<WebView>(R.id.webView)!!

    /**
     * Keeps a refresh token in the sign-in service and the portal's ticket cookies, as after a login.
     */
    fun keepLogin(ticket: Boolean = true) {
        EvassApplication.instance.lolaClient
        // Both callbacks are empty and the result is ignored. The tests rely only on the stored
        // credential that follows.
        auIdLoginLOLaInternal.getInstance().importAstCredential("ast", "credential", object : auIdLoginLOLa.AuthTokenCallback {
            override fun onSuccess(accessToken: String, expiresIn: Long, idToken: String, refreshToken: String, scope: String) {}
            override fun onFailure(result: auIdLoginLOLa.Result) {}
        })
        // Passing false stores the refresh token without the ticket cookies.
        if (ticket) {
            CookieManager.getInstance().setCookie("https://.portal.example", "VTKT=ticket")
            CookieManager.getInstance().setCookie("app.example", "TKT_VALID=1")
        }
    }

    /**
     * Runs the main looper and lets the background threads (WorkManager, kpp2lib, the servers) work
     * until the condition holds.
     */
    fun waitFor(condition: () -> Boolean) {
        // The deadline is 20_000_000_000 ns, that is 20 s. When it passes, check() throws
        // IllegalStateException("timed out").
        val end = System.nanoTime() + 20_000_000_000L
        while (!condition()) {
            check(System.nanoTime() < end) { "timed out" }
            // Each round advances 50 ms of looper time, then sleeps 20 ms of real time so the
            // background threads can progress.
            idle(50)
            Thread.sleep(20)
        }
    }

    fun idle(millis: Long = 0) {
        // idleFor advances the main looper's clock and runs every task due within that span; 0
        // runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    private fun clearPreferences(repository: Any) {
        // Kotlin keeps each delegated property's delegate in a field ending in $delegate. The
        // delegate's this$0 field is its enclosing instance, and that instance's preferences field
        // holds the SharedPreferences. A delegate that is not an inner class of a type with that
        // field breaks this chain.
        repository.javaClass.declaredFields.filter { it.name.endsWith("\$delegate") }.forEach { field ->
            field.isAccessible = true
            val delegate = field.get(repository)
            val preference = delegate.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(delegate)
            val preferences = preference.javaClass.getDeclaredField("preferences").apply { isAccessible = true }.get(preference)
            (preferences as SharedPreferences).edit().clear().commit()
        }
    }
}
