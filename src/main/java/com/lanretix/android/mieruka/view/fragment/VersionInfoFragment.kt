/*
 * Shows the version information screen: it fills in the app version text from
 * AppDescription.versionName and sets a fixed download-site label. It also handles the back and
 * licenses buttons. Any other button action passed to onClickButton has no effect.
 */
package com.lanretix.android.mieruka.view.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.lanretix.android.mieruka.R
import com.lanretix.android.mieruka.common.getEvassLogTag
import com.lanretix.android.mieruka.databinding.FragmentVersionInfoBinding
import com.lanretix.android.mieruka.model.AppDescription
import com.lanretix.android.mieruka.view.value.ScreenButtonAction

class VersionInfoFragment : EvassFragment(R.layout.fragment_version_info){

    private lateinit var binding: FragmentVersionInfoBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(this.getEvassLogTag(), "onViewCreated ${viewModel.screen.value}")
        binding = FragmentVersionInfoBinding.bind(view).apply {
            setVersionInfo(this@VersionInfoFragment)
            lifecycleOwner = this@VersionInfoFragment
            viewModel = this@VersionInfoFragment.viewModel
            // The string resource is a format whose single argument is the version name.
            versionInfoAppVersion.text = getString(R.string.version_info_app_version,
                    AppDescription.versionName)
            downloadSite.text = "for Google Play"
        }
    }

    fun onClickButton(buttonAction: ScreenButtonAction) {
        when (buttonAction) {
            ScreenButtonAction.VERSIONINFO_BACK -> viewModel.onBackKeyPressed()
            ScreenButtonAction.VERSIONINFO_LICENSES -> {
                val intent = Intent(activity, OssLicensesMenuActivity::class.java)
                startActivity(intent)
                // The title is set right after startActivity, yet it still applies. The licenses
                // activity is created later on the main thread, after this handler returns, so the
                // title is already set by then.
                OssLicensesMenuActivity.setActivityTitle(getString(R.string.version_info_licenses))
            }
            else -> {}
        }
    }
}
