/*
 * Sets up the Application: onCreate publishes this object as the shared instance, sets up Repro
 * user profiles, creates a notification channel and registers this object for activity lifecycle
 * callbacks. Those callbacks track MainActivity, so supplyActivity yields it between its creation
 * and destruction and null otherwise. The LoLa and Firebase analytics clients are built lazily on
 * first access, and chessClock is built when the object is constructed.
 */
package com.lanretix.android.mieruka

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.multidex.MultiDexApplication
import com.lanretix.android.mieruka.common.ChessClock
import com.lanretix.android.mieruka.common.ChessClockFactory
import com.lanretix.android.mieruka.common.trace
import com.lanretix.android.mieruka.model.ga.FirebaseAnalyticsClient
import com.lanretix.android.mieruka.model.ga.FirebaseAnalyticsClientFactory
import com.lanretix.android.mieruka.model.login.LOLaClientFactory
import com.lanretix.android.mieruka.model.login.LoLaClient
import com.lanretix.android.mieruka.model.repro.ReproProfileClientFactory
import com.lanretix.android.mieruka.notification.NotificationUtils
import com.lanretix.android.mieruka.view.MainActivity

class EvassApplication: MultiDexApplication(), Application.ActivityLifecycleCallbacks {

    companion object{
        /**
         * Assigned only in onCreate, so reading it earlier throws
         * UninitializedPropertyAccessException; Java callers reach the getter as requireInstance.
         */
        lateinit var instance: EvassApplication

        @JvmName("requireInstance")
        fun getInstance():EvassApplication = instance
    }

    private fun setupReproUserProfiles(){
        ReproProfileClientFactory.produce( this).setupUserProfiles()
    }

    val lolaClient: LoLaClient by lazy {
        LOLaClientFactory.produce()
    }

    val firebaseAnalyticsClient: FirebaseAnalyticsClient by lazy {
        FirebaseAnalyticsClientFactory.produce(this)
    }
    
    override fun onCreate() {
        super.onCreate()
        // Assigned before the setup calls so that code run inside them can already read instance.
        instance = this

        setupReproUserProfiles()

        NotificationUtils.createNotificationChannel(
                this,
                "channel_id_all",
                "すべてのお知らせ")

        registerActivityLifecycleCallbacks(this)
    }

    /**
     * Built during construction, before onCreate runs; with the shown factory this is the no-op
     * EmptyChessClock.
     */
    val chessClock: ChessClock = ChessClockFactory.produce()

    /**
     * Holds a lambda rather than the Activity itself. The latest MainActivity created wins, and
     * destroying any MainActivity resets the lambda to return null.
     */
    var supplyActivity: () -> Activity? = { null }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        trace()
        if (activity is MainActivity) {
            supplyActivity = { activity }
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        trace()

        if (activity is MainActivity) {
            supplyActivity = { null }
        }
    }
}
