/*
 * Drives the app's main screen by keeping the current Screen, bottom navigation state and web
 * error code in LiveData, and sending one-off WebView URLs, JavaScript events, app behaviors,
 * login errors and uninstall requests through Rx subjects. Requests coming from the web page
 * through WebInputHandler are routed in init to login, analytics, opt-in and screen changes. On
 * each resume the login state is read and the screen is chosen, after a splash delay when the
 * screen is blank or a refresh is due. Demo mode, set by the DEMO button and cleared by
 * transitLoginToWebView, skips token refresh and deep links and turns a web request to finish the
 * app into a return to the login screen.
 */
package com.lanretix.android.mieruka.view.model

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lanretix.android.mieruka.EvassApplication
import com.lanretix.android.mieruka.common.NonNullLiveData
import com.lanretix.android.mieruka.common.NonNullObserver
import com.lanretix.android.mieruka.common.TimeCategory
import com.lanretix.android.mieruka.common.getEvassLogTag
import com.lanretix.android.mieruka.common.hasApp
import com.lanretix.android.mieruka.common.trace
import com.lanretix.android.mieruka.model.UrlProviderFactory
import com.lanretix.android.mieruka.model.WebInputHandler
import com.lanretix.android.mieruka.model.ga.EvassFirebaseAnalyticsEvent
import com.lanretix.android.mieruka.model.ga.EvassFirebaseAnalyticsParam
import com.lanretix.android.mieruka.model.ga.FirebaseAnalyticsClickEvent
import com.lanretix.android.mieruka.model.login.LoLaRequestFailureException
import com.lanretix.android.mieruka.model.login.LoginClientFactory
import com.lanretix.android.mieruka.model.login.LoginState
import com.lanretix.android.mieruka.model.opo.OpoServiceFactory
import com.lanretix.android.mieruka.model.repro.ReproOptInClientFactory
import com.lanretix.android.mieruka.model.value.BackKeyPressedJsEvent
import com.lanretix.android.mieruka.model.value.ClearSessionStorageEvent
import com.lanretix.android.mieruka.model.value.TabSelectedJsEvent
import com.lanretix.android.mieruka.model.value.WebJsEvent
import com.lanretix.android.mieruka.model.value.WebJsRequest
import com.lanretix.android.mieruka.repo.FirebaseRepository
import com.lanretix.android.mieruka.view.value.AnimateSplashMillis
import com.lanretix.android.mieruka.view.value.Behavior
import com.lanretix.android.mieruka.view.value.DeepLink
import com.lanretix.android.mieruka.view.value.NavigationState
import com.lanretix.android.mieruka.view.value.RefreshTimekeeper
import com.lanretix.android.mieruka.view.value.Screen
import com.lanretix.android.mieruka.view.value.ScreenButtonAction
import com.lanretix.android.mieruka.view.value.UrlItem
import com.lanretix.android.mieruka.view.value.WebAccessMode
import com.lanretix.android.mieruka.view.value.WebErrorCode

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

/**
 * Must be registered as an observer of the hosting lifecycle so that onResume and onStop run; the
 * UI subscribes to the public Observables and LiveData.
 */
class MainViewModel : ViewModel(), DefaultLifecycleObserver {
    /**
     * Holds the web request subscription and every login or token refresh subscription, so all are
     * dropped together in onCleared.
     */
    private val compositeDisposable = CompositeDisposable()
    private var webAccessMode: WebAccessMode = WebAccessMode.NORMAL
    private val chessClock = EvassApplication.instance.chessClock
    /**
     * The observer is attached to the LiveData itself, so it runs on every screen change: it logs
     * a screen view when the screen asks for it, and clears the WebView URL, session storage and
     * navigation whenever a login screen becomes visible.
     */
    val screen = NonNullLiveData(Screen.NONE).apply {
        observeForever(NonNullObserver {
            if (it.isNeedSendGA) {
                val bundle = Bundle().apply { putString(EvassFirebaseAnalyticsParam.SCREEN_NAME, it.screenName) }
                faClient.track(EvassFirebaseAnalyticsEvent.SCREEN_VIEW, bundle)
            }
            if (it.isVisibleLogin()) {
                resetMainComponent()
            }
        })
    }
    val navigationState = NonNullLiveData(NavigationState())
    val webErrorCode = MutableLiveData<WebErrorCode>()

