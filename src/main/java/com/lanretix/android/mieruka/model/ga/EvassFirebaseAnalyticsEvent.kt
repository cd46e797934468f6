/*
 * Defines the custom event name strings for Firebase Analytics as compile-time constants in a
 * companion object.
 */
package com.lanretix.android.mieruka.model.ga

class EvassFirebaseAnalyticsEvent {

    companion object {
        // Firebase Analytics 固有イベント
        const val SCREEN_VIEW = "screen_view"
        const val CLICK_EVENT = "click_event"
        const val LOGIN_ERROR = "login_error"
    }
}
