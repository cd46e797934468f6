/*
 * Shows the login screen: it binds the layout to the shared MainViewModel and to itself, shows the
 * app version, and turns button taps from the layout into view model calls or browser launches.
 */
package com.lanretix.android.mieruka.view.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import com.lanretix.android.mieruka.R
import com.lanretix.android.mieruka.common.getEvassLogTag
import com.lanretix.android.mieruka.databinding.FragmentLoginBinding
import com.lanretix.android.mieruka.model.AppDescription
import com.lanretix.android.mieruka.model.AppLauncher
import com.lanretix.android.mieruka.model.ga.FirebaseAnalyticsClickEvent
import com.lanretix.android.mieruka.view.value.ScreenButtonAction

class LoginFragment : EvassFragment(R.layout.fragment_login) {
    private lateinit var binding: FragmentLoginBinding
    private val appLauncher: AppLauncher = AppLauncher()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(this.getEvassLogTag(), "onViewCreated ${viewModel.screen.value}")

        binding = FragmentLoginBinding.bind(view)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // This exposes the fragment to the layout, so its buttons can call onClickButton.
        binding.fragment = this
        binding.loginLayout.versionName.text = AppDescription.versionName
    }

    /**
     * Login hands off to the view model; the how-to button logs an analytics click before opening
     * its page, while the web button opens its page without logging. Any other action is ignored.
     */
    fun onClickButton(buttonAction: ScreenButtonAction) {
        when (buttonAction) {
            ScreenButtonAction.LOGIN -> {
                viewModel.transitLoginToWebView()
            }

            ScreenButtonAction.HOWTO_LOGIN -> {
                viewModel.sendGaClickEvent(FirebaseAnalyticsClickEvent.HOWTO_LOGIN)
                appLauncher.startWebBrowser("http://shortlink.example/we5")
            }

            ScreenButtonAction.WEB -> {
                appLauncher.startWebBrowser("http://shortlink.example/5zX")
            }

            else -> { }
        }
    }
}