    /**
     * PublishSubject replays nothing, so a subscriber attached after an emission misses that URL
     * or event; the UI must subscribe before the view model emits.
     */
    private val _webViewUrl = PublishSubject.create<UrlItem>()
    val webViewUrl: Observable<UrlItem> = _webViewUrl
    private val _webJsEvent = PublishSubject.create<WebJsEvent>()
    val webJsEvent: Observable<WebJsEvent> = _webJsEvent
    private val _behavior = PublishSubject.create<Behavior>()
    val behavior: Observable<Behavior> = _behavior
    private val refreshTimekeeper = RefreshTimekeeper()
    private val _loginError = PublishSubject.create<LoLaRequestFailureException>()
    val loginError: Observable<LoLaRequestFailureException> = _loginError
    private val _oldAppUninstall = PublishSubject.create<String>()
    val oldAppUninstall: Observable<String> = _oldAppUninstall
    private val loginClient = LoginClientFactory.produce()
    private val opoService = OpoServiceFactory.produce()
    private val reproService = ReproOptInClientFactory.produce()
    private val faClient = EvassApplication.instance.firebaseAnalyticsClient
    private val urlProvider = UrlProviderFactory.produce()
    private val deepLink = DeepLink(urlProvider)
    private val oldAppName = "com.lanretix.android.au.mieruka"
    /**
     * Passes a reference to the property rather than its value, so the handler reads the current
     * mode each time demo mode is switched on or off.
     */
    val webInputHandler = WebInputHandler(::webAccessMode, urlProvider)

    init {
        webInputHandler.request.subscribe {
            Log.d(getEvassLogTag(), "webInputHandler subscribe: $it")

            when (it) {
                is WebJsRequest.RefreshAuthToken -> {
                    // With a refresh token, the page gets a fresh URL on success; any failure, or
                    // having no refresh token at all, logs out to the login screen, and only LoLa
                    // failures are also reported through loginError.
                    if (loginClient.refreshTokenExists()) {
                        loginClient.refreshToken(it.url)
                            .subscribeBy(
                                onError = { e ->
                                    if (e is LoLaRequestFailureException) {
                                        _loginError.onNext(e)
                                    }
                                    transitToLogin()
                                },
                                onSuccess = { url ->
                                    _webViewUrl.onNext(UrlItem(url))
                                    opoService.kpp2Provision()
                                }
                            )
                            .addTo(compositeDisposable)
                    } else {
                        transitToLogin()
                    }
                }
                is WebJsRequest.BackLoginScreen -> {
                    transitToLogin()
                }
                is WebJsRequest.Navigation -> {
                    // Any running timing category is stopped before the navigation change is
                    // applied.
                    if (chessClock.running) {
                        chessClock.stop()
                    }
                    // The new state is built by calling to on the current navigation state with
                    // the requested one.
                    navigationState.postValue(navigationState.value.to(it.navigationState))
                }
                is WebJsRequest.FinishApp -> {
                    // In demo mode there is no app to finish, so the user is sent back to the
                    // login screen instead.
                    if (isDemo()) {
                        screen.postValue(Screen.LOGIN)
                    } else {
                        _behavior.onNext(Behavior.FINISH)
                    }
                }
                is WebJsRequest.Transition -> {
                    _webViewUrl.onNext(UrlItem(it.url))
                }
                is WebJsRequest.FaTracker -> {
                    faClient.track(it.event, it.param)
                }
                is WebJsRequest.SendFaUserId -> {
                    // The user ID is sent to analytics only while the stored Firebase settings
                    // show it has not been set yet.
                    if (!FirebaseRepository.load().hasSetUserId) {
                        faClient.setUserId(it.userId)
                    }
                }
                is WebJsRequest.ShowAppView -> {
                    screen.postValue(it.screen)
                }
                is WebJsRequest.OptInOPO -> {
                    opoService.registerAppPermission()
                }
                is WebJsRequest.OptInRepro -> {
                    reproService.optIn()
                }
                is WebJsRequest.SendStringUserProfileToRepro -> {
                    reproService.setStringUserProfile(it.key, it.value)
                }
                is WebJsRequest.WebJsCallBack -> {
                    _webJsEvent.onNext(it.callback)
                }
                is WebJsRequest.WebViewError -> {
                    // The error code is posted before the error screen so the error screen can
                    // read it once shown.
                    webErrorCode.postValue(it.errorCode)
                    screen.postValue(Screen.WEB_ERROR)
                }
            }
        }.addTo(compositeDisposable)
    }

    private fun isDemo() = webAccessMode == WebAccessMode.DEMO

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        Log.d(getEvassLogTag(), "onResume: ${screen.value}")

