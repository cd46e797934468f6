/*
 * Sets up the single activity: it applies the theme, gets the MainViewModel, ties the view model
 * and the dialog manager to the lifecycle, and subscribes on the main thread to the view model's
 * behavior and login error streams. After the first view's fade is scheduled, the launch intent is
 * routed and the notification checks run; later intents take the same route through onNewIntent.
 * Every subscription lives in compositeDisposable and ends in onDestroy.
 */
package com.lanretix.android.mieruka.view

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.lanretix.android.mieruka.EvassApplication
import com.lanretix.android.mieruka.R
import com.lanretix.android.mieruka.common.requiredNotificationsPermission
import com.lanretix.android.mieruka.common.showInitialPushIntro
import com.lanretix.android.mieruka.common.showNotificationSetupGuide
import com.lanretix.android.mieruka.common.showSimpleDialog
import com.lanretix.android.mieruka.model.ga.EvassFirebaseAnalyticsEvent
import com.lanretix.android.mieruka.model.ga.EvassFirebaseAnalyticsParam
import com.lanretix.android.mieruka.model.ga.FirebaseAnalyticsClickEvent
import com.lanretix.android.mieruka.model.login.body
import com.lanretix.android.mieruka.model.opo.OpoServiceFactory
import com.lanretix.android.mieruka.notification.NotificationUtils
import com.lanretix.android.mieruka.notification.OpoNotificator
import com.lanretix.android.mieruka.repo.InitialPushIntroDialogRepository
import com.lanretix.android.mieruka.view.model.EvassDialogFragmentManager
import com.lanretix.android.mieruka.view.model.MainViewModel
import com.lanretix.android.mieruka.view.value.AnimateSplashMillis
import com.lanretix.android.mieruka.view.value.Behavior
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * The one activity: it hosts the six screens, shows the first view while routing starts, and hands
 * intents, the back key and permission answers to the view model.
 */
class MainActivity : AppCompatActivity() {
    private lateinit var viewModel: MainViewModel
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate and setContentView so that the window and
        // the inflated views use it.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // ViewModelProvider returns the same MainViewModel across configuration changes, so its
        // state outlives a recreated activity.
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        lifecycle.addObserver(viewModel)
        lifecycle.addObserver(EvassDialogFragmentManager.getInstance(this))

        viewModel.behavior
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (it == Behavior.FINISH) finish() }
            .addTo(compositeDisposable)
        viewModel.loginError
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { error ->
                if (error.shouldDisplayError) {
                    // The dialog shows message, falling back to body when message is null; the
                    // analytics event always records body.
                    showSimpleDialog("ログインエラー", error.result.message ?: error.result.body)
                    EvassApplication.instance.firebaseAnalyticsClient.track(
                        EvassFirebaseAnalyticsEvent.LOGIN_ERROR,
                        Bundle().apply { putString(EvassFirebaseAnalyticsParam.ERROR_MESSAGE, error.result.body) })
                }
            }
            .addTo(compositeDisposable)

        // The fade is scheduled before the intent is routed, and the notification checks come
        // last, after any deep link has been handed over.
        hideFirstView()
        handleIntent(intent)
        setupNotifications()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this newest intent rather than the launch
        // one.
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    @Deprecated("The back key goes to the view model, which knows the screen.")
    override fun onBackPressed() {
        // super is not called, so the back key never finishes the activity by itself; finishing
        // happens only through Behavior.FINISH.
        viewModel.onBackKeyPressed()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A cancelled request gives empty arrays, so index is -1 and this returns; getOrNull
        // guards a grant array shorter than the permission list.
        val index = permissions.indexOf(Manifest.permission.POST_NOTIFICATIONS)
        if (index < 0) {
            return
        }
        viewModel.sendGaClickEvent(
            if (grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED) {
                FirebaseAnalyticsClickEvent.ALLOW_NOTIFICATION_PERMISSION
            } else {
                FirebaseAnalyticsClickEvent.DENY_NOTIFICATION_PERMISSION
            })
    }

    /**
     * A data URI is a deep link; a tapped OPO notification is reported as opened.
     */
    private fun handleIntent(intent: Intent) {
        // A deep link and an OPO action are checked separately, so one intent may trigger both.
        intent.data?.let { viewModel.entryDeepLink(it) }
        if (intent.action == OpoNotificator.POSITIVE_ACTION_NAME) {
            OpoServiceFactory.produce().registerClickThroughReport(
                intent.getStringExtra(OpoNotificator.PARAMETER_KEY_PUSH_ID), true)
        }
    }

    /**
     * The push intro is shown once; later, with notifications off, the settings guide is shown.
     */
    private fun setupNotifications() {
        // The current setting is sent to analytics on every onCreate, recreations included.
        val enabled = NotificationUtils.isEnableNotification(this)
        viewModel.sendGaClickEvent(
            if (enabled) FirebaseAnalyticsClickEvent.NOTIFICATION_SETTING_ENABLE
            else FirebaseAnalyticsClickEvent.NOTIFICATION_SETTING_DISABLE)
        if (InitialPushIntroDialogRepository.load() == null) {
            showInitialPushIntro()
        } else if (!enabled && requiredNotificationsPermission()) {
            showNotificationSetupGuide()
        }
    }

    /**
     * The first view fades out as the first routing (after the same delay) shows a screen.
     */
    private fun hideFirstView() {
        // Returns quietly when the layout has no splashIcon view.
        val splashIcon: View = findViewById(R.id.splashIcon) ?: return
        // The animator starts by itself without start(); the end action sets GONE because a view
        // at alpha 0 still takes layout space and touches.
        splashIcon.animate()
            .alpha(0f)
            .setStartDelay(AnimateSplashMillis.START_OFFSET)
            .setDuration(AnimateSplashMillis.DURATION)
            .withEndAction { splashIcon.visibility = View.GONE }
    }
}
