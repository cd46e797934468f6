/*
 * Hosts the main WebView together with a five-tab navigation bar. Tab taps become index selections
 * in the view model. Requests on the view model's webViewUrl stream go back, force a load, or load
 * only a first page, and webJsEvent items run as JavaScript in the page. The navigation and the
 * WebView are set up before the subscriptions because the subscriber lambdas capture webView. Both
 * subscriptions live in compositeDisposable and are cleared in onDestroyView.
 */
package com.lanretix.android.mieruka.view.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import com.lanretix.android.mieruka.R
import com.lanretix.android.mieruka.common.getEvassLogTag
import com.lanretix.android.mieruka.databinding.FragmentWebViewBinding
import com.lanretix.android.mieruka.view.component.navigation.EvassNavigation
import com.lanretix.android.mieruka.view.component.web.EvassWebViewClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.repro.android.Repro

class WebViewFragment : EvassFragment(R.layout.fragment_web_view) {
    private lateinit var binding: FragmentWebViewBinding

    private var compositeDisposable = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(this.getEvassLogTag(), "onViewCreated ${viewModel.screen.value}")
        binding = FragmentWebViewBinding.bind(view).apply {
            lifecycleOwner = this@WebViewFragment
            viewModel = this@WebViewFragment.viewModel
        }

        initNavigation()
        val webView = initWebView()

        val disposableWebViewUrl = viewModel.webViewUrl
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { urlItem ->
                    Log.d(this.getEvassLogTag(), "webViewUrl observe: $urlItem")
                    // The order of checks decides the outcome: browserBack wins over forceLoad. A
                    // request that is not forced loads only when the WebView has no URL yet. For
                    // example, forceLoad false with url X while Y is already shown is logged and
                    // dropped, so repeated emissions do not reload the current page.
                    if (urlItem.browserBack) {
                        webView.goBack()
                    } else if (urlItem.forceLoad) {
                        // loadBlank runs only when url is null, because the let block returns
                        // Unit, never null, once a URL is present.
                        urlItem.url?.let {
                            webView.loadUrl(it.toString())
                        } ?: loadBlank(webView)
                    } else {
                        if (isUrlEmpty(webView)) {
                            urlItem.url?.let {
                                webView.loadUrl(it.toString())
                            }
                        } else {
                            Log.d(this.getEvassLogTag(), "urlItem aborted " +
                                    "${urlItem.url} ${webView.url}")
                        }

                    }
                }
        disposableWebViewUrl.addTo(compositeDisposable)

        val disposableWebJsEvent = viewModel.webJsEvent
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    webView.evaluateJavascript(event.toJavascript(), null)
                }
        disposableWebJsEvent.addTo(compositeDisposable)
    }

    override fun onDestroyView() {
        // Subscriptions are cleared before the view is torn down, so no callback reaches a
        // WebView that has been destroyed; a recreated view subscribes again.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    private fun initWebView(): WebView {
        val webView = binding.webViewLayout.webView
        applyEvassSettings(webView)
        // The page can call the handler as the JavaScript object "nativeApp". The same handler is
        // given to the WebViewClient, so calls from the page and events from the client reach one
        // object.
        webView.addJavascriptInterface(viewModel.webInputHandler, "nativeApp")
        val webViewClient = EvassWebViewClient(viewModel.webInputHandler)
        webView.webViewClient = webViewClient
        // Tracking is started with the same client instance that was just installed on the
        // WebView.
        Repro.startWebViewTracking(webView, webViewClient)
        return webView
    }

    private fun initNavigation(): EvassNavigation {
        val navigation = binding.webViewLayout.navigation

        navigation.addMenu(R.drawable.ic_tab1, getString(R.string.navigation_content_description_button_result))
        navigation.addMenu(R.drawable.ic_tab2, getString(R.string.navigation_content_description_button_analysis))
        navigation.addMenu(R.drawable.ic_tab3, getString(R.string.navigation_content_description_button_top))
        navigation.addMenu(R.drawable.ic_tab4, getString(R.string.navigation_content_description_button_billing))
        navigation.addMenu(R.drawable.ic_tab5, getString(R.string.navigation_content_description_button_menu))
        // Icons map to indexes 0 to 4 in the order the menus were added, so a tap on the ic_tab3
        // menu selects 2; any other icon yields -1.
        navigation.itemClickListener = {
            viewModel.onNavigationSelected(when (it.icon) {
                R.drawable.ic_tab1 -> 0
                R.drawable.ic_tab2 -> 1
                R.drawable.ic_tab3 -> 2
                R.drawable.ic_tab4 -> 3
                R.drawable.ic_tab5 -> 4
                else -> -1
            })
        }
        return navigation
    }

}
