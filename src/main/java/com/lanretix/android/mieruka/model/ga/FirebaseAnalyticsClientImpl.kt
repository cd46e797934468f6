/*
 * Sends analytics through the Firebase Analytics SDK and records the login state. Setting a user
 * ID, even a null one, also logs a login event with method "auID" and saves an enabled
 * FirebaseAnalyticsStatus through FirebaseRepository. Both track overloads end in the Bundle
 * version. That version drops a screen-view event whose screen name equals the last one this
 * instance sent.
 */
package com.lanretix.android.mieruka.model.ga

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import com.lanretix.android.mieruka.common.getEvassLogTag
import com.lanretix.android.mieruka.model.value.FirebaseAnalyticsStatus
import com.lanretix.android.mieruka.repo.FirebaseRepository

class FirebaseAnalyticsClientImpl(context: Context) : FirebaseAnalyticsClient {

    /**
     * Holds the last screen name sent; for example, views A, A, B, A send A, B, A.
     */
    private var currentScreenName: String? = null
    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override fun setUserId(userId: String?) {
        analytics.setUserId(userId)
        // ユーザIDのセットと一緒にログインイベントも送信する
        val loginBundle = Bundle()
        loginBundle.putString(FirebaseAnalytics.Param.METHOD, "auID")
        analytics.logEvent(FirebaseAnalytics.Event.LOGIN, loginBundle)

        // FirebaseAnalyticsのステータス変更
        FirebaseRepository.save(FirebaseAnalyticsStatus(true))
    }

    override fun track(event: String, param: Bundle) {
        if (event == FirebaseAnalytics.Event.SCREEN_VIEW) {
            // A missing screen name becomes the string "null", so consecutive views that lack a
            // name are also collapsed into one.
            val newScreenName = param.getString(FirebaseAnalytics.Param.SCREEN_NAME).toString()
            // 前回と同じ画面名の送信を防ぐ
            if (currentScreenName == newScreenName) {
                Log.d(this.getEvassLogTag(), "not send screen track $currentScreenName")
                return
            } else {
                currentScreenName = newScreenName
            }
        }

        analytics.logEvent(event, param)
        Log.d(this.getEvassLogTag(), "send event: $event params: $param")
    }

    override fun track(event: String, param: JsonObject) {
        track(event, bundleFromJson(param))
    }

    private fun bundleFromJson(json: JsonObject): Bundle {
        val bundle = Bundle()
        for (p in json.keySet()) {
            // Values are flattened to strings, so numbers become text; objects or JSON null make
            // asString throw.
            bundle.putString(p, json[p].asString)
        }
        return bundle
    }
}
