/*
 * Closed set of requests a web page's JavaScript can make of the app, each subclass carrying only
 * the data its action needs, so a `when` over it can be exhaustive. FinishApp, BackLoginScreen,
 * OptInRepro, OptInOPO and SendStringUserProfileToRepro are plain classes, so two instances
 * compare equal only when they are the same object.
 */
package com.lanretix.android.mieruka.model.value

import com.google.gson.JsonObject
import com.lanretix.android.mieruka.view.value.NavigationState
import com.lanretix.android.mieruka.view.value.Screen
import com.lanretix.android.mieruka.view.value.Url
import com.lanretix.android.mieruka.view.value.WebErrorCode

sealed class WebJsRequest {
    data class Navigation(val navigationState: NavigationState) : WebJsRequest()
    data class ShowAppView(val screen: Screen) : WebJsRequest()
    data class WebJsCallBack(val callback: WebJsEvent) : WebJsRequest()
    data class FaTracker(val event: String, val param: JsonObject) : WebJsRequest()
    class FinishApp : WebJsRequest()
    class BackLoginScreen : WebJsRequest()
    data class RefreshAuthToken(val url: Url) : WebJsRequest()
    data class SendFaUserId(val userId: String?) : WebJsRequest()
    class OptInRepro : WebJsRequest()
    class SendStringUserProfileToRepro(val key: String, val value: String) : WebJsRequest()
    class OptInOPO : WebJsRequest()
    data class WebViewError(val errorCode: WebErrorCode) : WebJsRequest()
    data class Transition(val url: Url) : WebJsRequest()
}
