/*
 * Drives the push notification settings screen. The switch image shows whether notifications are
 * enabled, and it is refreshed on every resume. Button actions sent in through onClickButton go
 * back, open the system notification settings after logging an analytics click, or scroll to the
 * how-to-setup section. A subscription to the view model's behavior stream is made per view, kept
 * in compositeDisposable and cleared in onDestroyView; when it sees BACK, it resets the scroll
 * position.
 */
package com.lanretix.android.mieruka.view.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import com.lanretix.android.mieruka.EvassApplication
import com.lanretix.android.mieruka.R
import com.lanretix.android.mieruka.common.getEvassLogTag
import com.lanretix.android.mieruka.databinding.FragmentPushConfigBinding
import com.lanretix.android.mieruka.model.AppLauncher
import com.lanretix.android.mieruka.model.ga.FirebaseAnalyticsClickEvent
import com.lanretix.android.mieruka.notification.NotificationUtils
import com.lanretix.android.mieruka.view.value.Behavior
import com.lanretix.android.mieruka.view.value.ScreenButtonAction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class PushConfigFragment : EvassFragment(R.layout.fragment_push_config){

    private lateinit var binding: FragmentPushConfigBinding

    private val appLauncher = AppLauncher()

    private var compositeDisposable = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(this.getEvassLogTag(), "onViewCreated ${viewModel.screen.value}")
        binding = FragmentPushConfigBinding.bind(view).apply {
            setPushConfig(this@PushConfigFragment)
            lifecycleOwner = this@PushConfigFragment
            viewModel = this@PushConfigFragment.viewModel
        }

        val disposable = viewModel.behavior
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { behavior ->
                    if (behavior == Behavior.BACK) {
                        binding.pushConfigScrollView.fullScroll(View.FOCUS_UP)
                    }
                }
        disposable.addTo(compositeDisposable)
    }

    override fun onDestroyView() {
        // The view model outlives this view, so its subscriptions end with the view.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Checking in onResume rather than onViewCreated means the switch image is updated when
        // the user returns from the system settings screen after changing the permission.
        setNotificationSettingsButtonState(NotificationUtils.isEnableNotification(EvassApplication.instance))
    }

    /**
     * Only the three PUSHCONFIG actions do anything; every other ScreenButtonAction falls through
     * to the empty branch.
     */
    fun onClickButton(buttonAction: ScreenButtonAction) {
        when (buttonAction) {
            ScreenButtonAction.PUSHCONFIG_BACK -> viewModel.onBackKeyPressed()
            ScreenButtonAction.PUSHCONFIG_SETTINGS -> {
                viewModel.sendGaClickEvent(FirebaseAnalyticsClickEvent.PUSHCONFIG_SETTINGS)
                appLauncher.startNotificationSettings()
            }
            ScreenButtonAction.PUSHCONFIG_TRANSIT_HOWTO_SETUP -> {
                // The left and top values are measured within the section's parent layout, and
                // that position becomes the scroll target.
                binding.pushConfigScrollView.smoothScrollTo(binding.pushconfigHowToSetup.left, binding.pushconfigHowToSetup.top)
            }
            else -> {}
        }
    }

    private fun setNotificationSettingsButtonState(isEnable: Boolean) {
        // true selects the enabled switch drawable and false selects the disabled one.
        val resource = if (isEnable)
            R.drawable.pushconfig_switch_enable
        else
            R.drawable.pushconfig_switch_disable
        binding.notificationSettingsButton.setBackgroundResource(resource)
    }

}
