/*
 * Receives calls from page JavaScript and WebView page events, and turns them into WebJsRequest
 * values pushed onto one PublishSubject that subscribers read through request. Each JavaScript
 * entry point logs the call, skips itself in demo mode where needed, decodes its JSON argument
 * with the shared parser, and then either emits a request or hands the work to AppLauncher.
 * shouldOverrideLoading routes URLs by scheme: some stay in the WebView, some go to an external
 * view, and unknown schemes report the launch result back to the page. A PublishSubject replays
 * nothing, so requests emitted before anyone subscribes are lost.
 */
package com.lanretix.android.mieruka.model

import android.content.Context
import android.net.Uri
import android.util.Log
import android.webkit.JavascriptInterface

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lanretix.android.mieruka.EvassApplication
import com.lanretix.android.mieruka.common.Configuration
import com.lanretix.android.mieruka.common.getVersionName
import com.lanretix.android.mieruka.common.hasApp
import com.lanretix.android.mieruka.common.evassLogTag
import com.lanretix.android.mieruka.common.runLoggingError
import com.lanretix.android.mieruka.common.serializeToJson
import com.lanretix.android.mieruka.common.startActionViewSafely
import com.lanretix.android.mieruka.model.value.InstalledAppJsEvent
import com.lanretix.android.mieruka.model.value.LaunchAppJsEvent
import com.lanretix.android.mieruka.model.value.LaunchLineAppJsEvent
import com.lanretix.android.mieruka.model.value.LaunchMailAppJsEvent
import com.lanretix.android.mieruka.model.value.WebJsRequest
import com.lanretix.android.mieruka.model.value.WebJsRequest.BackLoginScreen
import com.lanretix.android.mieruka.model.value.WebJsRequest.FaTracker
import com.lanretix.android.mieruka.model.value.WebJsRequest.FinishApp
import com.lanretix.android.mieruka.model.value.WebJsRequest.Navigation
import com.lanretix.android.mieruka.model.value.WebJsRequest.OptInOPO
import com.lanretix.android.mieruka.model.value.WebJsRequest.OptInRepro
import com.lanretix.android.mieruka.model.value.WebJsRequest.RefreshAuthToken
import com.lanretix.android.mieruka.model.value.WebJsRequest.SendFaUserId
import com.lanretix.android.mieruka.model.value.WebJsRequest.SendStringUserProfileToRepro
import com.lanretix.android.mieruka.model.value.WebJsRequest.ShowAppView
import com.lanretix.android.mieruka.model.value.WebJsRequest.WebJsCallBack
import com.lanretix.android.mieruka.model.value.WebJsRequest.WebViewError
import com.lanretix.android.mieruka.notification.NotificationUtils
import com.lanretix.android.mieruka.repo.InitialPushIntroDialogRepository
import com.lanretix.android.mieruka.view.component.web.EvassWebViewClient
import com.lanretix.android.mieruka.view.model.delay
import com.lanretix.android.mieruka.view.value.NavigationState
import com.lanretix.android.mieruka.view.value.Screen
import com.lanretix.android.mieruka.view.value.Url
import com.lanretix.android.mieruka.view.value.WebAccessMode
import com.lanretix.android.mieruka.view.value.WebErrorCode

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class WebInputHandler(private val webAccessMode: () -> WebAccessMode,
                      private val urlProvider: UrlProvider,
                      private val conf: Configuration = Configuration(),
                      private val appLauncher: AppLauncher = AppLauncher(),
                      private val appContext: Context = EvassApplication.getInstance()) : EvassWebViewClient.OnPage {

  /**
   * Reads the mode through the lambda on every call, so a change of mode takes effect without
   * rebuilding this handler.
   */
  private fun isDemo() = webAccessMode() == WebAccessMode.DEMO

  /**
   * Only this class feeds the subject; outside code gets the read-only Observable below.
   */
  private val _request = PublishSubject.create<WebJsRequest>()
  val request: Observable<WebJsRequest> = _request

  /**
   * Starts from the configuration's app info for the current mode and adds the notification
   * setting. It adds the push intro dialog date only when one was stored, then returns the whole
   * object as JSON text.
   */
  @JavascriptInterface
  fun appInfo(): String = conf.appInfo(webAccessMode()).apply {
    put("notificationSetting", NotificationUtils.isEnableNotification(appContext))
    InitialPushIntroDialogRepository.load()?.let {
      put("initialPushIntroDialogDisplayDate", it)
    }
  }.serializeToJson()


  @JavascriptInterface
  fun changeTabBarProperty(jsonArgs: String) = runLoggingError {
    Log.d(evassLogTag, "call changeTabBarProperty: $jsonArgs")
    // Each element of badge_index is read as a boolean, so a non-boolean entry throws inside the
    // block. A missing array gives an empty list.
    parser.invokeByJsonArgs(jsonArgs, "visible" to Boolean::class, "badge_index" to JsonArray::class) { visible, badgeIndices ->
      val nv = NavigationState(visible, arrayListOf<Boolean>().also { list ->
        badgeIndices?.forEach {
          list.add(it.asBoolean)
        }
      })
      // A call that changes nothing is rejected instead of being emitted as an empty Navigation
      // request.
      if (nv.hasChange) {
        _request.onNext(Navigation(nv))
      } else {
        throw IllegalArgumentException("lack any parameter.")
      }
    }
  }

  /**
   * Although it is declared after changeTabBarProperty, it is initialized at construction, before
   * any method that uses it can be called.
   */
  private val parser = JsonArgParser()

  @JavascriptInterface
  fun refreshAuthToken(jsonArgs: String) = runLoggingError {
    Log.d(evassLogTag, "call requestAuthToken")
    // Demo mode returns before parsing, so nothing is emitted and the page gets no response.
    if (isDemo()) {
      // demo mode callback is unsupported yet.
      return@runLoggingError
    }
    parser.invokeByJsonArgs(jsonArgs, "path" to String::class) { path ->
      val url = if (path == null) {
        urlProvider.rootUrl
      } else {
        // Falls back to the root URL when the path cannot be applied, so a request is emitted
        // whenever the block runs.
        urlProvider.rootUrl.replaceFragment(urlProvider.rootUrl, path) ?: urlProvider.rootUrl
      }
      _request.onNext(RefreshAuthToken(url))
    }
  }

  @JavascriptInterface
  fun logout(jsonArgs: String) = runLoggingError {
    Log.d(evassLogTag, "call logout")
    if (isDemo()) {
      // demo mode callback is unsupported yet.
      return@runLoggingError
    }
    parser.invokeByJsonArgs(jsonArgs) {
      _request.onNext(BackLoginScreen())
    }
  }

  @JavascriptInterface
  fun sendFATracker(jsonArgs: String) = runLoggingError {
    Log.d(evassLogTag, "call sendFATracker: $jsonArgs")
    if (isDemo()) {
      // demo mode callback is unsupported yet.
      return@runLoggingError
    }
    parser.invokeByJsonArgs(jsonArgs, "event" to String::class, "param" to JsonObject::class) { event, param ->
      if (event == null || param == null) {
        throw IllegalArgumentException("lack any parameter.")
      }
      _request.onNext(FaTracker(event, param))
    }
  }

  @JavascriptInterface
  fun sendFAUserId(jsonArgs: String) = runLoggingError {
    Log.d(evassLogTag, "call sendFAUserId: $jsonArgs")
    if (isDemo()) {
      // demo mode callback is unsupported yet.
      return@runLoggingError
    }
    // Unlike the other senders, a missing userId is passed on as null instead of being rejected.
    parser.invokeByJsonArgs(jsonArgs, "userId" to String::class) { userId ->
      _request.onNext(SendFaUserId(userId))
    }
  }

  @JavascriptInterface
  fun showAppView(jsonArgs: String) = runLoggingError {
    Log.d(evassLogTag, "call showAppView: $jsonArgs")
    // Only the two listed ids map to screens; any other id, including a missing one, throws.
    parser.invokeByJsonArgs(jsonArgs, "id" to String::class) { id ->
      when (id) {
        "version" -> _request.onNext(ShowAppView(Screen.VERSION_INFO))
        "notificationSetting" -> _request.onNext(ShowAppView(Screen.PUSH_CONFIG))
        else -> throw IllegalArgumentException("lack any parameter.")
      }
    }
  }

  @JavascriptInterface
  fun launchWebBrowser(jsonArgs: String) = runLoggingError {
    Log.d(evassLogTag, "call launchWebBrowser: $jsonArgs")
    parser.invokeByJsonArgs(jsonArgs, "url" to String::class) { url ->
      if (url == null) {
        throw IllegalArgumentException("lack any parameter.")
      }
      appLauncher.startWebBrowser(url)
    }
  }

  @JavascriptInterface
  fun isInstalledApp(jsonArgs: String) = runLoggingError {
    Log.d(evassLogTag, "call getInstallApp: $jsonArgs")
    parser.invokeByJsonArgs(jsonArgs, "packageName" to String::class) { packageName ->
      packageName?.let {
        val hasApp = appContext.hasApp(it)
        // The version is looked up only for installed packages; otherwise the event carries null.
        val version = if (hasApp) {
          appContext.getVersionName(it)
        } else {
          null
        }
        _request.onNext(WebJsCallBack(InstalledAppJsEvent(hasApp, version)))
      }
    }
  }

  @JavascriptInterface
  fun launchMailApp(jsonArgs: String) = runLoggingError {
    Log.d(evassLogTag, "call launchMailApp: $jsonArgs")
    parser.invokeByJsonArgs(jsonArgs,
        "title" to String::class,
        "message" to String::class) { title, message ->
      if (title == null || message == null) {
        throw IllegalArgumentException("lack any parameter.")
      }
      // The launch result is captured now but reported to the page only after a one-second delay.
      val launched = appLauncher.startMailApp(title, message)
      delay(1000L) {
        _request.onNext(WebJsCallBack(LaunchMailAppJsEvent(launched)))
      }
    }
  }

  @JavascriptInterface
  fun launchLINEApp(jsonArgs: String) = runLoggingError {
    Log.d(evassLogTag, "call launchLINEApp: $jsonArgs")
    parser.invokeByJsonArgs(jsonArgs,
        "message" to String::class) { message ->
      if (message == null) {
        throw IllegalArgumentException("lack any parameter.")
      }
      val launched = appLauncher.startLineApp(message)
      delay(1000L) {
        _request.onNext(WebJsCallBack(LaunchLineAppJsEvent(launched)))
      }
    }
  }

  @JavascriptInterface
  fun finishApp(jsonArgs: String) = runLoggingError {
    Log.d(evassLogTag, "call finishApp")
    parser.invokeByJsonArgs(jsonArgs) {
      _request.onNext(FinishApp())
    }
  }

  @JavascriptInterface
  fun optInOPO(jsonArgs: String) = runLoggingError {
    Log.d(evassLogTag, "call optInOPO")
    if (isDemo()) {
      // demo mode callback is unsupported yet.
      return@runLoggingError
    }
    parser.invokeByJsonArgs(jsonArgs) {
      _request.onNext(OptInOPO())
    }
  }

  @JavascriptInterface
  fun optInRepro(jsonArgs: String) = runLoggingError {
    Log.d(evassLogTag, "call optInRepro")
    if (isDemo()) {
      // demo mode callback is unsupported yet.
      return@runLoggingError
    }
    parser.invokeByJsonArgs(jsonArgs) {
      _request.onNext(OptInRepro())
    }
  }

  @JavascriptInterface
  fun sendStringUserProfileToRepro(jsonArgs: String) = runLoggingError {
    if (isDemo()) {
      // demo mode callback is unsupported yet.
      return@runLoggingError
    }
    // Unlike the other methods, this one logs only after parsing, and its log includes the value.
    parser.invokeByJsonArgs(jsonArgs, "key" to String::class, "value" to String::class) { key, value ->
      Log.d(evassLogTag, "key: $key, value: $value")
      if (key == null || value == null) {
        throw IllegalArgumentException("lack any parameter.")
      }
      _request.onNext(SendStringUserProfileToRepro(key, value))
    }
  }

  /**
   * Returning true stops the WebView from loading the URL itself, while false lets it load.
   */
  override fun shouldOverrideLoading(uri: Uri): Boolean {
    Log.d(evassLogTag, "OnPage.shouldOverrideUrlLoading: $uri")

    val url = Url.parse(uri)
    // This scheme is checked first, so it stays in the WebView even though it is not http or
    // https.
    if (url.scheme == "audenki-ac") {
      return false
    }

    // urlがaudenki://の場合はandroidのACTION_VIEW（ブラウザで開く）
    if (shouldLoadOnActionView(url)) {
      appLauncher.startWebBrowser(url)
      return true
    }

    // 想定内のurlはWebView
    if (uri.scheme == "https" || uri.scheme == "http") {
      return false
    }
    // This scheme opens externally with the extra flag set to true and, unlike the fallback below,
    // sends no callback to the page.
    if (uri.scheme == "auwallet2") {
      appContext.startActionViewSafely(uri, true)
      return true
    }

    // それ以外はandroidのACTION_VIEW
    val launched = appContext.startActionViewSafely(uri)
    _request.onNext(WebJsCallBack(LaunchAppJsEvent(uri.scheme, launched)))
    return true
  }

  /**
   * The scheme is checked again when a page starts, so a page with that scheme is still handed to
   * the browser and reported as handled.
   */
  override fun shouldOverrideStartingPage(uri: Uri): Boolean {
    Log.d(evassLogTag, "OnPage.onStarted: $uri")
    if (shouldLoadOnActionView(Url.parse(uri))) {
      appLauncher.startWebBrowser(uri)
      return true
    }
    return false
  }

  override fun onFinished(uri: Uri) {
    Log.d(evassLogTag, "OnPage.onFinished: $uri")
  }

  /**
   * WebView errors travel through the same subject, so subscribers handle them alongside the
   * JavaScript requests.
   */
  override fun onReceiveError(code: WebErrorCode) {
    _request.onNext(WebViewError(code))
  }

  /**
   * Shared by both override checks, so the scheme that goes to the browser is decided in one
   * place.
   */
  private fun shouldLoadOnActionView(url: Url) = url.scheme == "audenki"

}