        // The login state is read once here, with its time recorded under the LOGIN_STATE
        // category, and the same value is used in whichever branch runs below, even after the
        // splash delay.
        val loginState = chessClock.changeTemporary(TimeCategory.LOGIN_STATE) {
            loginClient.loginState
        }
        Log.d(getEvassLogTag(), "login state: $loginState / demo: ${isDemo()}")

        with(EvassApplication.instance) {
            // The old app uninstall prompt is not shown on LGT32
            val needUninstallOldApp = hasApp(oldAppName) && Build.MODEL != "LGT32"
            // Three cases: a due refresh blanks the screen and re-enters it after the splash,
            // passing isRefreshed so the URL is marked for reload; a still blank screen is filled
            // after the splash; a screen already past login is checked again at once, so a lost
            // login is noticed on resume.
            if (refreshTimekeeper.isNeedRefresh()) {
                // need screen refresh
                screen.postValue(Screen.NONE)
                // The old app prompt wins over the login-based screen, both after a refresh and on
                // first entry.
                delay(AnimateSplashMillis.SPLASH_ANIMATION_TIME) {
                    if (needUninstallOldApp) {
                        screen.postValue(Screen.OLD_APP_UNINSTALL)
                    } else {
                        handleScreenByLoginState(loginState, true)
                    }
                }
            } else if (screen.value == Screen.NONE) {
                delay(AnimateSplashMillis.SPLASH_ANIMATION_TIME) {
                    if (needUninstallOldApp) {
                        screen.postValue(Screen.OLD_APP_UNINSTALL)
                    } else {
                        // Checked again after the delay because a web request or button may have
                        // set a screen in the meantime, and this must not be overwritten.
                        if (screen.value == Screen.NONE) {
                            handleScreenByLoginState(loginState)
                        }
                    }
                }
            } else if (!isDemo() && screen.value.loggedIn) {
                handleScreenByLoginState(loginState)
            }
        }
        // Resetting on both resume and stop lets isNeedRefresh measure from the last time the app
        // was active.
        refreshTimekeeper.reset()
    }

    override fun onStop(owner: LifecycleOwner) {
        refreshTimekeeper.reset()
    }

    /**
     * isRefreshed is only passed on to transitToWebView and has no effect for NO_LOGIN.
     */
    private fun handleScreenByLoginState(loginState: LoginState, isRefreshed: Boolean = false) {
        when (loginState) {
            LoginState.NO_LOGIN -> {
                screen.postValue(Screen.LOGIN)
                opoService.kpp2Deprovision()
                chessClock.next(TimeCategory.USER_ACTION)
            }
            LoginState.LOGINED -> {
                transitToWebView(isRefreshed)
            }
        }
    }

    private fun resetMainComponent() {
        navigationState.postValue(NavigationState(false))
        // A null URL tells the WebView side to drop its page, paired with the session storage
        // clear on the next line.
        _webViewUrl.onNext(UrlItem(null))
        _webJsEvent.onNext(ClearSessionStorageEvent())
    }

    private fun transitToWebView(isRefreshed: Boolean = false) {
        trace()

        // pop takes the stored deep link, so a deep link is used at most once; without one the
        // root URL is loaded.
        val deepLinkUrl = deepLink.pop()
        val hasDeepLink = deepLinkUrl != null
        val url = deepLinkUrl ?: urlProvider.rootUrl

        // A token refresh is skipped in demo mode; here a failed refresh falls back to a full
        // login through transitLoginToWebView, unlike the refresh requested by the page, which
        // goes to the login screen.
        if (!isDemo() && loginClient.needRefreshToken()) {
            chessClock.next(TimeCategory.LOLA_LOGIN)
            if (loginClient.refreshTokenExists()) {
                screen.postValue(Screen.LOADING_PROGRESS)
                loginClient.refreshToken(url)
                        .subscribeBy(
                                onError = { e ->
                                    if (e is LoLaRequestFailureException) {
                                        _loginError.onNext(e)
                                    }
                                    Log.d(getEvassLogTag(), e.toString())
                                    transitLoginToWebView()
                                },
                                onSuccess = { resUrl ->
                                    _webViewUrl.onNext(UrlItem(resUrl))
                                    opoService.kpp2Provision()
                                    screen.postValue(Screen.WEB_VIEW)
                                }
                        )
                        .addTo(compositeDisposable)
            } else {
                Log.d(getEvassLogTag(), "refreshToken is not exist")
                transitLoginToWebView()
            }
        } else {
            chessClock.next(TimeCategory.WEB)
            // The second argument is true for a deep link or a refresh; for example, after a
            // resume refresh with no deep link it is true and the URL is the root URL.
            _webViewUrl.onNext(UrlItem(url, hasDeepLink || isRefreshed))
            // A screen already past login keeps showing, and only the URL changes, unless a deep
            // link arrived; the web view is then shown again.
            if (!screen.value.loggedIn || hasDeepLink) {
                screen.postValue(Screen.WEB_VIEW)
            }
        }
    }

    fun onBackKeyPressed() {
        Log.d(getEvassLogTag(), "onBackKeyPressed")
        // Login finishes the app, the two native settings screens go back to the web view, and
        // every other screen hands the key to the page as a JavaScript event.
        when (screen.value) {
            Screen.LOGIN -> _behavior.onNext(Behavior.FINISH)
            Screen.VERSION_INFO,
            Screen.PUSH_CONFIG -> {
                _behavior.onNext(Behavior.BACK)
                screen.postValue(Screen.WEB_VIEW)
            }
            else -> _webJsEvent.onNext(BackKeyPressedJsEvent())
        }
    }

    fun onNavigationSelected(index: Int) {
        Log.d(getEvassLogTag(), "onNavigationSelected: $index")
        _webJsEvent.onNext(TabSelectedJsEvent(index))
    }

    /**
     * Leaves demo mode, shows progress, and on authentication success logs in with the root URL,
     * not with a pending deep link; every failure ends on the login screen.
     */
    fun transitLoginToWebView() {
        chessClock.next(TimeCategory.NATIVE)

        webAccessMode = WebAccessMode.NORMAL

        screen.postValue(Screen.LOADING_PROGRESS)
        chessClock.next(TimeCategory.LOLA_LOGIN)

        loginClient.requestAuthentication(
            onSuccess = {
                loginClient.login(urlProvider.rootUrl)
                    .subscribeBy(
                        onError = { e ->
                            if (e is LoLaRequestFailureException) {
                                _loginError.onNext(e)
                            }
                            transitToLogin()
                            Log.d(getEvassLogTag(), e.toString())
                        },
                        onSuccess = { url ->
                            chessClock.next(TimeCategory.WEB)
                            _webViewUrl.onNext(UrlItem(url))
                            opoService.kpp2Provision()
                            screen.postValue(Screen.WEB_VIEW)
                        }
                    )
                    .addTo(compositeDisposable)
            },
            onFailure = {
                _loginError.onNext(it)
                transitToLogin()
                Log.d(getEvassLogTag(), it.toString())
            }
        )
    }

    /**
     * Logging out clears the analytics user ID and deprovisioning; posting LOGIN also makes the
     * screen observer clear the WebView state.
     */
    private fun transitToLogin() {
        loginClient.logout()
        faClient.setUserId(null)
        opoService.kpp2Deprovision()
        screen.postValue(Screen.LOGIN)
    }

    fun onClickButton(action: ScreenButtonAction) {
        when (action) {
            ScreenButtonAction.RECOVERY -> {
                _webViewUrl.onNext(UrlItem(urlProvider.rootUrl))
                screen.postValue(Screen.WEB_VIEW)
            }
            ScreenButtonAction.UNINSTALL -> {
                _oldAppUninstall.onNext(oldAppName)
                // After the uninstall request the screen is chosen as after a refresh, with the
                // login state read anew.
                handleScreenByLoginState(loginClient.loginState, true)
            }
            // Demo mode is set before transitToWebView, so the token refresh branch is skipped and
            // the root or pending deep link URL loads directly.
            ScreenButtonAction.DEMO -> {
                webAccessMode = WebAccessMode.DEMO
                transitToWebView()
            }
            else -> {
            }
        }
    }

    fun entryDeepLink(uri: Uri) {
        // Deep links are dropped in demo mode rather than saved for after login.
        if (!isDemo()) {
            deepLink.push(uri)
        }
    }

    fun sendGaClickEvent(clickEvent: FirebaseAnalyticsClickEvent) {
        val bundle = Bundle().apply {
            // The screen name is taken from the current value at click time; a screen still
            // waiting in postValue is not yet reflected.
            putString(EvassFirebaseAnalyticsParam.SCREEN, screen.value.screenName)
            putString(EvassFirebaseAnalyticsParam.CATEGORY, clickEvent.category)
            putString(EvassFirebaseAnalyticsParam.ACTION, clickEvent.action)
            putString(EvassFirebaseAnalyticsParam.LABEL, clickEvent.label)
        }
        faClient.track(EvassFirebaseAnalyticsEvent.CLICK_EVENT, bundle)
    }

    override fun onCleared() {
        Log.d(getEvassLogTag(), "onCleared")
        // Disposing cancels pending login and refresh calls, so their callbacks no longer post
        // screens after the view model is gone.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
