/*
 * Shows an explanation screen whose fifth explanatory text carries a tappable phrase that opens a
 * web page in a browser, and starts the system uninstall flow for a package whenever the view
 * model emits a package name on oldAppUninstall. The binding is created in onViewCreated, which
 * also subscribes to that stream and adds the subscription to compositeDisposable. onDestroyView
 * clears it, so each created view holds exactly one live subscription.
 */
package com.lanretix.android.mieruka.view.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.lanretix.android.mieruka.EvassApplication
import com.lanretix.android.mieruka.R
import com.lanretix.android.mieruka.common.getEvassLogTag
import com.lanretix.android.mieruka.databinding.FragmentOldAppUninstallBinding
import com.lanretix.android.mieruka.model.AppLauncher
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class OldAppUninstallFragment : EvassFragment(R.layout.fragment_old_app_uninstall) {

    private lateinit var binding: FragmentOldAppUninstallBinding
    private var compositeDisposable = CompositeDisposable()
    private val appLauncher = AppLauncher()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(this.getEvassLogTag(), "onViewCreated ${viewModel.screen.value}")
        binding = FragmentOldAppUninstallBinding.bind(view).apply {
            lifecycleOwner = this@OldAppUninstallFragment
            viewModel = this@OldAppUninstallFragment.viewModel
            setFragment(this@OldAppUninstallFragment)
            oldAppUninstallExplanatory5.text = createLinkSpannable()
            // Without LinkMovementMethod the span would be drawn as a link but taps would never
            // reach its onClick.
            oldAppUninstallExplanatory5.movementMethod = LinkMovementMethod.getInstance()

        }

        val disposable = viewModel.oldAppUninstall
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { packageName ->
                    val intent = Intent(Intent.ACTION_DELETE, Uri.parse("package:$packageName"))
                    startActivity(intent)
                }
        disposable.addTo(compositeDisposable)

    }

    override fun onDestroyView() {
        // The view model outlives this view, so its subscriptions end with the view.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    private fun createLinkSpannable(): SpannableStringBuilder {
        val subStr = getString(R.string.old_app_uninstall_link)
        val allStr = getString(R.string.old_app_uninstall_explanation_05)

        val result = SpannableStringBuilder(allStr)

        // The link phrase must occur inside the full sentence, and only its first occurrence
        // becomes clickable.
        val idx = allStr.indexOf(subStr)


        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                appLauncher.startWebBrowser("https://id.account.example/id/pc/assigned/reminder.html")
            }

            override fun updateDrawState(ds: TextPaint) {
                // The base call applies the default link styling, such as the underline, and the
                // colour is then replaced with colorLink.
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(EvassApplication.instance,
                        R.color.colorLink)
            }
        }

        // For example, if the sentence is "Tap here now" and the phrase is "here", idx is 4 and
        // the span covers 4 to 8; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of
        // the span.
        result.setSpan(clickableSpan, idx, idx + subStr.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return result
    }
}
